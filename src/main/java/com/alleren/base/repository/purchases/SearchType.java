/*
 * Ways to search available numbers; each selects one repository request.
 */
package com.alleren.base.repository.purchases;

public enum SearchType {
	AREA_CODE,
	COUNTRY_CODE_AND_NUMBER_GROUP,
	LOCATION,
	LAT_LON
}
