package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.NumberGroup;

import java.util.List;

/**
 * During the number purchasing process, there might be times when the user must select from a list
 * of number-groups (regions) within a given country.
 */
public class NumberGroupsResource extends FetchResource<List<NumberGroup>> {

	public NumberGroupsResource error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	/**
	 * Needs a successful state and a non-empty list; a null or empty result reads as no data.
	 */
	@Override
	public boolean hasData() {
		if (getState() != State.SUCCESS || getData() == null) {
			return false;
		}
		return !getData().isEmpty();
	}

	public NumberGroupsResource loading() {
		super.setToLoading();
		return this;
	}

	public NumberGroupsResource success(List<NumberGroup> data) {
		super.setToSuccess(data);
		return this;
	}
}
