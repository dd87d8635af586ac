/*
 * Holds one user account as a serializable record: identity, terms acceptance, referral details,
 * sign-in and sync flags, balance, timestamps and feature flags. Values are set through the
 * constructors or setters and read back through getters. The copy constructor duplicates every
 * field, and equals and hashCode cover the same field set, so a copy compares and hashes like its
 * source. The two credential fields stay out of equality. getHashPassword can derive a hash from
 * username and password through CredentialUtils when none is stored, and clearPassword drops both
 * fields.
 */
package com.alleren.base.repository.database.entities;

import com.alleren.base.core.util.CredentialUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Account implements Serializable {

    /**
     * Fixed serialization version: if it changes, instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2L;
    private String id;
    private int acceptedTOS;
    private String username;
    /**
     * Neither credential field takes part in equals or hashCode, and clearPassword nulls both
     * together.
     */
    @Deprecated
    private String password;
    @Deprecated
    private String hashPassword;
    private String referralCode;
    private String referralUrl;
    /**
     * signedIn, followTwitter and completedFirstSync are wrappers, so they can be null as well as
     * true or false; equals treats null as equal only to null.
     */
    private Boolean signedIn;
    private Boolean followTwitter;
    private double balance;
    private long timestamp;
    private long syncedAt;
    private Boolean completedFirstSync;
    private long createdAt;
    private boolean freePhoneAvailable;
    private String deviceId;
    private boolean hasMarketing;
    private boolean hasOfferAvailable;

    public Account() {
    }

    /**
     * Copies each field reference. Every field is a primitive, a String or a Boolean, all
     * immutable, so setters on the copy never affect the source, and the copy equals the source.
     */
    public Account(Account account) {
        this.id = account.id;
        this.acceptedTOS = account.acceptedTOS;
        this.username = account.username;
        this.password = account.password;
        this.hashPassword = account.hashPassword;
        this.referralCode = account.referralCode;
        this.referralUrl = account.referralUrl;
        this.signedIn = account.signedIn;
        this.followTwitter = account.followTwitter;
        this.balance = account.balance;
        this.timestamp = account.timestamp;
        this.syncedAt = account.syncedAt;
        this.completedFirstSync = account.completedFirstSync;
        this.createdAt = account.createdAt;
        this.freePhoneAvailable = account.freePhoneAvailable;
        this.deviceId = account.deviceId;
        this.hasMarketing = account.hasMarketing;
        this.hasOfferAvailable = account.hasOfferAvailable;
    }

    public Account(String id, int acceptedTOS, String username, String password, String hashPassword,
                   String referralCode, String referralUrl, Boolean signedIn, Boolean followTwitter,
                   double balance, long timestamp, long syncedAt, Boolean completedFirstSync,
                   long createdAt, boolean freePhoneAvailable, String deviceId, boolean hasMarketing,
                   boolean hasOfferAvailable) {
        this.id = id;
        this.acceptedTOS = acceptedTOS;
        this.username = username;
        this.password = password;
        this.hashPassword = hashPassword;
        this.referralCode = referralCode;
        this.referralUrl = referralUrl;
        this.signedIn = signedIn;
        this.followTwitter = followTwitter;
        this.balance = balance;
        this.timestamp = timestamp;
        this.syncedAt = syncedAt;
        this.completedFirstSync = completedFirstSync;
        this.createdAt = createdAt;
        this.freePhoneAvailable = freePhoneAvailable;
        this.deviceId = deviceId;
        this.hasMarketing = hasMarketing;
        this.hasOfferAvailable = hasOfferAvailable;
    }

    /**
     * Equality and hash are unchanged because neither field is part of them; afterwards
     * getHashPassword returns null, since its fallback needs a password.
     */
    public void clearPassword() {
        this.password = null;
        this.hashPassword = null;
    }

    /**
     * Compares the same sixteen fields that hashCode mixes in. id and username are dereferenced
     * without a null check, so both must be set on this instance before calling; the nullable
     * fields use the null-safe ternary form.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Account account = (Account) o;

        if (getAcceptedTOS() != account.getAcceptedTOS()) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching doubleToLongBits in hashCode.
        if (Double.compare(account.getBalance(), getBalance()) != 0) {
            return false;
        }
        if (getTimestamp() != account.getTimestamp()) {
            return false;
        }
        if (getSyncedAt() != account.getSyncedAt()) {
            return false;
        }
        if (getCreatedAt() != account.getCreatedAt()) {
            return false;
        }
        if (isFreePhoneAvailable() != account.isFreePhoneAvailable()) {
            return false;
        }
        if (!getId().equals(account.getId())) {
            return false;
        }
        if (!getUsername().equals(account.getUsername())) {
            return false;
        }
        if (getReferralCode() != null ? !getReferralCode().equals(account.getReferralCode()) : account.getReferralCode() != null) {
            return false;
        }
        if (getReferralUrl() != null ? !getReferralUrl().equals(account.getReferralUrl()) : account.getReferralUrl() != null) {
            return false;
        }
        if (getSignedIn() != null ? !getSignedIn().equals(account.getSignedIn()) : account.getSignedIn() != null) {
            return false;
        }
        if (getFollowTwitter() != null ? !getFollowTwitter().equals(account.getFollowTwitter()) : account.getFollowTwitter() != null) {
            return false;
        }
        if (getCompletedFirstSync() != null ? !getCompletedFirstSync().equals(account.getCompletedFirstSync()) : account.getCompletedFirstSync() != null) {
            return false;
        }
        if (getHasMarketing() != account.getHasMarketing()) {
            return false;
        }
        if (getHasOfferAvailable() != account.getHasOfferAvailable()) {
            return false;
        }
        return getDeviceId() != null ? getDeviceId().equals(account.getDeviceId()) : account.getDeviceId() == null;
    }

    public int getAcceptedTOS() {
        return acceptedTOS;
    }

    public double getBalance() {
        return balance;
    }

    public Boolean getCompletedFirstSync() {
        return completedFirstSync;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Starts from timestamp and switches to createdAt only when createdAt is positive, so a
     * createdAt of 0 yields the day of timestamp. The day is resolved in the device's default time
     * zone and formatted as year-month-day.
     */
    public String getCreatedAtDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        if (createdAt > 0) {
            calendar.setTimeInMillis(createdAt);
        }

        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getFollowTwitter() {
        return followTwitter;
    }

    /**
     * Returns the same field as isFreePhoneAvailable, which equals and hashCode use.
     */
    public boolean getFreePhoneAvailable() {
        return freePhoneAvailable;
    }

    public boolean getHasMarketing() {
        return hasMarketing;
    }

    public boolean getHasOfferAvailable() {
        return hasOfferAvailable;
    }

    /**
     * When no hash is stored but password and username both are, computes a hash through
     * CredentialUtils on every call without storing it. Otherwise it returns the stored hash,
     * which may be null.
     */
    @Deprecated
    public String getHashPassword() {
        if (hashPassword == null && getPassword() != null && getUsername() != null) {
            return CredentialUtils.hashPassword(username, password);
        }
        return hashPassword;
    }

    /**
     * Hashes username through CredentialUtils on every call; nothing is cached.
     */
    public String getHashedEmail() {
        return CredentialUtils.hashEmail(username);
    }

    public String getId() {
        return id;
    }

    @Deprecated
    public String getPassword() {
        return password;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public Boolean getSignedIn() {
        return signedIn;
    }

    public long getSyncedAt() {
        return syncedAt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Mixes the same fields as equals with the multiply-by-31 scheme, so id and username must
     * again be non-null. Longs are folded to int by XORing their high and low halves; for example,
     * 2^32 + 1 gives high 1 and low 1, which fold to 0.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = getId().hashCode();
        result = 31 * result + getAcceptedTOS();
        result = 31 * result + getUsername().hashCode();
        result = 31 * result + (getReferralCode() != null ? getReferralCode().hashCode() : 0);
        result = 31 * result + (getReferralUrl() != null ? getReferralUrl().hashCode() : 0);
        result = 31 * result + (getSignedIn() != null ? getSignedIn().hashCode() : 0);
        result = 31 * result + (getFollowTwitter() != null ? getFollowTwitter().hashCode() : 0);
        temp = Double.doubleToLongBits(getBalance());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
        result = 31 * result + (int) (getSyncedAt() ^ (getSyncedAt() >>> 32));
        result = 31 * result + (getCompletedFirstSync() != null ? getCompletedFirstSync().hashCode() : 0);
        result = 31 * result + (int) (getCreatedAt() ^ (getCreatedAt() >>> 32));
        result = 31 * result + (isFreePhoneAvailable() ? 1 : 0);
        result = 31 * result + (getDeviceId() != null ? getDeviceId().hashCode() : 0);
        result = 31 * result + (getHasMarketing() ? 1 : 0);
        result = 31 * result + (getHasOfferAvailable() ? 1 : 0);
        return result;
    }

    /**
     * Unlike getCompletedFirstSync, this replaces a null field with false and keeps the change.
     * After the call, the account no longer equals an otherwise identical copy still holding null,
     * and its hash changes too.
     */
    public Boolean isCompletedFirstSync() {
        if (completedFirstSync == null) {
            completedFirstSync = false;
        }
        return completedFirstSync;
    }

    public boolean isFreePhoneAvailable() {
        return freePhoneAvailable;
    }

    public void setAcceptedTOS(int acceptedTOS) {
        this.acceptedTOS = acceptedTOS;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCompletedFirstSync(Boolean completedFirstSync) {
        this.completedFirstSync = completedFirstSync;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFollowTwitter(Boolean followTwitter) {
        this.followTwitter = followTwitter;
    }

    public void setFreePhoneAvailable(boolean freePhoneAvailable) {
        this.freePhoneAvailable = freePhoneAvailable;
    }

    public void setHasMarketing(boolean hasMarketing) {
        this.hasMarketing = hasMarketing;
    }

    public void setHasOfferAvailable(boolean hasOfferAvailable) {
        this.hasOfferAvailable = hasOfferAvailable;
    }

    @Deprecated
    public void setHashPassword(String hashPassword) {
        this.hashPassword = hashPassword;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Deprecated
    public void setPassword(String password) {
        this.password = password;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public void setSignedIn(Boolean signedIn) {
        this.signedIn = signedIn;
    }

    public void setSyncedAt(long syncedAt) {
        this.syncedAt = syncedAt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
