/*
 * Fetches trial eligibility from BaseApiService on the IO dispatcher and maps the HTTP response
 * into a Result. Every branch returns by label to NetworkErrorHandler.tryCatchNetworkError.
 * Success needs both a successful status and a non-null body. A failed response becomes
 * ServerError only when its parsed error body carries an error code.
 */
package com.alleren.base.repository.purchasesV2

import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.NetworkErrorHandler
import com.alleren.base.repository.http.apis.BaseApiService
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.withContext
import network.result.ApiError
import network.result.Result
import com.alleren.base.repository.http.entities.TrialEligibility

class GetTrialEligibilityRepositoryV2Impl(
  private val baseApiService: BaseApiService,
  private val dispatchers: DispatchersProvider
) :
  GetTrialEligibilityRepositoryV2 {

  override suspend fun getTrialEligibility(): Result<TrialEligibility, ApiError> {
    return withContext(dispatchers.io()) {
      NetworkErrorHandler.tryCatchNetworkError {
        val trialEligibilityCall = baseApiService.getTrialEligibility()
        // execute() is synchronous, which is why the enclosing withContext moves it onto the IO
        // dispatcher.
        val response = trialEligibilityCall.execute()

        // Both InvalidResponseError branches share this message, e.g. "Expected non-null response
        // body for 204 No Content".
        val errorMessage: String =
          "Expected non-null response body for ${response.code()} ${response.message()}"

        if (response.isSuccessful) {
          val responseBody = response.body()

          if (responseBody != null) {
            return@tryCatchNetworkError Result.Success(responseBody)
          } else {
            return@tryCatchNetworkError Result.Failure(ApiError.InvalidResponseError(errorMessage))
          }
        } else {
          val errorResponse = HTTPHelper.getErrorResponse(response.errorBody())
          val errorCode = errorResponse.getErrorCode()
          // A missing error code falls back to InvalidResponseError with the shared message.
          if (errorCode != null) {
            return@tryCatchNetworkError Result.Failure(
              ApiError.ServerError(
                errorCode,
                errorResponse.getMessage(),
              ),
            )
          } else {
            return@tryCatchNetworkError Result.Failure(
              ApiError.InvalidResponseError(errorMessage),
            )
          }
        }
      }
    }
  }
}
