/*
 * Asks the backend whether a number can be restored and exposes the answer as LiveData. Each call
 * builds a new LiveData that emits a loading result, runs the blocking HTTP call on the IO
 * dispatcher, then emits one success or error result.
 */
package numberdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.VerifyRestoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

class RestoreRepository(baseApiManager: BaseApiManager) {
    private val service: BaseApiService = baseApiManager.baseApiService

    /**
     * The given ctx becomes part of the context the liveData block runs in, so cancelling it also
     * stops the fetch.
     */
    fun fetchRestoreStatus(numberId: String, ctx: CoroutineContext): LiveData<RestoreResult> =
        liveData<RestoreResult>(ctx) {
            emit(RestoreResult().withLoading())

            val result = withContext(Dispatchers.IO) {
                try {
                    val response: Response<VerifyRestoreResponse> = service.canRestore(numberId).execute()
                    // A non-2xx status and an empty body both become an error built from the error
                    // body.
                    if (!response.isSuccessful || response.body() == null) {
                        RestoreResult().withError(HTTPHelper.getErrorResponse(response.errorBody()))
                    } else {
                        RestoreResult().withSuccess(response.body()!!)
                    }
                } catch (ex: Exception) {
                    RestoreResult().withError(ErrorResponse())
                }
            }

            emit(result)
        }
}
