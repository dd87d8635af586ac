package autoreply

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse

/**
 * The payload is expected to be a SingleItemResponse wrapping an AutoReplyRule. hasData is false
 * when either one is null.
 */
class AutoReplyResource(val param: AutoReplySaveParam) : FetchResource() {

    override fun hasData(): Boolean {
        return ((data as SingleItemResponse?)?.data as AutoReplyRule?) != null
    }

    /**
     * These builders change this instance and return it, so calls can be chained.
     */
    fun withError(errorResponse: ErrorResponse) : AutoReplyResource {
        this.setToError(errorResponse)
        return this
    }

    fun withLoading() : AutoReplyResource {
        this.setToLoading()
        return this
    }

    fun withSuccess(successResponse: SingleItemResponse) : AutoReplyResource {
        this.setToSuccess(successResponse)
        return this
    }
}
