/*
 * Hands a dialed number to the system dialer only when the normalized input passes
 * isEmergencyNumber() and the settings enable the native dialer for emergencies, then records an
 * analytics event. A null input or a failed normalization returns false, as does any other number,
 * leaving the caller to handle it.
 */
package com.alleren.base.core.util

import android.content.Context
import android.content.Intent
import app.analytics4.AnalyticsTracker
import app.ui.text.isEmergencyNumber
import app.ui.text.toTelUri
import app.ui.text.StringUtils
import com.alleren.base.repository.AllerenSettings

class EmergencyDialer(
    private val context: Context,
    private val allerenSettings: AllerenSettings,
    private val eventTracker: AnalyticsTracker)
{
    fun dialEmergencyNumber(dialerInput: String?): Boolean {
        val numericInput = StringUtils.normalize(dialerInput ?: return false) ?: return false
        val isEmergencyNumber = numericInput.isEmergencyNumber()
        val nativeDialerForEmergency = allerenSettings.isNativeDialerForEmergency()
        return if (isEmergencyNumber && nativeDialerForEmergency) {
            val callIntent = Intent(Intent.ACTION_DIAL).apply {
                data = numericInput.toTelUri()
                // Android requires NEW_TASK when an activity is started from a Context that may
                // not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(callIntent)
            eventTracker.trackDialer911()
            true
        } else false
    }
}
