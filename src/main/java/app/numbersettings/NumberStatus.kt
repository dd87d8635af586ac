/*
 * PhoneNumber extensions that derive header state: whether a PREPAID number still has allowance,
 * how much of its allowance remains as a percentage, and which NumberStatus it has.
 */
package app.numbersettings

import app.numbersettings.HeaderViewObject.NumberStatus
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlin.math.min

fun PhoneNumber.hasPrepaidBalance(): Boolean {
    return HeaderType.resolve(this) === HeaderType.PREPAID && (this.smsLeftForNumber > 0 || this.minutesLeftNumber > 0)
}

fun PhoneNumber.getRemainingPercent(): Double {
    // Each remaining count is scaled against a fixed divisor, 60 for SMS and 20 for minutes; e.g.
    // 30 SMS and 5 minutes give 0.5 and 0.25.
    val smsLeftPercent = this.smsLeftForNumber / 60.0
    val minutesLeftPercent = this.minutesLeftNumber / 20.0
    // If both are positive the smaller wins (0.25 above, giving 25.0); if only one is positive
    // that one is used; if neither is, the minutes ratio is used.
    val relativePercent: Double =
        if (smsLeftPercent > 0 && minutesLeftPercent > 0) min(smsLeftPercent, minutesLeftPercent)
        else if (smsLeftPercent > 0) smsLeftPercent else minutesLeftPercent
    return min(relativePercent * 100, 100.0)
}

/**
 * Unexpired numbers are NORMAL whatever their restore flags say, and the no-fee check runs before
 * the with-fee one, so it wins when both flags are set.
 */
fun PhoneNumber.getNumberStatus(): NumberStatus {
    return when {
        !this.isExpired -> NumberStatus.NORMAL
        this.isRestorableWithNoFee -> NumberStatus.RESTORABLE_NO_FEE
        this.isRestorable -> NumberStatus.RESTORABLE_WITH_FEE
        else -> NumberStatus.EXPIRED
    }
}
