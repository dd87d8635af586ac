package app.numbersettings

import app.numbersettings.HeaderType.UNLIMITED_SUBSCRIPTION
import app.numbersettings.HeaderViewObject.NumberStatus
import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Turns the header's fixed state into boolean queries for the layout and forwards each button
 * press to the supplied actions, always passing the number it was built with. Every query reads
 * the HeaderViewObject given at construction, so new state needs a new presenter from a fresh
 * bind. The status predicates exclude one another because numberStatus holds a single value.
 */
class HeaderViewPresenter(
    private val headerVO: HeaderViewObject,
    private val phoneNumber: PhoneNumber,
    private val numberSettingsHeaderActions: NumberSettingsHeaderView.NumberSettingsHeaderActions
) {
    fun triggerTopUp() {
        numberSettingsHeaderActions.onTopUp(phoneNumber)
    }

    fun triggerChangePlan() {
        numberSettingsHeaderActions.onChangePlan(phoneNumber)
    }

    fun isActive(): Boolean {
        return headerVO.expanded
    }

    /**
     * True only when the status is NORMAL and the type is not UNLIMITED_SUBSCRIPTION; e.g. an
     * expired prepaid number or an active unlimited subscription both give false.
     */
    fun isPlanChangeAllowed(): Boolean {
        return headerVO.numberStatus === NumberStatus.NORMAL && headerVO.settingsHeaderType !== UNLIMITED_SUBSCRIPTION
    }

    /**
     * True only for an unlimited subscription whose status is NORMAL, so it never holds together
     * with isPlanChangeAllowed.
     */
    fun isUnlimitedSubscriptionActive(): Boolean {
        return headerVO.settingsHeaderType === UNLIMITED_SUBSCRIPTION && headerVO.numberStatus === NumberStatus.NORMAL
    }

    fun isExpired(): Boolean {
        return headerVO.numberStatus === NumberStatus.EXPIRED
    }

    fun isRestorableWithFee(): Boolean {
        return headerVO.numberStatus === NumberStatus.RESTORABLE_WITH_FEE
    }

    fun isRestorableNoFee(): Boolean {
        return headerVO.numberStatus === NumberStatus.RESTORABLE_NO_FEE
    }

    fun triggerCancel() {
        numberSettingsHeaderActions.onCancel(phoneNumber)
    }

    fun triggerRestore() {
        numberSettingsHeaderActions.onRestore(phoneNumber)
    }

    fun triggerDetails() {
        numberSettingsHeaderActions.onDetails(phoneNumber)
    }

    fun triggerSettings() {
        numberSettingsHeaderActions.onSettings(phoneNumber)
    }
}
