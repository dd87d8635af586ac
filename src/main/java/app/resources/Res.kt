/*
 * Gives the shared module typed handles on app resources by attaching extension properties to
 * three empty objects. Each getter builds a new StringResource or DrawableResource on every read.
 * The id is the type prefix, a colon and the key, and the resource item set is empty. Nothing is
 * cached here, and no key is checked against anything. A misspelt key still yields a handle.
 */
package app.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.StringResource

/**
 * The shared module's resource accessors: Res.string.x, Res.drawable.x and Res.font.x name the app
 * resource x of that type (see the compose-resources stand-in in stubs/).
 */
object Res {
    /**
     * Holds no state. It exists only as the receiver for the string extension properties below and
     * in ResAliases.kt, so Res.string.x resolves to one of them.
     */
    object string {
        /** The set itself (callers reach it as EmptyScreenUiBinding.default). */
        val default: string get() = this
    }

    /**
     * Receiver for the drawable extension properties, empty like string.
     */
    object drawable

    /**
     * Receiver for font accessors. This file declares none on it.
     */
    object font
}

/** The receivers of the accessor sets under the names the screens use. */
typealias StringResources = Res.string

/**
 * Names the same object as Res.drawable, so an accessor declared on either name is reachable
 * through both.
 */
typealias ResourceDrawables = Res.drawable

/**
 * Names the same object as Res.font.
 */
typealias ResourceFonts = Res.font

/**
 * Builds a string handle. For key "submit" the id is "string:submit" and the key is "submit", with
 * no resource items. It is private, so ResAliases.kt declares its own copy, str, with the same
 * shape.
 */
private fun string(key: String) = StringResource("string:$key", key, emptySet())

/**
 * Builds a drawable handle. For "ic_email" the id is "drawable:ic_email". DrawableResource takes
 * only the id and the item set, so the bare name is not stored separately.
 */
private fun drawable(name: String) = DrawableResource("drawable:$name", emptySet())
/**
 * Each property passes its own name as the key, character for character. Renaming one property
 * without its key string, or the reverse, makes the handle name a different resource.
 */
val Res.string.termsAgree: StringResource get() = string("termsAgree")
val Res.string.termsDisclaimerText1: StringResource get() = string("termsDisclaimerText1")
val Res.string.termsDisclaimerText2: StringResource get() = string("termsDisclaimerText2")
val Res.string.termsDisclaimerText3: StringResource get() = string("termsDisclaimerText3")
val Res.string.termsOfService: StringResource get() = string("termsOfService")
val Res.string.privacyPolicy: StringResource get() = string("privacyPolicy")
val Res.string.forgotPasswordDisclaimer: StringResource get() = string("forgotPasswordDisclaimer")
val Res.string.forgotPasswordInfo: StringResource get() = string("forgotPasswordInfo")
val Res.string.forgotPasswordSubmit: StringResource get() = string("forgotPasswordSubmit")
val Res.string.signupEmail: StringResource get() = string("signupEmail")
val Res.string.validateEmail: StringResource get() = string("validateEmail")
val Res.string.mms: StringResource get() = string("mms")
val Res.string.sms: StringResource get() = string("sms")
val Res.string.voice: StringResource get() = string("voice")
/**
 * From here the keys switch to snake_case, still identical to their property names.
 */
