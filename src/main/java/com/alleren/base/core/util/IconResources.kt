/*
 * Maps inputs to drawable resource ids: a country code to a flag found by name, a number-group
 * string to one of two number-type icon sets, and a subscription's platform to a store logo.
 * Unknown or null inputs fall back to a default drawable, except the flag lookup, which yields 0
 * when nothing matches.
 */
package com.alleren.base.core.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.release.R
import java.util.Locale

abstract class IconResources {

    companion object {
        /**
         * For "US" this looks up the drawable named "flags_us".
         */
        @JvmStatic
        @DrawableRes
        fun getFlagResId(context: Context, countryCode: String): Int =
            context.resources.getIdentifier(
                "flags_${countryCode.lowercase(Locale.getDefault())}",
                "drawable",
                context.packageName
            )

        @JvmStatic
        @DrawableRes
        fun getNumberTypeIcon(numberGroup: String?, withBackground: Boolean): Int =
            if (withBackground) {
                // Any other group, including null, gets the mobile icon.
                when (numberGroup) {
                    "number_group_land_line_icon" -> R.drawable.ic_number_type_landline_withbg
                    "number_group_toll_free_icon" -> R.drawable.ic_number_type_toll_free_number_withbg
                    "number_group_sms_icon" -> R.drawable.ic_number_type_mobile_phone_sms_withbg
                    else -> R.drawable.ic_number_type_mobile_phone_withbg
                }
            } else {
                when (numberGroup) {
                    "number_group_land_line_icon" -> R.drawable.ic_number_type_local
                    "number_group_toll_free_icon" -> R.drawable.ic_number_type_toll_free
                    "number_group_sms_icon" -> R.drawable.ic_number_type_sms
                    else -> R.drawable.ic_number_type_mobile
                }
            }

        @DrawableRes
        fun getNumberTypeGreyIcon(numberGroup: String?): Int =
            when (numberGroup) {
                "number_group_land_line_icon" -> R.drawable.ic_number_type_landline_grey
                else -> R.drawable.ic_number_type_mobile_grey
            }

        /**
         * A null subscription or any platform other than "apple" or "google" gets the app logo.
         */
        @JvmStatic
        @DrawableRes
        fun getSubscriptionIcon(subscription: AccountSubscription?): Int =
            when (subscription?.platform) {
                "apple" -> R.drawable.ic_apple
                "google" -> R.drawable.ic_playstore
                else -> R.drawable.ic_alleren_short_logo
            }
    }
}
