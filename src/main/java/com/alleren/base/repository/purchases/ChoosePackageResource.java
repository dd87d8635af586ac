package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.NumberPackages;

/**
 * This resource will contain the list of available number plans from which the user can
 * choose one, either for a new number or to extend an existing one.
 */
public class ChoosePackageResource extends FetchResource<NumberPackages> {
	public ChoosePackageResource error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	/**
	 * True only after success with non-null data whose package groups are non-null and not empty.
	 */
	@Override
	public boolean hasData() {
		return getState() == State.SUCCESS && getData() != null && getData()
				.getPackageGroups() != null && !getData().getPackageGroups().isEmpty();
	}

	public ChoosePackageResource loading() {
		super.setToLoading();
		return this;
	}

	public ChoosePackageResource success(NumberPackages data) {
		super.setToSuccess(data);
		return this;
	}
}
