/*
 * Carries the filters for an available-numbers search: every instance has a country code and
 * number-group id, and the constructor chosen fixes a SearchType that tells the repository which
 * extra field to send. Fields the chosen search does not use keep their defaults, null for the
 * strings and Double.MIN_VALUE for the coordinates.
 */
package com.alleren.base.repository.purchases;

public class AvailableNumbersQueryParams {
	private final String  countryCode;
	private final String  numberGroupId;
	private       String  location        = null;
	private       String  areaCode        = null;
	private       double  latitude        = Double.MIN_VALUE;
	private       double  longitude       = Double.MIN_VALUE;
	private       SearchType     searchType;

	public AvailableNumbersQueryParams(String countryCode, String numberGroupId) {
		searchType = SearchType.COUNTRY_CODE_AND_NUMBER_GROUP;
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNumberGroupId() {
		return numberGroupId;
	}

	public SearchType getSearchType() {
		return searchType;
	}

	/**
	 * Any searchType other than LOCATION is stored as AREA_CODE with the text put in areaCode; for
	 * example, passing LAT_LON here still yields an AREA_CODE search on that string.
	 */
	public AvailableNumbersQueryParams(String location, String countryCode, String numberGroupId, SearchType searchType) {
		if (searchType == SearchType.LOCATION) {
			this.searchType = searchType;
			this.location = location;
		} else {
			this.searchType = SearchType.AREA_CODE;
			this.areaCode = location;
		}
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
	}

	public AvailableNumbersQueryParams(double latitude, double longitude, String countryCode, String numberGroupId) {
		searchType = SearchType.LAT_LON;
		this.latitude = latitude;
		this.longitude = longitude;
		this.countryCode = countryCode;
		this.numberGroupId = numberGroupId;
	}
}
