/*
 * Immutable pair of a country code and a number group id, both required to be non-null when the
 * object is built.
 */
package com.alleren.base.purchases.region;

import androidx.annotation.NonNull;

public class SelectRegionQueryParams {
	private final String countryCode;
	private final String numberGroupId;

	public SelectRegionQueryParams(@NonNull String countryCode, @NonNull String numberGroupId){
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public String getNumberGroupId(){
		return numberGroupId;
	}
}