val Res.string.phone_free_trial: StringResource get() = string("phone_free_trial")
val Res.string.phone_package_cta: StringResource get() = string("phone_package_cta")
val Res.string.phone_package_one_time_price: StringResource get() = string("phone_package_one_time_price")
val Res.string.phone_start_free_trial: StringResource get() = string("phone_start_free_trial")
val Res.string.phone_subscription_cta_price_per_month: StringResource get() = string("phone_subscription_cta_price_per_month")
val Res.string.phone_subscription_cta_price_per_week: StringResource get() = string("phone_subscription_cta_price_per_week")
val Res.string.phone_subscription_cta_price_per_year: StringResource get() = string("phone_subscription_cta_price_per_year")
val Res.string.phone_subscription_price_per_month: StringResource get() = string("phone_subscription_price_per_month")
val Res.string.phone_subscription_price_per_week: StringResource get() = string("phone_subscription_price_per_week")
val Res.string.phone_subscription_price_per_year: StringResource get() = string("phone_subscription_price_per_year")
val Res.string.review_phone_package_buy_free: StringResource get() = string("review_phone_package_buy_free")
val Res.string.txt_free: StringResource get() = string("txt_free")
val Res.string.reset_password_confirm: StringResource get() = string("reset_password_confirm")
val Res.string.reset_password_instructions: StringResource get() = string("reset_password_instructions")
val Res.string.reset_password_message: StringResource get() = string("reset_password_message")
val Res.string.email_label: StringResource get() = string("email_label")
val Res.string.email_submit: StringResource get() = string("email_submit")
val Res.string.featured_packages_note: StringResource get() = string("featured_packages_note")
val Res.string.featured_selling_point_first: StringResource get() = string("featured_selling_point_first")
val Res.string.featured_selling_point_second: StringResource get() = string("featured_selling_point_second")
val Res.string.featured_selling_point_third: StringResource get() = string("featured_selling_point_third")
val Res.string.featured_selling_points_title: StringResource get() = string("featured_selling_points_title")
val Res.string.proceed_button_label: StringResource get() = string("proceed_button_label")
val Res.string.proceed_disclaimer: StringResource get() = string("proceed_disclaimer")
val Res.string.proceed_terms: StringResource get() = string("proceed_terms")
/**
 * Back to camelCase keys. phoneFreeTrial is a separate key from phone_free_trial above.
 */
val Res.string.purchasePhoneTypeTitle: StringResource get() = string("purchasePhoneTypeTitle")
val Res.string.phoneFreeTrial: StringResource get() = string("phoneFreeTrial")
val Res.string.emailVerificationClickToResend: StringResource get() = string("emailVerificationClickToResend")
val Res.string.emailVerificationContactSupport: StringResource get() = string("emailVerificationContactSupport")
val Res.string.emailVerificationDesc: StringResource get() = string("emailVerificationDesc")
val Res.string.emailVerificationDidntReceiveCode: StringResource get() = string("emailVerificationDidntReceiveCode")
val Res.string.emailVerificationInvalidCode: StringResource get() = string("emailVerificationInvalidCode")
val Res.string.emailVerificationLimitReached: StringResource get() = string("emailVerificationLimitReached")
val Res.string.emailVerificationNewCodeSent: StringResource get() = string("emailVerificationNewCodeSent")
val Res.string.emailVerificationResendIn: StringResource get() = string("emailVerificationResendIn")
val Res.string.emailVerificationTitle: StringResource get() = string("emailVerificationTitle")
val Res.string.submit: StringResource get() = string("submit")
val Res.string.loginBottomInfo: StringResource get() = string("loginBottomInfo")
val Res.string.loginText: StringResource get() = string("loginText")
val Res.string.password: StringResource get() = string("password")
val Res.string.signupBottomInfo: StringResource get() = string("signupBottomInfo")
val Res.string.signupPassword: StringResource get() = string("signupPassword")
val Res.string.signupText: StringResource get() = string("signupText")
val Res.string.ssoLoginWith: StringResource get() = string("ssoLoginWith")
val Res.string.ssoSignupWith: StringResource get() = string("ssoSignupWith")
val Res.string.validatePasswordLength: StringResource get() = string("validatePasswordLength")
/**
 * The billing-cycle labels are also reached through the getX wrapper pairs in ResAliases.kt, which
 * forward to these properties.
 */
