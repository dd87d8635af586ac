/*
 * Immutable pair of country code and subscription id; countryCode is marked @NonNull, while
 * subscriptionId has no annotation and may be null.
 */
package com.alleren.base.repository.purchases;

import androidx.annotation.NonNull;

public class SelectNumberTypeQueryParams {
	private final String countryCode;
	private final String subscriptionId;

	public SelectNumberTypeQueryParams(@NonNull String countryCode, String subscriptionId) {
		this.countryCode = countryCode;
		this.subscriptionId = subscriptionId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getSubscriptionId() {
		return subscriptionId;
	}
}
