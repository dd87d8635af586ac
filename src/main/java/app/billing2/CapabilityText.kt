/*
 * Picks the subscription info string for a capability set by checking voice with MMS first, then
 * MMS alone, then voice alone.
 */
package app.billing2

import app.callbacks2.Formatter2
import app.purchases.capability.CountryCapabilities
import com.alleren.release.R

fun CountryCapabilities.describeCapabilities(stringProvider: Formatter2): String {
    // Only mms and voice decide the text, and sms is never read, so a set with only sms true gets
    // an empty string.
    return if (voice && mms) {
        stringProvider.format(R.string.phonePackageInfoSubscription)
    } else if (mms) {
        stringProvider.format(R.string.phonePackageInfoSubscriptionSMSOnly)
    } else if (voice) {
        stringProvider.format(R.string.phonePackageInfoSubscriptionVoiceOnly)
    } else {
        ""
    }
}
