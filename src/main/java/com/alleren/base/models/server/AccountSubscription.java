/*
 * Describes one subscription plan attached to an account, with a phone limit and the ids of phones
 * already using it. Identity is the pair of subscription id and account id. The derived values
 * count remaining lines and time the one-day reminder after creation from createdAt and the
 * current clock.
 */
package com.alleren.base.models.server;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;

import java.io.Serializable;
import java.util.List;

public class AccountSubscription implements Serializable
{
	public static final String BILLING_CYCLE_MONTHLY = "monthly";
	public static final String BILLING_CYCLE_YEARLY = "yearly";

	private static final long serialVersionUID = 2228095610794944640L;
	private String id;
	/**
	 * Read and written by both getAccId/setAccId and getAcc/setAcc.
	 */
	private String acc;
	private String billingCycle;
	private long updatedAt;
	private long maxPhones;
	private String name;
	private String pkg;
	private List<String> phoneIds;
	private String platform;
	private long renewsAt;
	private long createdAt;

	public AccountSubscription(String id, String acc, String billingCycle, long updatedAt, long maxPhones, String name, String pkg, List<String> phoneIds, String platform, long renewsAt, long createdAt)
	{
		this.id = id;
		this.acc = acc;
		this.billingCycle = billingCycle;
		this.updatedAt = updatedAt;
		this.maxPhones = maxPhones;
		this.name = name;
		this.pkg = pkg;
		this.phoneIds = phoneIds;
		this.platform = platform;
		this.renewsAt = renewsAt;
		this.createdAt = createdAt;
	}

	public AccountSubscription()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getAccId()
	{
		return acc;
	}

	public void setAccId(String acc)
	{
		this.acc = acc;
	}

	public String getBillingCycle()
	{
		return billingCycle;
	}

	public void setBillingCycle(String billingCycle)
	{
		this.billingCycle = billingCycle;
	}

	public long getUpdatedAt()
	{
		return updatedAt;
	}

	public void setUpdatedAt(long updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public long getMaxPhones()
	{
		return maxPhones;
	}

	public void setMaxPhones(long maxPhones)
	{
		this.maxPhones = maxPhones;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<String> getPhoneIds()
	{
		return phoneIds;
	}

	public void setPhoneIds(List<String> phoneIds)
	{
		this.phoneIds = phoneIds;
	}

	public String getPlatform()
	{
		return platform;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public long getRenewsAt()
	{
		return renewsAt;
	}

	public void setRenewsAt(long renewsAt)
	{
		this.renewsAt = renewsAt;
	}

	public String getPkg()
	{
		return pkg;
	}

	public void setPkg(String pkg)
	{
		this.pkg = pkg;
	}

	/**
	 * Only id and acc take part, so two instances that differ in maxPhones, phoneIds or dates
	 * still count as equal; hashCode uses the same pair.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AccountSubscription that = (AccountSubscription) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		return acc != null ? acc.equals(that.acc) : that.acc == null;
	}

	@Override
	public int hashCode()
	{
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (acc != null ? acc.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return AllerenApp.getContext().getString(R.string.sideMenuPlanPickerItem, this.getName(), this.getRemainingLines());
	}

	public String getAcc()
	{
		return acc;
	}

	public void setAcc(String acc)
	{
		this.acc = acc;
	}

	/**
	 * Subtracts the phones already attached from the limit. For example, maxPhones 3 with one
	 * phone id gives 2. A null list counts as zero phones, and the result goes negative if the
	 * list is longer than the limit.
	 */
	public long getRemainingLines()
	{
		if (this.phoneIds != null)
			return this.maxPhones - this.phoneIds.size();
		else
			return this.maxPhones;
	}

	public long getCreatedAt()
	{
		return createdAt;
	}

	public void setCreatedAt(long createdAt)
	{
		this.createdAt = createdAt;
	}

	// Reminder applies within one day of creation
	public boolean shouldBuildReminderNotification()
	{
		long currentTime = System.currentTimeMillis();
		// 86400000 ms is 24 hours. With createdAt T, a check at T plus one hour returns true if at
		// least one line remains, and any check at or after T plus 24 hours returns false.
		return getRemainingLines() > 0 && currentTime < createdAt + 86400000L;
	}

	// Seconds left until one day after creation
	public Long getAlarmTime()
	{
		// Each term is truncated to whole seconds before subtracting. For example, with createdAt
		// a whole second and the clock 86,000,000 ms after it, the result is 400. The result is
		// negative once the day has passed.
		return (createdAt + 86400000L) / 1000 - System.currentTimeMillis() / 1000;
	}
}
