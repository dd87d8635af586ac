/*
 * Immutable pair of country code and number-group id, both marked @NonNull, naming one region;
 * both are set once in the constructor.
 */
package com.alleren.base.repository.purchases;

import androidx.annotation.NonNull;

public class SelectRegionQueryParams {
	private final String countryCode;
	private final String numberGroupId;

	public SelectRegionQueryParams(@NonNull String countryCode, @NonNull String numberGroupId) {
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getNumberGroupId() {
		return numberGroupId;
	}
}
