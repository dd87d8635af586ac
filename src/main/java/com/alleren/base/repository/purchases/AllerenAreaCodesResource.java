/*
 * Holds a fetched area-code list as a FetchResource; loading, success and error each set the state
 * and return this, so a caller can build and set a resource in one expression.
 */
package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.AllerenAreaCode;

import java.util.List;

/**
 * Provides the list of area-codes and corresponding locations.
 */
public class AllerenAreaCodesResource extends FetchResource<List<AllerenAreaCode>> {
	public AllerenAreaCodesResource error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	@Override
	public boolean hasData() {
		// Only a SUCCESS holding a non-empty list counts as data; loading, error, a null list and
		// an empty list all give false.
		if (getState() != State.SUCCESS || getData() == null) {
			return false;
		}
		return !getData().isEmpty();
	}

	public AllerenAreaCodesResource loading() {
		super.setToLoading();
		return this;
	}

	public AllerenAreaCodesResource success(List<AllerenAreaCode> data) {
		super.setToSuccess(data);
		return this;
	}
}
