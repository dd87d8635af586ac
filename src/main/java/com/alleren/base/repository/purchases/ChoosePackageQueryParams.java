/*
 * Describes which package list to fetch: the one-argument form sets extend true with only phoneId,
 * the two-argument form sets extend false with country code and number-group id, and the unused
 * fields stay null.
 */
package com.alleren.base.repository.purchases;

import androidx.annotation.NonNull;

public class ChoosePackageQueryParams {
	private final boolean extend;
	private final String  phoneId;
	private final String  countryCode;
	private final String  numberGroupId;

	public ChoosePackageQueryParams(@NonNull String phoneId) {
		extend = true;
		this.phoneId = phoneId;
		this.countryCode = null;
		this.numberGroupId = null;
	}

	public ChoosePackageQueryParams(@NonNull String countryCode, @NonNull String numberGroupId) {
		extend = false;
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
		phoneId = null;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getNumberGroupId() {
		return numberGroupId;
	}

	public String getPhoneId() {
		return phoneId;
	}

	/**
	 * The repository branches on this flag alone, so it decides which of the other getters hold
	 * values.
	 */
	public boolean isExtend() {
		return extend;
	}
}
