/*
 * Maps an available number's text, MMS and voice flags onto the sms, mms and voice fields of a
 * CountryCapabilities value.
 */
package app.billing2

import app.purchases.capability.CountryCapabilities
import com.alleren.base.repository.http.entities.AvailableNumber

fun AvailableNumber.toNumberCapabilities(): CountryCapabilities {
    return CountryCapabilities(
        sms = hasText(),
        mms = hasMMS(),
        voice = hasVoice()
    )
}
