/*
 * Holds a first and last name and derives up to two initials from them.
 */
package com.alleren.base.repository.contacts

class ContactName {
    private var firstName: String? = null
    private var lastName: String? = null

    constructor(name: String?) {
        if (name != null) {
            // Splits on single spaces and keeps the first and last pieces. "Ada Mary King" gives
            // Ada and King with initials "AK", while "Ada " gives an empty last piece and so only
            // "A".
            val names: List<String> = name.split(" ")
            if (names.isNotEmpty()) {
                firstName = names[0]
                if (names.size > 1) {
                    lastName = names.last()
                }
            }
        }
    }

    constructor(firstName: String?, lastName: String?) {
        this.firstName = firstName
        this.lastName = lastName
    }

    fun getInitials(): String {
        // An empty or null first name yields "" even when a last name exists.
        return if (!firstName.isNullOrEmpty()) {
            firstName?.let {
                if (!lastName.isNullOrEmpty()) {
                    String.format("%s%s", it[0], lastName!![0])
                } else {
                    String.format("%s", it[0])
                }
            }!!
        } else {
            ""
        }
    }
}
