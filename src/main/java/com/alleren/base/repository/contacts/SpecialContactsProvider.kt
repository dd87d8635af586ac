/*
 * Maps phone numbers to built-in placeholder contacts: the app's own numbers, plus anonymous,
 * restricted and unknown callers. The placeholders for the three fixed numbers are each built once
 * on first use and then reused, while app-number contacts are built afresh on every call. Avatars
 * and the protected number list come from the injected SpecialContactsSource.
 */
package com.alleren.base.repository.contacts

import com.alleren.release.R
import app.providers.SpecialContactsSource

class SpecialContactsProvider(private val resourceProvider: SpecialContactsSource) {

    /**
     * Lazy, so the avatar is loaded only when a matching number is first looked up, and the same
     * instance is returned afterwards.
     */
    private val anonymousContact: Contact by lazy {
        Contact().setId("anonymous266696687")
                .setName(ANONYMOUS_NAME)
                .setType(Contact.CONTACT_TYPE_ALLEREN)
                .setNumber(ANONYMOUS_NUMBER, false)
                .setPhoto(resourceProvider.avatar(R.drawable.ic_profile_avatar))
    }

    private val restrictedContact: Contact by lazy {
        Contact().setId("restricted7378742833")
                .setName(RESTRICTED_NAME)
                .setType(Contact.CONTACT_TYPE_ALLEREN)
                .setNumber(RESTRICTED_NUMBER, false)
                .setPhoto(resourceProvider.avatar(R.drawable.ic_profile_avatar))
    }

    private val unknownContact: Contact by lazy {
        Contact().setId("unknown8656696")
                .setName(UNKNOWN_NAME)
                .setType(Contact.CONTACT_TYPE_ALLEREN)
                .setNumber(UNKNOWN_NUMBER, false)
                .setPhoto(resourceProvider.avatar(R.drawable.ic_profile_avatar))
    }

    /**
     * Read from the source on every call and not cached.
     */
    fun provideAllerenProtectedNumbers(): Array<String> {
        return resourceProvider.allerenProtectedNumbers()
    }

    /**
     * The order is anonymous, unknown, restricted, then the protected numbers. Duplicates are not
     * removed.
     */
    fun provideSpecialNumbers(): Array<String> {
        return arrayOf(ANONYMOUS_NUMBER, UNKNOWN_NUMBER, RESTRICTED_NUMBER) + resourceProvider.allerenProtectedNumbers()
    }

    private fun provideAllerenContact(allerenNumber: String): Contact {
        // Every alleren contact gets the same id; only the number differs, and a new object is
        // built on each call.
        return Contact().setId("alleren6137770646")
                .setName(ALLEREN_NAME)
                .setType(Contact.CONTACT_TYPE_ALLEREN)
                .setNumber(allerenNumber, false)
                .setPhoto(resourceProvider.avatar(R.drawable.ic_hushedappicon))
    }

    fun provideSpecialAllerenContact(phoneNumber: String, allerenNumbers: List<String>): Contact? {

        // The caller's alleren numbers are checked first, so they win over the fixed special
        // numbers.
        if (allerenNumbers.contains(phoneNumber))
            return provideAllerenContact(phoneNumber)

        if (phoneNumber == ANONYMOUS_NUMBER)
            return anonymousContact

        if (phoneNumber == UNKNOWN_NUMBER)
            return unknownContact

        if (phoneNumber == RESTRICTED_NUMBER)
            return restrictedContact

        // Returns null for any other number, such as an ordinary mobile number.
        return null
    }

    companion object {

        /**
         * Matched by exact string equality, so a number formatted differently will not map to its
         * placeholder.
         */
        const val ANONYMOUS_NUMBER = "+266696687"
        const val RESTRICTED_NUMBER = "+7378742833"
        const val UNKNOWN_NUMBER = "+8656696"

        const val ANONYMOUS_NAME = "Anonymous"
        const val RESTRICTED_NAME = "Restricted"
        const val UNKNOWN_NAME = "Unknown"
        const val ALLEREN_NAME = "Alleren"

    }
}
