/*
 * Each setter moves the shared FetchResource state to loading, success or error before returning
 * the resource, so a state change and its use can be one expression.
 */
package com.alleren.base.core.app

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * The state of one document upload; on success the data is the uploaded file's URL. The builder
 * methods change and return this same instance.
 */
class DocumentUploadResource : FetchResource<String>() {

    fun success(url: String): DocumentUploadResource {
        setToSuccess(url)
        return this
    }

    fun error(response: ErrorResponse?): DocumentUploadResource {
        setToError(response)
        return this
    }

    fun loading(): DocumentUploadResource {
        setToLoading()
        return this
    }

    /**
     * Reports data only in the success state with a non-null URL, so loading and error always give
     * false.
     */
    override fun hasData(): Boolean = state == State.SUCCESS && data != null
}
