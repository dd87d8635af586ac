package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;

import java.util.List;

/**
 * During the number purchasing process, this resource will contain the list of available numbers,
 * from which the user can select one to purchase.
 */
public class AvailableNumbersResource extends FetchResource<List<AvailableNumber>> {
	/**
	 * Moves this resource to the error state and returns it, so it can be built and posted in one
	 * expression.
	 */
	public AvailableNumbersResource error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	/**
	 * Counts as having data only after success with a non-null, non-empty list; an empty result
	 * reads as no data.
	 */
	@Override
	public boolean hasData() {
		if (getState() != State.SUCCESS || getData() == null) {
			return false;
		}
		return !getData().isEmpty();
	}

	public AvailableNumbersResource loading() {
		super.setToLoading();
		return this;
	}

	public AvailableNumbersResource success(List<AvailableNumber> data) {
		super.setToSuccess(data);
		return this;
	}
}
