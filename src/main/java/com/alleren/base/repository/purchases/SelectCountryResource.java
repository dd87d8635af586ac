package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.CountryCodesGroup;
import com.alleren.base.repository.http.entities.ErrorResponse;

import java.util.List;

/**
 * During the number purchasing process, this resource will contain the list of available countries
 * from which the user can choose one.
 */
public class SelectCountryResource extends FetchResource<List<CountryCodesGroup>> {
	public SelectCountryResource error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	/**
	 * Needs a successful state and a non-empty country list; anything else reads as no data.
	 */
	@Override
	public boolean hasData() {
		if (getState() != State.SUCCESS || getData() == null) {
			return false;
		}
		return !getData().isEmpty();
	}

	public SelectCountryResource loading() {
		super.setToLoading();
		return this;
	}

	public SelectCountryResource success(List<CountryCodesGroup> data) {
		super.setToSuccess(data);
		return this;
	}
}
