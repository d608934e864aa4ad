/*
 * Obtains JDBC connections from a container DataSource looked up through JNDI, by a name held in
 * the session or one the caller gives, and releases them along with their statements. Both open
 * methods turn auto-commit off and return null on any failure, so callers must null-check, commit
 * or roll back, then pass what they used to close.
 */
package com.obvelor.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ConnectionManager {

	/**
	 * Builds the JNDI name from the session variable dsName, lowercased, between the fixed prefix
	 * and DS; a value of Sales gives java:/comp/env/jdbc/salesDS.
	 */
	public Connection open() {
		Connection conn = null;
		try {
			SessionManager sessionManager = new SessionManager();
			StringBuilder sb = new StringBuilder();
			if ( sessionManager != null ) {
				sb.append("java:/comp/env/jdbc/");
				sb.append(sessionManager.getVarSessao("dsName").toLowerCase());
				sb.append("DS");
			}
			Context ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup(sb.toString());
			conn = ds.getConnection();
			conn.setAutoCommit(false);
		} catch (SQLException sqlex) {
			System.out.println("com.obvelor.util.ConnectionManager.open: ");
			sqlex.printStackTrace();
		} catch (Exception e) {
	    	System.out.println("com.obvelor.util.ConnectionManager.open: ");
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Uses dsName exactly as given, without lowercasing, so the caller must match the case of the
	 * bound name.
	 */
	public Connection open(String dsName) {
		Connection conn = null;
		try {
			Context ic = new InitialContext();
			DataSource ds = (DataSource)ic.lookup("java:/comp/env/jdbc/" + dsName + "DS");
			conn = ds.getConnection();
			conn.setAutoCommit(false);
		} catch (SQLException sqlex) {
			System.out.println("com.obvelor.util.ConnectionManager.open: ");
			sqlex.printStackTrace();
		} catch (Exception e) {
	    	System.out.println("com.obvelor.util.ConnectionManager.open: ");
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Null arguments are skipped; an exception from any close is printed and ends the method, so
	 * resources after it stay open.
	 */
	public void close(Connection conn, ResultSet rset, PreparedStatement pstm, Statement stmt, CallableStatement cstm) {
		try {
			if ( conn != null ) {
				conn.close();
				conn = null;
			}
			if( rset != null ) {
				rset.close();
				rset = null;
			}
			if( pstm != null ) {
				pstm.close();
				pstm = null;
			}
			if( stmt != null ) {
				stmt.close();
				stmt = null;
			}
			if( cstm != null ) {
				cstm.close();
				cstm = null;
			}
		} catch( Exception e ) {
			System.out.println("com.obvelor.util.ConnectionManager.close: " + e.getMessage());
		}
	}
}
