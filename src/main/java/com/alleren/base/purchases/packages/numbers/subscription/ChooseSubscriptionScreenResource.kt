/*
 * Holds the state of a chooser screen data fetch, with chaining setters for loading and for an
 * error.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

@Suppress("DEPRECATION")
class ChooseSubscriptionScreenResource : FetchResource<ChooseSubscriptionScreenData>() {

	fun loading(): ChooseSubscriptionScreenResource {
		setToLoading()
		return this
	}

	fun error(): ChooseSubscriptionScreenResource {
		// Callers cannot supply a message, so the error always carries a fresh, empty
		// ErrorResponse.
		setToError(ErrorResponse())
		return this
	}

	override fun hasData(): Boolean {
		val data = this.data ?: return false
		val subscriptionGroups = data.subscriptionGroups
		// Null groups count as data and only an empty list does not. For example, null gives true,
		// an empty list gives false and two groups give true.
		return subscriptionGroups == null || subscriptionGroups.isNotEmpty()
	}
}
