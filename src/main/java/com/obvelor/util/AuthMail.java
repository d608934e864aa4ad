/*
 * Authenticator that holds a user and password given through its setters and returns them as a
 * PasswordAuthentication whenever the mail session asks for credentials.
 */
package com.obvelor.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class AuthMail extends Authenticator {

	private String user;
	private String password;

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

}
