/*
 * Holds two extension helpers. One asks GoogleApiAvailability whether Play services is usable for
 * a context and sorts the answer into three categories. The other tells whether a link type is a
 * telephone or SMS link.
 */
package app.calls.home

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alleren.base.home.LinkType

fun Context.getPlayServiceStatus(): PlayServiceStatusResult {
    val instance = GoogleApiAvailability.getInstance()
    val result = instance.isGooglePlayServicesAvailable(this)
    if (result == ConnectionResult.SUCCESS) {
        return PlayServiceStatusResult(AvailabilityStatus.AVAILABLE, resultCode = result)
    } else {
        return PlayServiceStatusResult(
            if (instance.isUserResolvableError(result)) {
                AvailabilityStatus.USER_RECOVERABLE_ERROR
            } else {
                AvailabilityStatus.UNAVAILABLE
            }, resultCode = result
        )
    }
}


fun LinkType.isTelOrSmsLink(): Boolean {
    return this == LinkType.TEL_LINK || this == LinkType.SMS_LINK
}
