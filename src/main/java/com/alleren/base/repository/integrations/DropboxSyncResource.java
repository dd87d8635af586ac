/*
 * Tracks a Dropbox sync request as a FetchResource over SimpleResponse, with chainable setters
 * that change the state and return the same object.
 */
package com.alleren.base.repository.integrations;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SimpleResponse;

public class DropboxSyncResource extends FetchResource<SimpleResponse> {
	@Override
	public boolean hasData() {
		return false;
	}

	public DropboxSyncResource loading() {
		super.setToLoading();
		return this;
	}

	public DropboxSyncResource success(SimpleResponse simpleResponse) {
		super.setToSuccess(simpleResponse);
		return this;
	}

	public DropboxSyncResource error(ErrorResponse errorResponse) {
		// A null error is replaced by an empty ErrorResponse, so the error state always holds a
		// non-null object.
		if (errorResponse == null) {
			super.setToError(new ErrorResponse());
			return this;
		}

		super.setToError(errorResponse);
		return this;
	}
}
