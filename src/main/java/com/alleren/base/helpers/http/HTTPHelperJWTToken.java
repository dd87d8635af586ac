/*
 * Holds the ID, subject, raw string and time window of a parsed JWT, and decides whether the token
 * can be used right now or for a given account. The time fields are epoch milliseconds taken from
 * the claims' dates. The validity checks compare them with System.currentTimeMillis() on each
 * call, so the same instance can change from valid to expired without being modified.
 */
package com.alleren.base.helpers.http;

import androidx.annotation.Nullable;

import com.alleren.base.models.server.Account;

import io.jsonwebtoken.impl.DefaultClaims;

public class HTTPHelperJWTToken {

	private String jwtTokenId;

	/**
	 * A value of 0 is kept when the claims constructor returns early; exp 0 makes isValid false at
	 * any current time.
	 */
	private long issuedAt = 0;

	private long notBefore = 0;

	private long exp = 0;

	private String subject;

	private String originalTokenString;

	// Make default constructor a private function because we want the user to actually specify somethings
	@SuppressWarnings("unused")
	private HTTPHelperJWTToken() {
		this.exp = 0;
		this.issuedAt = 0;
		this.notBefore = 0;
	}

	public HTTPHelperJWTToken(HTTPHelperJWTToken from) {
		jwtTokenId = from.jwtTokenId;
		issuedAt = from.issuedAt;
		notBefore = from.notBefore;
		exp = from.exp;
		subject = from.subject;
		originalTokenString = from.originalTokenString;
	}

	/**
	 * A null claims object, a null raw string or an empty raw string leaves every field at its
	 * default (null strings and zero times), which yields a token that is never valid.
	 */
	public HTTPHelperJWTToken(DefaultClaims claims, String originalJwt) {

		if (claims == null || originalJwt == null || originalJwt.length() <= 0) {
			return;
		}

		jwtTokenId = claims.getId();
		issuedAt = claims.getIssuedAt().getTime();
		notBefore = claims.getNotBefore().getTime();
		exp = claims.getExpiration().getTime();
		subject = claims.getSubject();
		originalTokenString = originalJwt;
	}

	public String getJwtTokenId() {
		return jwtTokenId;
	}

	public void setJwtTokenId(String jwtTokenId) {
		this.jwtTokenId = jwtTokenId;
	}

	public long getIssuedAt() {
		return issuedAt;
	}

	public void setIssuedAt(long issuedAt) {
		this.issuedAt = issuedAt;
	}

	public long getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(long notBefore) {
		this.notBefore = notBefore;
	}

	public long getExp() {
		return exp;
	}

	public void setExp(long exp) {
		this.exp = exp;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOriginalTokenString() {
		return originalTokenString;
	}

	public void setOriginalTokenString(String originalTokenString) {
		this.originalTokenString = originalTokenString;
	}

	public boolean isValidForAccount(@Nullable Account account) {
		// The account null check comes first and isValid comes before the subject, so an empty
		// token (exp 0) returns false without touching its null subject; the subject and account
		// ID are compared ignoring case.
		return account != null && isValid() && getSubject().equalsIgnoreCase(account.getId());
	}

	public boolean isValid() {
		long now = System.currentTimeMillis();
		// The window is half-open: a token with notBefore 1000 and exp 2000 is valid at 1000 and
		// at 1999, but not at 2000.
		return now >= getNotBefore() && now < getExp();
	}

	public boolean isSoonExpired() {
		long now = System.currentTimeMillis();
		long exp = getExp();
		long diff = exp - now;
		// The threshold is 600000 ms. With exp 5 minutes ahead, diff is 300000 and the result is
		// true; exactly 10 minutes ahead gives false; an already expired token has a negative diff
		// and gives false.
		return diff < (1000 * 60 * 10) && diff >= 0; // diff is less than 10 mins and diff is positive
	}
}
