/*
 * Holds an account's fields as a Serializable value, with a password hash derived from the
 * username and password through SecurityHelper. setPassword stores the plain password and
 * recomputes the hash at once. getHashPassword fills in the hash lazily when it is missing, and
 * clearTempPassword drops only the plain password. equals and hashCode cover every field, and the
 * copy constructor duplicates all of them by reference.
 */
package com.alleren.base.models.server;

import com.alleren.base.helpers.SecurityHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class will represent a user's account data from the server.
 */
@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public class Account implements Serializable
{
	private static final long serialVersionUID = 2;

	private String id;
	private int acceptedTOS;
	private String username;
	private String password;
	private String hashPassword;
	private String referralCode;
	private String referralUrl;
	// The Boolean wrapper fields may be null; equals and hashCode treat null as its own value, and
	// only isCompletedFirstSync turns a null into false.
	private Boolean signedIn;
	private Boolean followTwitter;
	private double balance;
	private long timestamp;
	private long syncedAt;
	private Boolean completedFirstSync;
	private long createdAt;
	private boolean freePhoneAvailable;
	private String deviceSessionId;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	// The hash uses whatever username is set at this moment, so calling this before setUsername
	// ties the hash to the earlier username value.
	public void setPassword(String password)
	{
		this.password = password;
		this.setHashPassword(SecurityHelper.getHashPasswordWithUsername(getUsername(), password));
	}

	// The hash is computed only when none is stored and both inputs exist. Once it is set, later
	// changes to username are not reflected here.
	public String getHashPassword()
	{
		if (hashPassword == null && password != null && username != null)
		{
			setHashPassword(SecurityHelper.getHashPasswordWithUsername(username, password));
		}

		return hashPassword;
	}

	public void setHashPassword(String hashPassword)
	{
		this.hashPassword = hashPassword;
	}

	public String getReferralCode()
	{
		return referralCode;
	}

	public void setReferralCode(String referralCode)
	{
		this.referralCode = referralCode;
	}

	public String getReferralUrl()
	{
		return referralUrl;
	}

	public void setReferralUrl(String referralUrl)
	{
		this.referralUrl = referralUrl;
	}

	public double getBalance()
	{
		return balance;
	}

	public void setBalance(double balance)
	{
		this.balance = balance;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	// Compares all sixteen fields. It calls getHashPassword on both objects, which may compute and
	// store a hash as a side effect. id and username are dereferenced directly, while the other
	// reference fields are compared null-aware.
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Account account = (Account) o;

		if (getAcceptedTOS() != account.getAcceptedTOS())
			return false;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// the doubleToLongBits hashing below.
		if (Double.compare(account.getBalance(), getBalance()) != 0)
			return false;
		if (getTimestamp() != account.getTimestamp())
			return false;
		if (getSyncedAt() != account.getSyncedAt())
			return false;
		if (getCreatedAt() != account.getCreatedAt())
			return false;
		if (isFreePhoneAvailable() != account.isFreePhoneAvailable())
			return false;
		if (!getId().equals(account.getId()))
			return false;
		if (!getUsername().equals(account.getUsername()))
			return false;
		if (getPassword() != null ? !getPassword().equals(account.getPassword()) : account.getPassword() != null)
			return false;
		if (getHashPassword() != null ? !getHashPassword().equals(account.getHashPassword()) : account.getHashPassword() != null)
			return false;
		if (getReferralCode() != null ? !getReferralCode().equals(account.getReferralCode()) : account.getReferralCode() != null)
			return false;
		if (getReferralUrl() != null ? !getReferralUrl().equals(account.getReferralUrl()) : account.getReferralUrl() != null)
			return false;
		if (getSignedIn() != null ? !getSignedIn().equals(account.getSignedIn()) : account.getSignedIn() != null)
			return false;
		if (getFollowTwitter() != null ? !getFollowTwitter().equals(account.getFollowTwitter()) : account.getFollowTwitter() != null)
			return false;
		if (getCompletedFirstSync() != null ? !getCompletedFirstSync().equals(account.getCompletedFirstSync()) : account.getCompletedFirstSync() != null)
			return false;
		return getDeviceSessionId() != null ? getDeviceSessionId().equals(account.getDeviceSessionId()) : account.getDeviceSessionId() == null;
	}

	// Folds the same sixteen fields with multiplier 31, so equal accounts hash alike. Each long is
	// folded by XOR-ing its high and low words: for a value of 2^32 + 5, the high word 1 XOR the
	// low word 5 gives 4. Like equals, this may fill in hashPassword through getHashPassword.
	@Override
	public int hashCode()
	{
		int result = getId().hashCode();
		result = 31 * result + getAcceptedTOS();
		result = 31 * result + getUsername().hashCode();
		result = 31 * result + (getPassword() != null ? getPassword().hashCode() : 0);
		result = 31 * result + (getHashPassword() != null ? getHashPassword().hashCode() : 0);
		result = 31 * result + (getReferralCode() != null ? getReferralCode().hashCode() : 0);
		result = 31 * result + (getReferralUrl() != null ? getReferralUrl().hashCode() : 0);
		result = 31 * result + (getSignedIn() != null ? getSignedIn().hashCode() : 0);
		result = 31 * result + (getFollowTwitter() != null ? getFollowTwitter().hashCode() : 0);
		long temp;
		temp = Double.doubleToLongBits(getBalance());
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
		result = 31 * result + (int) (getSyncedAt() ^ (getSyncedAt() >>> 32));
		result = 31 * result + (getCompletedFirstSync() != null ? getCompletedFirstSync().hashCode() : 0);
		result = 31 * result + (int) (getCreatedAt() ^ (getCreatedAt() >>> 32));
		result = 31 * result + (isFreePhoneAvailable() ? 1 : 0);
		result = 31 * result + (getDeviceSessionId() != null ? getDeviceSessionId().hashCode() : 0);
		return result;
	}

	public Boolean getFollowTwitter()
	{
		return followTwitter;
	}

	public void setFollowTwitter(Boolean followTwitter)
	{
		this.followTwitter = followTwitter;
	}

	public Boolean getSignedIn()
	{
		return signedIn;
	}

	public void setSignedIn(Boolean signedIn)
	{
		this.signedIn = signedIn;
	}

	public long getSyncedAt()
	{
		return syncedAt;
	}

	public void setSyncedAt(long syncedAt)
	{
		this.syncedAt = syncedAt;
	}

	public Boolean getCompletedFirstSync()
	{
		return completedFirstSync;
	}

	public void setCompletedFirstSync(Boolean completedFirstSync)
	{
		this.completedFirstSync = completedFirstSync;
	}

	public int getAcceptedTOS()
	{
		return acceptedTOS;
	}

	public void setAcceptedTOS(int acceptedTOS)
	{
		this.acceptedTOS = acceptedTOS;
	}

	// Only the plain password is nulled; hashPassword stays set, so getHashPassword keeps
	// returning the stored hash.
	public void clearTempPassword()
	{
		this.password = null;
	}

	public boolean isFreePhoneAvailable()
	{
		return freePhoneAvailable;
	}

	public long getCreatedAt()
	{
		return createdAt;
	}

	public void setCreatedAt(long createdAt)
	{
		this.createdAt = createdAt;
	}

	// Uses createdAt when it is positive and otherwise falls back to timestamp. For example, an
	// account with createdAt 0 shows the date of its timestamp. The date is formatted in the
	// default time zone.
	public String getCreatedAtDateString()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		if (createdAt > 0)
			calendar.setTimeInMillis(createdAt);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(calendar.getTime());
	}

	// A null field is overwritten with false, so after this call getCompletedFirstSync returns
	// false instead of null. That also changes how equals compares this account with one that
	// still holds null.
	public Boolean isCompletedFirstSync()
	{
		if (completedFirstSync == null)
			completedFirstSync = false;

		return completedFirstSync;
	}

	// hashPassword is stored as given and is not recomputed from username and password, unlike
	// setPassword.
	public Account(String id, int acceptedTOS, String username, String password,
	               String hashPassword, String referralCode, String referralUrl,
	               Boolean signedIn, Boolean followTwitter, double balance, long timestamp,
	               long syncedAt, Boolean completedFirstSync, long createdAt, boolean freePhoneAvailable, String deviceSessionId)
	{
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
		this.deviceSessionId = deviceSessionId;
	}

	public Account()
	{
	}

	// Fields are copied directly instead of through getters, so the lazy hash is not triggered
	// during the copy.
	public Account(Account other)
	{
		this.id = other.id;
		this.acceptedTOS = other.acceptedTOS;
		this.username = other.username;
		this.password = other.password;
		this.hashPassword = other.hashPassword;
		this.referralCode = other.referralCode;
		this.referralUrl = other.referralUrl;
		this.signedIn = other.signedIn;
		this.followTwitter = other.followTwitter;
		this.balance = other.balance;
		this.timestamp = other.timestamp;
		this.syncedAt = other.syncedAt;
		this.completedFirstSync = other.completedFirstSync;
		this.createdAt = other.createdAt;
		this.freePhoneAvailable = other.freePhoneAvailable;
		this.deviceSessionId = other.deviceSessionId;
	}

	public String getDeviceSessionId()
	{
		return deviceSessionId;
	}

	public void setDeviceSessionId(String deviceSessionId)
	{
		this.deviceSessionId = deviceSessionId;
	}

	public boolean getFreePhoneAvailable()
	{
		return freePhoneAvailable;
	}

	public void setFreePhoneAvailable(boolean freePhoneAvailable)
	{
		this.freePhoneAvailable = freePhoneAvailable;
	}
}
