/*
 * Wraps a restore check in the FetchResource state holder, adding chainable setters that change
 * the state and return the same instance.
 */
package numberdetail

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.VerifyRestoreResponse

class RestoreResult : FetchResource<VerifyRestoreResponse>() {
    fun withError(response: ErrorResponse?): RestoreResult {
        setToError(response)
        return this
    }

    fun withLoading(): RestoreResult {
        setToLoading()
        return this
    }

    fun withSuccess(response: VerifyRestoreResponse): RestoreResult {
        setToSuccess(response)
        return this
    }

    /**
     * Data counts only in the SUCCESS state and only when it is non-null.
     */
    override fun hasData(): Boolean {
        return state == State.SUCCESS && data != null
    }
}
