/*
 * Sends one HTML email over SMTP, either to a single named recipient or to lists of To, Cc and Bcc
 * addresses. Each call builds its own mail Session from SMTP settings layered over system
 * properties, with an AuthMail instance carrying the user and password as authenticator. Success
 * is reported as a boolean: any exception, including one from a null flag or null list, is printed
 * and yields false instead of propagating.
 */
package com.obvelor.util;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {

	public boolean sendHtmlEmail(String usuario, String password, String smtpHost, Integer smtpPort, Boolean ssl, Boolean requerAuth,
			String emailDest, String nomeDest, String emailRemet, String assunto, String corpo) {
		boolean mailOk = true;
		try {
			// The given values are put on top; system properties only serve as defaults for keys
			// not set here.
			Properties props = new Properties(System.getProperties());
			props.put("mail.smtp.host", smtpHost);
			props.put("mail.smtp.port", smtpPort);
			props.put("mail.smtp.ssl.enable", ssl.toString());
			props.put("mail.smtp.auth", requerAuth.toString());
			AuthMail authenticatorMail = new AuthMail();
			authenticatorMail.setUser(usuario);
			authenticatorMail.setPassword(password);
			Session session = Session.getInstance(props, authenticatorMail);
			MimeMessage message = new MimeMessage(session);
			// The sender gets no display name, while the single recipient is shown with nomeDest.
			message.setFrom(new InternetAddress(emailRemet, null));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(emailDest, nomeDest));
			message.setSubject(assunto);
			message.setContent(corpo, "text/html; charset=ISO-8859-1");
			// Transport.send connects, sends and closes in one call, so a rejected address or
			// failed login surfaces here as an exception.
			Transport.send(message);
		} catch (Exception e) {
			mailOk = false;
			System.out.println("ERRO com.obvelor.util.MailSender.sendHtmlEmail():");
			e.printStackTrace();			
		}
		return mailOk;
	}

	public boolean sendHtmlEmail(String usuario, String password, String smtpHost, Integer smtpPort, Boolean ssl, Boolean requerAuth,
			List<InternetAddress> emailTO, List<InternetAddress> emailCC, List<InternetAddress> emailBCC,
			String emailRemet, String assunto, String corpo) {
		boolean mailOk = true;
		try {
			Properties props = new Properties(System.getProperties());
			props.put("mail.smtp.host", smtpHost);
			props.put("mail.smtp.port", smtpPort);
			props.put("mail.smtp.ssl.enable", ssl.toString());
			props.put("mail.smtp.auth", requerAuth.toString());
			AuthMail authenticatorMail = new AuthMail();
			authenticatorMail.setUser(usuario);
			authenticatorMail.setPassword(password);
			Session session = Session.getInstance(props, authenticatorMail);
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(emailRemet, null));
			// Recipients are appended in list order; an empty list adds none, so any of the three
			// may be empty but none may be null.
			mailTOIterator(emailTO, message);
			mailCCIterator(emailCC, message);
			mailBCCIterator(emailBCC, message);
			message.setSubject(assunto);
			message.setContent(corpo, "text/html; charset=ISO-8859-1");
			Transport.send(message);
		} catch (Exception e) {
			mailOk = false;
			System.out.println("ERRO com.obvelor.util.MailSender.sendHtmlEmail():");
			e.printStackTrace();			
		}
		return mailOk;
	}

	/**
	 * Bcc addresses stay hidden from the other recipients; the three helpers differ only in
	 * recipient type.
	 */
	private void mailBCCIterator(List<InternetAddress> emailBCC, MimeMessage message) throws MessagingException {
		for ( InternetAddress sendBCC: emailBCC ) {
			message.addRecipient(Message.RecipientType.BCC, sendBCC);
		}
	}

	private void mailCCIterator(List<InternetAddress> emailCC, MimeMessage message) throws MessagingException {
		for ( InternetAddress sendCC: emailCC ) {
			message.addRecipient(Message.RecipientType.CC, sendCC);
		}
	}

	private void mailTOIterator(List<InternetAddress> emailTO, MimeMessage message) throws MessagingException {
		for ( InternetAddress sendTO: emailTO ) {
			message.addRecipient(Message.RecipientType.TO, sendTO);
		}
	}

}
