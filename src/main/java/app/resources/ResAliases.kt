/*
 * Extends the Res accessor sets with a few more handles and with other ways to reach existing
 * ones. These are a type alias, two objects grouping one sheet's strings and icons, and getter
 * function pairs for several strings. Every handle is rebuilt on each read with the same id shape
 * as in Res.kt: "string:" or "drawable:" followed by the key. The getter pairs only forward to
 * properties declared in Res.kt, so their keys live there.
 */
package app.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/*
 * The accessor sets under the other names the screens use: EmptyScreenUiBinding for
 * Res.string, and the accessors in getter form
 * (getX(Res.string) and Res.string.getX()) that the screens call.
 */
typealias EmptyScreenUiBinding = Res.string


/**
 * Private twin of string() in Res.kt, which this file cannot reach. Both must build ids the same
 * way, or one key reached by two routes would produce different handles.
 */
private fun str(key: String) = StringResource("string:$key", key, emptySet())

/**
 * More Res.string properties, declared here instead of in Res.kt but built the same way.
 */
val Res.string.idVerificationAlert: StringResource get() = str("idVerificationAlert")
val Res.string.idVerificationDescription: StringResource get() = str("idVerificationDescription")
val Res.string.iUnderstand: StringResource get() = str("iUnderstand")


/** The change-billing-cycle sheet's strings. */
object StringRes {
    // The keys here start lower case while the properties start upper case.
    // ChangeBillingCycleSuccessTitle reads "changeBillingCycleSuccessTitle", and Ok reads "ok".
    // These are members of an object, not Res.string extensions, so callers write StringRes.Ok.
    val ChangeBillingCycleSuccessTitle: StringResource get() = str("changeBillingCycleSuccessTitle")
    val ChangeBillingCycleSuccessBody: StringResource get() = str("changeBillingCycleSuccessBody")
    val Ok: StringResource get() = str("ok")
    val ChangeBillingCycleTitle: StringResource get() = str("changeBillingCycleTitle")
    val ChangeBillingCycleChangeTo: StringResource get() = str("changeBillingCycleChangeTo")
    val ChangeBillingCycleNoChanges: StringResource get() = str("changeBillingCycleNoChanges")
    val ChangeBillingCycleCurrent: StringResource get() = str("changeBillingCycleCurrent")
    val ChangeBillingCycleSave: StringResource get() = str("changeBillingCycleSave")
    val ChangeBillingCycleErrorTitle: StringResource get() = str("changeBillingCycleErrorTitle")
    val ChangeBillingCycleErrorBody: StringResource get() = str("changeBillingCycleErrorBody")
    val ChangeBillingCycleTryAgain: StringResource get() = str("changeBillingCycleTryAgain")
}

/** The change-billing-cycle sheet's icons. */
object DrawableRes {
    /**
     * Each read forwards to the Res.drawable property of the same name, so this object adds a
     * second name, not a new handle.
     */
    val AlertRed: DrawableResource get() = Res.drawable.AlertRed
    val CheckGreen: DrawableResource get() = Res.drawable.CheckGreen
}

/**
 * Here the property name and the id differ: upArrow reads "drawable:ic_up_arrow" and downArrow
 * reads "drawable:ic_down_arrow". A search for the property name will not find the id.
 */
val Res.drawable.upArrow: DrawableResource get() = DrawableResource("drawable:ic_up_arrow", emptySet())
val Res.drawable.downArrow: DrawableResource get() = DrawableResource("drawable:ic_down_arrow", emptySet())

// Getter forms
@JvmName("phoneFreeTrialOf") fun getPhoneFreeTrial(res: Res.string): StringResource = res.phoneFreeTrial
@JvmName("phoneFreeTrialFor") fun Res.string.getPhoneFreeTrial(): StringResource = phoneFreeTrial
@JvmName("purchasePhoneRegionTitleOf") fun getPurchasePhoneRegionTitle(res: Res.string): StringResource = res.purchasePhoneRegionTitle
@JvmName("purchasePhoneRegionTitleFor") fun Res.string.getPurchasePhoneRegionTitle(): StringResource = purchasePhoneRegionTitle
@JvmName("purchasePhoneSearchOf") fun getPurchasePhoneSearch(res: Res.string): StringResource = res.purchasePhoneSearch
@JvmName("purchasePhoneSearchFor") fun Res.string.getPurchasePhoneSearch(): StringResource = purchasePhoneSearch
@JvmName("purchasePhoneSearchCAOf") fun getPurchasePhoneSearchCA(res: Res.string): StringResource = res.purchasePhoneSearchCA
/**
 * The CA and US search variants follow the same pair pattern. Both forms read the property once,
 * so each call returns a freshly built handle.
 */
