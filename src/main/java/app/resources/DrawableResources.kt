/*
 * Builds one lazily created drawable resource object per image or animation file and exposes most
 * of them as read-only extension properties on ResourceDrawables. Each private lazy value pairs an
 * id made of "drawable:" plus the file's base name with a single resource item holding that file's
 * path, so there is exactly one candidate file per resource. The public getters only hand back the
 * cached private value, so the object is built on the first read through its getter and every
 * later read returns that same instance. The getters ignore their receiver, so the result is
 * identical whatever ResourceDrawables value they are called on.
 */
package app.resources

import org.jetbrains.compose.resources.DrawableResource as IconValue
import org.jetbrains.compose.resources.ResourceItem as LocaleResourceFile

/**
 * The first read runs this block once, under the default synchronized lazy mode. For example, the
 * id "drawable:ic_alert_circle" is the file name ic_alert_circle.xml without its extension, and
 * the path is the shared generated-resources prefix plus drawable/ plus that file name. The empty
 * qualifier set puts no locale, theme or density restriction on this single item, and the two -1L
 * values are the offset and size, left unset so the whole file is addressed rather than a byte
 * range inside it.
 */
private val getAlertCircle: IconValue by lazy { 
    IconValue("drawable:ic_alert_circle", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_alert_circle.xml", -1L, -1L)))
}

/**
 * The id suffix and the path are written out separately, so renaming the file means changing both
 * here; nothing derives one from the other.
 */
private val getAlertRed: IconValue by lazy { 
    IconValue("drawable:ic_alert_red", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_alert_red.xml", -1L, -1L)))
}

private val getApple: IconValue by lazy { 
    IconValue("drawable:ic_apple", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_apple.xml", -1L, -1L)))
}

private val getCheck: IconValue by lazy { 
    IconValue("drawable:ic_check", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_check.xml", -1L, -1L)))
}

private val getCheckGreen: IconValue by lazy { 
    // This has a distinct id and file from ic_check above, so the two are cached and resolved
    // independently.
    IconValue("drawable:ic_check_green", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_check_green.xml", -1L, -1L)))
}

// Has no public accessor.
private val getChevronDown: IconValue by lazy { 
    IconValue("drawable:ic_chevron_down", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_chevron_down.xml", -1L, -1L)))
}

private val getChevronRight: IconValue by lazy { 
    IconValue("drawable:ic_chevron_right", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_chevron_right.xml", -1L, -1L)))
}

private val getCrossCircle: IconValue by lazy { 
    IconValue("drawable:ic_cross_circle", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_cross_circle.xml", -1L, -1L)))
}

/**
 * This follows the same pattern as every entry: one lazy value, one id, one unqualified item with
 * -1L offset and size.
 */
private val getDownArrow: IconValue by lazy { 
    IconValue("drawable:ic_down_arrow", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_down_arrow.xml", -1L, -1L)))
}

private val getEmail: IconValue by lazy { 
    IconValue("drawable:ic_email", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_email.xml", -1L, -1L)))
}

private val getEmailAddress: IconValue by lazy { 
    IconValue("drawable:ic_email_address", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_email_address.xml", -1L, -1L)))
}

private val getErrorGeneric: IconValue by lazy { 
    IconValue("drawable:ic_error_generic", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_error_generic.xml", -1L, -1L)))
}

private val getErrorNoInternet: IconValue by lazy { 
    IconValue("drawable:ic_error_no_internet", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_error_no_internet.xml", -1L, -1L)))
}

private val getErrorNoLocation: IconValue by lazy { 
    IconValue("drawable:ic_error_no_location", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_error_no_location.xml", -1L, -1L)))
}

private val getGoogle: IconValue by lazy { 
    IconValue("drawable:ic_google", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_google.xml", -1L, -1L)))
}

private val getHide: IconValue by lazy { 
    IconValue("drawable:ic_hide", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_hide.xml", -1L, -1L)))
}

/**
 * The base name in the id and the file name in the path must stay in step, as in every other
 * entry, or the id no longer matches the file it names.
 */
private val getAllerenLogo: IconValue by lazy { 
    IconValue("drawable:ic_alleren_logo", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_alleren_logo.xml", -1L, -1L)))
}

private val getInfo: IconValue by lazy { 
    IconValue("drawable:ic_info", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_info.xml", -1L, -1L)))
}

private val getNoFees: IconValue by lazy { 
    IconValue("drawable:ic_no_fees", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_no_fees.xml", -1L, -1L)))
}

private val getPassword: IconValue by lazy { 
    IconValue("drawable:ic_password", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_password.xml", -1L, -1L)))
}

private val getReveal: IconValue by lazy { 
    IconValue("drawable:ic_reveal", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_reveal.xml", -1L, -1L)))
}

private val getSearch: IconValue by lazy { 
    IconValue("drawable:ic_search", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_search.xml", -1L, -1L)))
}

private val getUnlimited: IconValue by lazy { 
    IconValue("drawable:ic_unlimited", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_unlimited.xml", -1L, -1L)))
}

private val getUpArrow: IconValue by lazy { 
    IconValue("drawable:ic_up_arrow", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_up_arrow.xml", -1L, -1L)))
}

private val getUser: IconValue by lazy { 
    IconValue("drawable:ic_user", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_user.xml", -1L, -1L)))
}

private val getX: IconValue by lazy { 
    IconValue("drawable:ic_x", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/ic_x.xml", -1L, -1L)))
}

/**
 * Unlike the entries above, the path ends in .json rather than .xml, yet it is declared through
 * the same drawable type and id prefix. The id still drops the extension, giving
 * "drawable:onboarding_logo_animation".
 */
private val getOnboardingLogoAnimation: IconValue by lazy { 
    IconValue("drawable:onboarding_logo_animation", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/onboarding_logo_animation.json", -1L, -1L)))
}

/**
 * This differs from the previous animation only in id and file name. Each is a separate lazy
 * value, so reading one does not build the other.
 */
private val getOnboardingLogoAnimationNoIcons: IconValue by lazy { 
    IconValue("drawable:onboarding_logo_animation_no_icons", 
    setOf(LocaleResourceFile(emptySet(), "composeResources/com.alleren.shared.generated.resources/drawable/onboarding_logo_animation_no_icons.json", -1L, -1L)))
}

/**
 * Each getter returns the cached instance above instead of constructing a new one, so repeated
 * reads yield the same object. The first read of a getter is what triggers that value's lazy
 * block.
 */
public val ResourceDrawables.AlertCircle: IconValue get() = getAlertCircle

public val ResourceDrawables.AlertRed: IconValue get() = getAlertRed

public val ResourceDrawables.Apple: IconValue get() = getApple

public val ResourceDrawables.Check: IconValue get() = getCheck

public val ResourceDrawables.CheckGreen: IconValue get() = getCheckGreen

public val ResourceDrawables.ChevronRight: IconValue get() = getChevronRight

public val ResourceDrawables.CrossCircle: IconValue get() = getCrossCircle

public val ResourceDrawables.DownArrow: IconValue get() = getDownArrow

public val ResourceDrawables.Email: IconValue get() = getEmail

public val ResourceDrawables.EmailAddress: IconValue get() = getEmailAddress

public val ResourceDrawables.ErrorGeneric: IconValue get() = getErrorGeneric

public val ResourceDrawables.ErrorNoInternet: IconValue get() = getErrorNoInternet

public val ResourceDrawables.ErrorNoLocation: IconValue get() = getErrorNoLocation

public val ResourceDrawables.Google: IconValue get() = getGoogle

/**
 * The getters appear in the same order as the private values above, which makes it easy to check
 * that each value has its matching getter.
 */
public val ResourceDrawables.Hide: IconValue get() = getHide

public val ResourceDrawables.AllerenLogo: IconValue get() = getAllerenLogo

public val ResourceDrawables.Info: IconValue get() = getInfo

public val ResourceDrawables.NoFees: IconValue get() = getNoFees

public val ResourceDrawables.Password: IconValue get() = getPassword

public val ResourceDrawables.Reveal: IconValue get() = getReveal

public val ResourceDrawables.Search: IconValue get() = getSearch

public val ResourceDrawables.Unlimited: IconValue get() = getUnlimited

public val ResourceDrawables.UpArrow: IconValue get() = getUpArrow

public val ResourceDrawables.User: IconValue get() = getUser

public val ResourceDrawables.X: IconValue get() = getX

public val ResourceDrawables.OnboardingLogoAnimation: IconValue get() = getOnboardingLogoAnimation

/**
 * This is the last getter. Adding a drawable means adding both a private lazy value, with a
 * matching id and path, and a getter here that returns it.
 */
public val ResourceDrawables.OnboardingLogoAnimationNoIcons: IconValue get() = getOnboardingLogoAnimationNoIcons
