/*
 * Checks that encode returns the fixed 32-character lowercase hex digests expected for two inputs.
 */
package com.obvelor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5EncoderTest {

	@Test
	public void encode() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Encoder.encode("abc"));
		assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", MD5Encoder.encode("27"));
	}
}
