/*
 * A fetch result holding a list of area codes, whose state is changed through chained calls that
 * return this same object.
 */
package com.alleren.base.purchases.region;

import com.alleren.base.models.FetchResource;
import com.alleren.base.models.server.ErrorResponse;
import com.alleren.base.models.server.AllerenAreaCode;

import java.util.List;

public class AllerenAreaCodesResource extends FetchResource<List<AllerenAreaCode>> {

	/**
	 * Reports data only when the state is SUCCESS and the list is non-null and non-empty, so an
	 * empty success counts as no data.
	 */
	@Override public boolean hasData(){
		return getState() == State.SUCCESS && getData() != null && !getData().isEmpty();
	}

	public AllerenAreaCodesResource success(List<AllerenAreaCode> data){
		super.setToSuccess(data);
		return this;
	}

	public AllerenAreaCodesResource loading(){
		super.setToLoading();
		return this;
	}

	public AllerenAreaCodesResource error(ErrorResponse errorResponse){
		super.setToError(errorResponse);
		return this;
	}
}
