/*
 * Tests ConnectionManager against a faked container: each InitialContext built during a test is a
 * Mockito mock whose JNDI tree holds one in-memory H2 data source. The tests cover opening by
 * explicit name, opening by a name stored in the JSF session, and closing JDBC resources when some
 * of the arguments are null.
 */
package com.obvelor.util;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

public class ConnectionManagerTest {

	// JNDI do container: so o nome dado tem o data source (H2 em memoria)
	private MockedConstruction<InitialContext> jndi(String nome) {
		JdbcDataSource ds = new JdbcDataSource();
		// Each test passes its own name, so each gets a separate in-memory database.
		ds.setURL("jdbc:h2:mem:" + nome);
		return mockConstruction(InitialContext.class, (ic, c) -> {
			when(ic.lookup(anyString())).thenThrow(new NameNotFoundException());
			// doReturn is needed because when(ic.lookup(nome)) would call the stub that already
			// throws. This more specific stub takes precedence over anyString for that one name.
			doReturn(ds).when(ic).lookup(nome);
		});
	}

	/**
	 * A usable connection must be open with auto-commit off. It is closed here so the H2 database
	 * is released.
	 */
	private void assertAberta(Connection conn) throws Exception {
		assertFalse(conn.isClosed());
		assertFalse(conn.getAutoCommit());
		conn.close();
	}

	@Test
	public void openPorNome() throws Exception {
		try (MockedConstruction<InitialContext> c = jndi("java:/comp/env/jdbc/vendasDS")) {
			assertAberta(new ConnectionManager().open("vendas"));
			// Any name other than the one bound throws NameNotFoundException, which open is
			// expected to turn into null.
			assertNull(new ConnectionManager().open("compras"));
		}
	}

	@Test
	public void openPelaSessao() throws Exception {
		Map<String, Object> sessao = new HashMap<>();
		FacesContext fc = mock(FacesContext.class, RETURNS_DEEP_STUBS);
		when(fc.getExternalContext().getSessionMap()).thenReturn(sessao);
		try (MockedConstruction<InitialContext> c = jndi("java:/comp/env/jdbc/vendasDS");
				MockedStatic<FacesContext> s = mockStatic(FacesContext.class)) {
			s.when(FacesContext::getCurrentInstance).thenReturn(fc);
			// With no dsName in the session, no connection is expected.
			assertNull(new ConnectionManager().open());
			// The capitalised "Vendas" must still reach the lowercase JNDI name bound above.
			sessao.put("dsName", "Vendas");
			assertAberta(new ConnectionManager().open());
		}
	}

	@Test
	public void close() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:close");
		Connection conn = ds.getConnection();
		Statement stmt = conn.createStatement();
		// The three nulls must be skipped without an exception while the connection and statement
		// are still closed.
		new ConnectionManager().close(conn, null, null, stmt, null);
		assertTrue(conn.isClosed());
		assertTrue(stmt.isClosed());
	}
}
