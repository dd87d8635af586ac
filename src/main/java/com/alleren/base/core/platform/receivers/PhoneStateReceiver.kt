/*
 * Reads the current call state from TelephonyManager on each broadcast, not from the intent's
 * extras, and ends the app's call when that state is off-hook.
 */
package com.alleren.base.core.platform.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import phone.HushedPhone

/**
 * Listens to the cellular phone state. Only the off-hook state does anything: a cellular call is
 * active, so the app's own call is ended. The idle and ringing states are ignored.
 */
class PhoneStateReceiver : BroadcastReceiver() {

    @Inject
    lateinit var phone: HushedPhone

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before phone is used below.
        AndroidInjection.inject(this, context)
        // Without a TelephonyManager, the broadcast is ignored.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        @Suppress("DEPRECATION")
        when (telephony.callState) {
            TelephonyManager.CALL_STATE_OFFHOOK -> phone.disconnect()
            else -> Unit
        }
    }
}
