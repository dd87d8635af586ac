/*
 * Once bound to an activity, collects the billing repository's connection state against the
 * lifecycle owner at the RESUMED state, and asks the repository to show in-app messages on that
 * activity whenever the state is CONNECTED.
 */
package app.billing

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.billing4.BillingRepository
import app.viewutil.collectOnLifecycle

class BillingConnectionObserver(private val billingRepository: BillingRepository) : ActivityViewModelBinder {

  override fun bindViewModel(activity: Activity, lifecycleOwner: LifecycleOwner) {
    billingRepository.connectionStateFlow.collectOnLifecycle(lifecycleOwner, Lifecycle.State.RESUMED) {
      if (it == BillingRepository.ConnectionState.CONNECTED) {
        billingRepository.showInAppMessages(activity)
      }
    }
  }
}
