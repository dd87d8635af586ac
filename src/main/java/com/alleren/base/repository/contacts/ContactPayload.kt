/*
 * Snapshot of a contact's name, id, photo and numbers, sent as the save request body. unwrap
 * writes those four fields back, sharing the same numbers list.
 */
package com.alleren.base.repository.contacts

import com.alleren.base.repository.database.entities.AddressBookContact

class ContactPayload(bookContact: AddressBookContact) {

    private val name: String? = bookContact.name
    private val id: String? = bookContact.id
    private val photo: String? = bookContact.photo
    private val numbers: MutableList<String>? = bookContact.numbers

    fun unwrap(bookContact: AddressBookContact) {
        bookContact.id = id
        bookContact.name = name
        bookContact.photo = photo
        bookContact.numbers = numbers
    }

}
