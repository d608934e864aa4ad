/*
 * Reads a named attribute from the current JSF session map, cast to String.
 */
package com.obvelor.util;

import javax.faces.context.FacesContext;

public class SessionManager {

	public String getVarSessao(String nome) {
		return (String)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(nome);
	}

}
