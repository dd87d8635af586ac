/*
 * Holds the state of a SubscriptionInfo fetch. Each setter moves it to loading, error or success
 * and returns the same object, so it can be built and emitted in one expression.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

@Suppress("DEPRECATION")
class ChooseSubscriptionResource : FetchResource<SubscriptionInfo>() {

	var isHandled = false

	fun loading(): ChooseSubscriptionResource {
		setToLoading()
		return this
	}

	fun error(errorResponse: ErrorResponse?): ChooseSubscriptionResource {
		setToError(errorResponse)
		return this
	}

	fun success(subscriptionInfo: SubscriptionInfo): ChooseSubscriptionResource {
		setToSuccess(subscriptionInfo)
		return this
	}

	override fun hasData(): Boolean {
		// Data counts only in the success state, so any data held while loading or in error is not
		// reported.
		return state === State.SUCCESS && data != null
	}
}
