/*
 * Pairs an unblocked-numbers result with a contact and a handled flag, forwarding state, error,
 * data and message reads to the wrapped resource.
 */
package com.alleren.base.repository

import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.http.entities.ErrorResponse

class UnblockedNumberWithContactResource(private val unblockedNumbersResource: UnblockedNumbersResource) :
    UnblockedNumbersResource(unblockedNumbersResource.numbers) {
    var contact: Contact? = null
    var isHandled = false

    override fun getState(): State = unblockedNumbersResource.state

    override fun getErrorResponse(): ErrorResponse? = unblockedNumbersResource.errorResponse

    override fun hasData(): Boolean = unblockedNumbersResource.hasData()
    override fun getData(): List<String>? = unblockedNumbersResource.data

    override fun getLocalizedErrorMessage(): String =
        unblockedNumbersResource.localizedErrorMessage
}
