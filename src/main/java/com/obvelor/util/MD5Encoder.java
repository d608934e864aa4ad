/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal.
 */
package com.obvelor.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encoder {

	public static String encode(String text) {
		BigInteger hash = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// Signum 1 reads the digest as unsigned, and %032x restores leading zeros, so a digest
			// starting with byte 0x0a still yields 32 digits.
			hash = new BigInteger(1, messageDigest.digest(text.getBytes()));
		} catch (NoSuchAlgorithmException nsae) {
			System.out.println("ERRO com.obvelor.util.MD5Encoder.encode(): ");
			nsae.printStackTrace();
		} catch (Exception e) {
			System.out.println("ERRO com.obvelor.util.MD5Encoder.encode(): ");
			e.printStackTrace();
		}
		return String.format("%032x", hash);
	}

}
