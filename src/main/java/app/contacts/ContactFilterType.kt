/*
 * Only ALLEREN and PHONE get pages in the contacts pager; COMBINED has no page there.
 */
package app.contacts

/**
 * Which contacts a contact list shows: the user's Alleren contacts, the device's contacts, or
 * both together (used when composing a message).
 */
enum class ContactFilterType {
    ALLEREN,
    PHONE,
    COMBINED
}
