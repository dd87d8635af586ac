/*
 * Holds the outcome of a single-rule request, with chainable builders that set the error or
 * success state on this same instance.
 */
package autoreply

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse

class AutoReplyRuleFetchResult: FetchResource<SingleItemResponse<AutoReplyRule>>() {
    fun withError(response: ErrorResponse?): AutoReplyRuleFetchResult {
        setToError(response)
        return this
    }

    fun withSuccess(successResponse: SingleItemResponse<AutoReplyRule>): AutoReplyRuleFetchResult {
        setToSuccess(successResponse)
        return this
    }

    /**
     * Data counts as present only when the wrapped response actually holds a rule, not merely when
     * a response exists.
     */
    override fun hasData(): Boolean {
        return this.data?.data != null
    }

}
