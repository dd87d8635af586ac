/*
 * Holds the claims of a JWT (id, issue, not-before and expiry times, subject) together with the
 * raw token string, and answers time-based validity checks. The times are compared against
 * System.currentTimeMillis, so they must be stored in milliseconds. The numeric fields are zero
 * until set.
 */
package com.alleren.base.repository.http;

import com.alleren.base.repository.database.entities.Account;

public class HTTPHelperJWTToken {

    private String jwtTokenId;
    private long issuedAt     = 0;
    private long notBefore = 0;
    private long exp = 0;
    private String subject;
    private String originalTokenString;

    /**
     * Copies all six fields, sharing the same String references.
     */
    public HTTPHelperJWTToken(HTTPHelperJWTToken counterpart) {
        this.jwtTokenId = counterpart.jwtTokenId;
        this.issuedAt = counterpart.issuedAt;
        this.notBefore = counterpart.notBefore;
        this.exp = counterpart.exp;
        this.subject = counterpart.subject;
        this.originalTokenString = counterpart.originalTokenString;
    }

    public long getExp() {
        return exp;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public String getJwtTokenId() {
        return jwtTokenId;
    }

    public long getNotBefore() {
        return notBefore;
    }

    public String getOriginalTokenString() {
        return originalTokenString;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isSoonExpired() {
        long now = System.currentTimeMillis();
        // Only a gap of zero or more counts. For exp = now + 300000 the result is true, while a
        // token that has already expired gives a negative gap and false.
        long timeDiff = getExp() - now;
        // expires within the next ten minutes
        return timeDiff < 600000L && timeDiff >= 0;
    }

    /**
     * Valid when notBefore <= now < exp. With the default zeros, the notBefore check passes but
     * exp = 0 lies in the past, so an unset token is invalid.
     */
    public boolean isValid() {
        long now = System.currentTimeMillis();
        long beforeBarrier = getNotBefore();
        if (now < beforeBarrier) {
            return false;
        }
        long afterBarrier = getExp();
        return now < afterBarrier;
    }

    /**
     * Also requires the subject to equal the account id ignoring case, so a token issued for
     * another account is rejected.
     */
    public boolean isValidForAccount(Account account) {
        return account != null && isValid() && getSubject().equalsIgnoreCase(account.getId());
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setIssuedAt(long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public void setJwtTokenId(String jwtTokenId) {
        this.jwtTokenId = jwtTokenId;
    }

    public void setNotBefore(long notBefore) {
        this.notBefore = notBefore;
    }

    public void setOriginalTokenString(String originalTokenString) {
        this.originalTokenString = originalTokenString;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


}
