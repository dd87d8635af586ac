/*
 * Wraps an existing BlockedNumberResource and forwards its state, error, data, hasData and
 * message, so later changes to the wrapped resource show through this one. Only number is copied
 * at construction. contact and isHandled are plain mutable fields that callers set.
 */
package com.alleren.base.repository

import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.BlockedNumber
import com.alleren.base.repository.http.entities.ErrorResponse

/** A block result together with the contact of the blocked number, shown once. */
class BlockedNumberWithContactResource(private val blockedNumberResource: BlockedNumberResource) :
    BlockedNumberResource(blockedNumberResource.number) {
    var contact: Contact? = null
    var isHandled = false

    override fun getState(): State = blockedNumberResource.state

    override fun getErrorResponse(): ErrorResponse? = blockedNumberResource.errorResponse

    override fun hasData(): Boolean = blockedNumberResource.hasData()

    override fun getData(): BlockedNumber? = blockedNumberResource.data

    override fun getLocalizedErrorMessage(): String =
        blockedNumberResource.localizedErrorMessage
}
