/*
 * Looks up the stored account subscription for a subscription package on the IO dispatcher and
 * delivers the result through a LiveData of ChooseSubscriptionResource. The result is success with
 * a SubscriptionInfo, or error with a generic message.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.entities.SubscriptionPackage
import com.alleren.release.R
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import kotlin.coroutines.CoroutineContext

@Suppress("DEPRECATION")
class ChooseSubscriptionRepository(private val accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
																	 private val dispatcherProvider: DispatchersProvider) {

	private val tag = "ChooseSubscriptionRepository"

	fun findByPackage(pkg: SubscriptionPackage, parentContext: CoroutineContext): LiveData<ChooseSubscriptionResource> {
		// The parent context plus the IO dispatcher keeps the database lookup off the caller's
		// thread. The liveData builder starts this block once the LiveData has an active observer.
		return liveData(parentContext + dispatcherProvider.io()) {
			try {
				// A null result means no stored subscription for the package id. It still goes
				// into SubscriptionInfo and is emitted as success.
				val AccountSubscription: AccountSubscription? = accountSubscriptionsDbTransaction.findByPackage(pkg.id)
				val subscriptionInfo = SubscriptionInfo(AccountSubscription, pkg)
				emit(ChooseSubscriptionResource().success(subscriptionInfo))
			} catch (e: Exception) {
				// Any exception in the try block becomes an error resource carrying the same
				// localized message whatever failed. The exception is logged only after the error
				// is emitted.
				val errorResponse = ErrorResponse()
				errorResponse.message = AllerenApp.getAppContext().getString(R.string.errorOccured)
				emit(ChooseSubscriptionResource().error(errorResponse))
				ErrorLogger.logException(e)
			}
		}
	}
}