val Res.string.changeBillingCycleMonthly: StringResource get() = string("changeBillingCycleMonthly")
val Res.string.changeBillingCyclePaidPerMonth: StringResource get() = string("changeBillingCyclePaidPerMonth")
val Res.string.changeBillingCyclePaidPerWeek: StringResource get() = string("changeBillingCyclePaidPerWeek")
val Res.string.changeBillingCyclePaidPerYear: StringResource get() = string("changeBillingCyclePaidPerYear")
val Res.string.changeBillingCycleWeekly: StringResource get() = string("changeBillingCycleWeekly")
val Res.string.changeBillingCycleYearly: StringResource get() = string("changeBillingCycleYearly")
/**
 * These camelCase phoneSubscriptionPricePer* keys are distinct from the snake_case
 * phone_subscription_price_per_* keys above. The ResAliases.kt wrappers forward to these ones.
 */
val Res.string.phoneSubscriptionPricePerMonth: StringResource get() = string("phoneSubscriptionPricePerMonth")
val Res.string.phoneSubscriptionPricePerWeek: StringResource get() = string("phoneSubscriptionPricePerWeek")
val Res.string.phoneSubscriptionPricePerYear: StringResource get() = string("phoneSubscriptionPricePerYear")
val Res.string.purchasePhoneCountrySubtitle: StringResource get() = string("purchasePhoneCountrySubtitle")
val Res.string.purchasePhoneCountryTitle: StringResource get() = string("purchasePhoneCountryTitle")
val Res.string.purchasePhoneNumberTitle: StringResource get() = string("purchasePhoneNumberTitle")
val Res.string.purchasePhoneRegionTitle: StringResource get() = string("purchasePhoneRegionTitle")
/**
 * The plain, CA and US search strings each also have a getter pair in ResAliases.kt.
 */
val Res.string.purchasePhoneSearch: StringResource get() = string("purchasePhoneSearch")
val Res.string.purchasePhoneSearchCA: StringResource get() = string("purchasePhoneSearchCA")
val Res.string.purchasePhoneSearchUS: StringResource get() = string("purchasePhoneSearchUS")
/**
 * Capitalised keys are kept exactly as they stand, because the key string is what identifies the
 * resource.
 */
val Res.string.ErrorOccured: StringResource get() = string("ErrorOccured")
val Res.string.ErrorMessage: StringResource get() = string("ErrorMessage")
val Res.string.Retry: StringResource get() = string("Retry")
val Res.string.Back: StringResource get() = string("Back")
val Res.string.ErrorNoInternetConnection: StringResource get() = string("ErrorNoInternetConnection")
val Res.string.ErrorNoInternetConnectionTitle: StringResource get() = string("ErrorNoInternetConnectionTitle")
val Res.string.PurchasePhoneNumbersNotFound: StringResource get() = string("PurchasePhoneNumbersNotFound")
val Res.string.PurchasePhoneNumbersNotFoundDescription: StringResource get() = string("PurchasePhoneNumbersNotFoundDescription")

/**
 * Drawable ids follow the property name, e.g. ic_google gives "drawable:ic_google". The upArrow
 * and downArrow accessors in ResAliases.kt do not follow this rule.
 */
val Res.drawable.ic_apple: DrawableResource get() = drawable("ic_apple")
val Res.drawable.ic_chevron_right: DrawableResource get() = drawable("ic_chevron_right")
val Res.drawable.ic_email: DrawableResource get() = drawable("ic_email")
val Res.drawable.ic_email_address: DrawableResource get() = drawable("ic_email_address")
val Res.drawable.ic_google: DrawableResource get() = drawable("ic_google")
val Res.drawable.ic_password: DrawableResource get() = drawable("ic_password")
val Res.drawable.ic_password_hidden: DrawableResource get() = drawable("ic_password_hidden")
val Res.drawable.ic_password_shown: DrawableResource get() = drawable("ic_password_shown")
val Res.drawable.ic_selling_point_first: DrawableResource get() = drawable("ic_selling_point_first")
val Res.drawable.ic_selling_point_second: DrawableResource get() = drawable("ic_selling_point_second")
val Res.drawable.ic_selling_point_third: DrawableResource get() = drawable("ic_selling_point_third")
