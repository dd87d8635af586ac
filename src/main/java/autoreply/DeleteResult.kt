/*
 * Wraps one DeleteRequest in a FetchResource of Unit. Each builder changes this same object's
 * state and returns it, so a caller can emit withLoading() and later the same instance's success
 * or error.
 */
package autoreply

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * Outcome of a DeleteRequest; the builders change this instance and return it.
 */
class DeleteResult(val request: DeleteRequest) : FetchResource<Unit>() {

    override fun hasData(): Boolean = data != null

    fun withLoading(): DeleteResult {
        setToLoading()
        return this
    }

    fun withSuccess(): DeleteResult {
        setToSuccess(Unit)
        return this
    }

    fun withError(errorResponse: ErrorResponse?): DeleteResult {
        setToError(errorResponse)
        return this
    }
}