@JvmName("purchasePhoneSearchCAFor") fun Res.string.getPurchasePhoneSearchCA(): StringResource = purchasePhoneSearchCA
@JvmName("purchasePhoneSearchUSOf") fun getPurchasePhoneSearchUS(res: Res.string): StringResource = res.purchasePhoneSearchUS
@JvmName("purchasePhoneSearchUSFor") fun Res.string.getPurchasePhoneSearchUS(): StringResource = purchasePhoneSearchUS
@JvmName("purchasePhoneNumberTitleOf") fun getPurchasePhoneNumberTitle(res: Res.string): StringResource = res.purchasePhoneNumberTitle
@JvmName("purchasePhoneNumberTitleFor") fun Res.string.getPurchasePhoneNumberTitle(): StringResource = purchasePhoneNumberTitle
/**
 * The period labels for monthly, weekly and yearly follow, one pair each.
 */
@JvmName("changeBillingCycleMonthlyOf") fun getChangeBillingCycleMonthly(res: Res.string): StringResource = res.changeBillingCycleMonthly
@JvmName("changeBillingCycleMonthlyFor") fun Res.string.getChangeBillingCycleMonthly(): StringResource = changeBillingCycleMonthly
@JvmName("changeBillingCycleWeeklyOf") fun getChangeBillingCycleWeekly(res: Res.string): StringResource = res.changeBillingCycleWeekly
@JvmName("changeBillingCycleWeeklyFor") fun Res.string.getChangeBillingCycleWeekly(): StringResource = changeBillingCycleWeekly
@JvmName("changeBillingCycleYearlyOf") fun getChangeBillingCycleYearly(res: Res.string): StringResource = res.changeBillingCycleYearly
@JvmName("changeBillingCycleYearlyFor") fun Res.string.getChangeBillingCycleYearly(): StringResource = changeBillingCycleYearly
/**
 * The paid-per labels follow, forwarding to the changeBillingCyclePaidPer* keys.
 */
@JvmName("changeBillingCyclePaidPerMonthOf") fun getChangeBillingCyclePaidPerMonth(res: Res.string): StringResource = res.changeBillingCyclePaidPerMonth
@JvmName("changeBillingCyclePaidPerMonthFor") fun Res.string.getChangeBillingCyclePaidPerMonth(): StringResource = changeBillingCyclePaidPerMonth
@JvmName("changeBillingCyclePaidPerWeekOf") fun getChangeBillingCyclePaidPerWeek(res: Res.string): StringResource = res.changeBillingCyclePaidPerWeek
@JvmName("changeBillingCyclePaidPerWeekFor") fun Res.string.getChangeBillingCyclePaidPerWeek(): StringResource = changeBillingCyclePaidPerWeek
@JvmName("changeBillingCyclePaidPerYearOf") fun getChangeBillingCyclePaidPerYear(res: Res.string): StringResource = res.changeBillingCyclePaidPerYear
@JvmName("changeBillingCyclePaidPerYearFor") fun Res.string.getChangeBillingCyclePaidPerYear(): StringResource = changeBillingCyclePaidPerYear
/**
 * These pairs forward to the camelCase phoneSubscriptionPricePer* properties, not to the
 * snake_case phone_subscription_price_per_* ones.
 */
@JvmName("phoneSubscriptionPricePerMonthOf") fun getPhoneSubscriptionPricePerMonth(res: Res.string): StringResource = res.phoneSubscriptionPricePerMonth
@JvmName("phoneSubscriptionPricePerMonthFor") fun Res.string.getPhoneSubscriptionPricePerMonth(): StringResource = phoneSubscriptionPricePerMonth
@JvmName("phoneSubscriptionPricePerWeekOf") fun getPhoneSubscriptionPricePerWeek(res: Res.string): StringResource = res.phoneSubscriptionPricePerWeek
@JvmName("phoneSubscriptionPricePerWeekFor") fun Res.string.getPhoneSubscriptionPricePerWeek(): StringResource = phoneSubscriptionPricePerWeek
@JvmName("phoneSubscriptionPricePerYearOf") fun getPhoneSubscriptionPricePerYear(res: Res.string): StringResource = res.phoneSubscriptionPricePerYear
@JvmName("phoneSubscriptionPricePerYearFor") fun Res.string.getPhoneSubscriptionPricePerYear(): StringResource = phoneSubscriptionPricePerYear
