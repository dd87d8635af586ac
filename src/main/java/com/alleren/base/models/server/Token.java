/*
 * Holds a single token string, null until setToken is called.
 */
package com.alleren.base.models.server;

public class Token {
	private String _token;

	public String getToken() { return _token; }
	public void setToken(String token) { _token = token; }
}
