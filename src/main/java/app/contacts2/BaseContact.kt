/*
 * The common contract that ContactInfo extends; getNormalizedName is the only getter here that
 * cannot return null.
 */
package app.contacts2

/** What every contact shown in the app has: a name to show and sort by, initials and an avatar. */
interface BaseContact {
    fun getAvatarPhotoUrlString(): String?

    fun getDisplayName(): String?

    fun getInitials(): String?

    fun getNormalizedName(): String
}
