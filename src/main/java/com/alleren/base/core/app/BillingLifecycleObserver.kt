package com.alleren.base.core.app

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.lifecycle.LifecycleHandler
import com.alleren.base.telephony.AllerenCallController
import kotlinx.coroutines.launch

/**
 * Ties the billing handler to a lifecycle owner and checks or resets the call registration on start and stop.
 */
class BillingLifecycleObserver(
    private val allerenPhone: AllerenCallController,
    private val manageBillingClientLifecycleUseCase: LifecycleHandler
) : DefaultLifecycleObserver {

    var isStarted: Boolean = false
        private set


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        manageBillingClientLifecycleUseCase.onDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        manageBillingClientLifecycleUseCase.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // handle() runs in lifecycleScope, so it is cancelled when the owner is destroyed.
        owner.lifecycleScope.launch {
            manageBillingClientLifecycleUseCase.handle()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.v("LifecycleListener", "onStart")
        isStarted = true
        // Registration is checked on start only when the phone is not registered.
        if (!allerenPhone.isRegistered()) {
            allerenPhone.registerOrUnregisterIfNeeded(false)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.v("LifecycleListener", "onStop")
        isStarted = false
        // The registration is reset on stop only when the phone is not registered.
        if (!allerenPhone.isRegistered()) {
            allerenPhone.resetRegistration()
        }
    }

    companion object
}
