package com.alleren.base.repository.purchases;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.ErrorResponse;

/**
 * When performing an in-app purchase via the Google Play Billing vendor, this resource will track
 * the status of the purchase as well as any errors that might occur during the transaction.
 */
public class GooglePlayPurchase extends FetchResource<Object> {
	/**
	 * Set only by cancel(), so callers can tell a cancellation apart from an error in the error
	 * state.
	 */
	private boolean isCancelled = false;

	/**
	 * A cancellation is an error state with a null error response plus the cancelled flag.
	 */
	public GooglePlayPurchase cancel() {
		super.setToError(null);
		isCancelled = true;
		return this;
	}

	public GooglePlayPurchase error(ErrorResponse errorResponse) {
		super.setToError(errorResponse);
		return this;
	}

	/**
	 * Returns true when the data is not null, whatever the state.
	 */
	@Override
	public boolean hasData() {
		return getData() != null;
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public GooglePlayPurchase loading() {
		super.setToLoading();
		return this;
	}

	public GooglePlayPurchase success(Object data) {
		super.setToSuccess(data);
		return this;
	}
}
