/*
 * Holds the state of one auto-reply rule save, built for a given request. Each with-method sets
 * loading, success or error through the base resource and returns the same instance, so a caller
 * can create and mark it in one chained call.
 */
package autoreply

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse

class AutoReplyResource(val request: AutoReplySaveParam) : FetchResource<SingleItemResponse<AutoReplyRule>>() {

    override fun hasData(): Boolean {
        // A success whose response carries no inner rule still counts as having no data.
        return data?.data != null
    }

    fun withError(errorResponse: ErrorResponse) : AutoReplyResource {
        this.setToError(errorResponse)
        return this
    }

    fun withLoading() : AutoReplyResource {
        this.setToLoading()
        return this
    }

    fun withSuccess(successResponse: SingleItemResponse<AutoReplyRule>) : AutoReplyResource {
        this.setToSuccess(successResponse)
        return this
    }
}
