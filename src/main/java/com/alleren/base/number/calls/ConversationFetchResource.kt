/*
 * Wraps a Conversation in a FetchResource<Boolean> whose state is switched to error or success by
 * chainable setters. hasData always reports false, and isHandled is a mutable flag for callers.
 */
package com.alleren.base.number.calls

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.http.entities.ErrorResponse

class ConversationFetchResource(conversation: Conversation) : FetchResource<Boolean>() {

    var isHandled = false

    val conversation: Conversation = conversation

    override fun hasData(): Boolean {
        return false
    }

    fun setErrorState(): ConversationFetchResource {
        setToError(ErrorResponse())
        return this
    }

    fun setSuccessState(): ConversationFetchResource {
        setToSuccess(true)
        return this
    }
}
