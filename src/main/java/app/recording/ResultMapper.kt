/*
 * Maps a FetchState to a FetchResult by its state. The object wraps the same extension for callers
 * that need a plain function.
 */
package app.recording

import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.http.entities.ErrorResponse

fun FetchState.toResult(): FetchResult =
    when (this.state) {
        // The cast throws if data holds a non-null value that is not a String.
        FetchResource.State.SUCCESS -> FetchResult.Success(this.data as String?)
        FetchResource.State.ERROR -> FetchResult.Error(this.errorResponse)
        else -> FetchResult.Error(ErrorResponse())
    }

object ResultMapper {
    fun toResult(fetchState: FetchState): FetchResult = fetchState.toResult()
}
