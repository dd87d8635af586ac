/*
 * Picks an emoji for a group's package type, ignoring case, and returns an empty string for null
 * or unknown types.
 */
package app.billing2

import com.alleren.base.repository.http.entities.PackageGroup

fun PackageGroup.getPackageTypeEmoji(): String {
    return when (packageType?.lowercase()) {
        "prepaid" -> "🫰🏻"
        "subscription" -> "🗓️"
        "payg" -> "🌐"
        else -> ""
    }
}
