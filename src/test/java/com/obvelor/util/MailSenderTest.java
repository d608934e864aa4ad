package com.obvelor.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import javax.mail.Message.RecipientType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.ServerSetup;

public class MailSenderTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(3025, "127.0.0.1", "smtp"));

	@Before
	public void usuario() {
		// Runs before every test, because the rule gives each test a fresh server with no users.
		greenMail.setUser("remet@obvelor.com", "usuario", "senha");
	}

	private boolean enviar(String senha) {
		return new MailSender().sendHtmlEmail("usuario", senha, "127.0.0.1", 3025, false, true,
				"dest@obvelor.com", "Fulano", "remet@obvelor.com", "Assunto", "<b>corpo</b>");
	}

	@Test
	public void umDestinatario() throws Exception {
		assertTrue(enviar("senha"));
		MimeMessage[] msgs = greenMail.getReceivedMessages();
		assertEquals(1, msgs.length);
		// The recipient must carry the display name "Fulano" as well as the address.
		assertEquals(new InternetAddress("dest@obvelor.com", "Fulano"), msgs[0].getRecipients(RecipientType.TO)[0]);
		assertEquals("Assunto", msgs[0].getSubject());
		assertEquals(new InternetAddress("remet@obvelor.com"), msgs[0].getFrom()[0]);
		// The HTML body is expected to be sent as ISO-8859-1.
		assertEquals("text/html; charset=ISO-8859-1", msgs[0].getContentType());
		assertEquals("<b>corpo</b>", msgs[0].getContent());
	}

	@Test
	public void senhaErrada() {
		// A failed login must yield false rather than an exception, and nothing is delivered.
		assertFalse(enviar("errada"));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void listas() throws Exception {
		assertTrue(new MailSender().sendHtmlEmail("usuario", "senha", "127.0.0.1", 3025, false, true,
				Arrays.asList(new InternetAddress("a@to.com"), new InternetAddress("b@to.com")),
				Collections.singletonList(new InternetAddress("c@cc.com")),
				Collections.singletonList(new InternetAddress("d@bcc.com")),
				"remet@obvelor.com", "Assunto", "<b>corpo</b>"));
		for (String email : Arrays.asList("a@to.com", "b@to.com", "c@cc.com", "d@bcc.com")) {
			GreenMailUser user = greenMail.getUserManager().getUserByEmail(email);
			// Every address, including the Bcc one, must have exactly one message in its inbox.
			assertEquals(1, greenMail.getManagers().getImapHostManager().getInbox(user).getMessageCount());
		}
		MimeMessage msg = greenMail.getReceivedMessages()[0];
		assertEquals(new InternetAddress("c@cc.com"), msg.getRecipients(RecipientType.CC)[0]);
		// The Bcc recipient got the mail, but the header itself must not appear in the delivered
		// message.
		assertNull(msg.getRecipients(RecipientType.BCC));
	}
}
