/*
 * Searches for free trial numbers by area code and claims a chosen number through the API service
 * taken from the injected manager. Each result is wrapped in a fetch resource. searchFreeNumbers
 * runs the call on the IO dispatcher and maps the response to success or error. getFreeNumbers and
 * claimTrialNumber expose LiveData that emits loading first and then the outcome. A claimed number
 * is stored through the database transaction before success is emitted.
 */
package com.alleren.base.repository

import android.util.Log
import androidx.lifecycle.liveData
import app.analytics4.AnalyticsLogger
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TrialNumberRepository(
    baseApiManager: BaseApiManager,
    val numbersDBTransaction: NumbersDBTransaction,
) {
    companion object {
        const val tag = "TrialNumberRepository"
    }

    val baseApiService: BaseApiService = baseApiManager.baseApiService

    suspend fun searchFreeNumbers(areaCode: String): TrialNumberSearchResource =
        withContext(Dispatchers.IO) {
            val freeNumbers = baseApiService.getFreeNumbers(areaCode)

            try {
                val response = freeNumbers.execute()
                val body = response.body()
                // A non-empty body is success; for example, a body of two numbers gives a success
                // resource holding both.
                if (body != null && body.isNotEmpty()) TrialNumberSearchResource().success(body)
                else {
                    if (response.isSuccessful) {
                        // A successful call with an empty list is still success, so callers see no
                        // numbers rather than an error; a successful call with a null body becomes
                        // a blank error.
                        if (body != null && body.isEmpty()) TrialNumberSearchResource().success(
                            emptyList()
                        )
                        else {
                            //something strange happened
                            TrialNumberSearchResource().error(ErrorResponse())
                        }
                    } else {
                        // On a failed status, the error body is parsed into the server's error
                        // response.
                        TrialNumberSearchResource().error(HTTPHelper.getErrorResponse(response.errorBody()))
                    }
                }

            } catch (e: Exception) {
                // An exception thrown while executing the call or reading the response becomes a
                // blank error instead of leaving the coroutine.
                e.printStackTrace()
                Log.d(tag, "exception: $e")

                TrialNumberSearchResource().error(ErrorResponse())
            }
        }


    /**
     * A null area code is passed to the analytics logger as null but searched as an empty string.
     */
    fun getFreeNumbers(coroutineContext: CoroutineContext, areaCode: String?) = liveData(
        context = coroutineContext + Dispatchers.IO
    ) {
        AnalyticsLogger.logFreeNumbersSearch(areaCode)

        emit(TrialNumberSearchResource().loading())
        // Observers get exactly two values: loading, then the single search result.
        emit(searchFreeNumbers(areaCode.orEmpty()))


    }





    /**
     * Claims the chosen free number: posts the verification hash (and the captcha answer when there
     * is one); a claimed number is saved to the database. Emits loading, then the outcome.
     */
    fun claimTrialNumber(context: CoroutineContext, params: TrialNumberClaimQueryParams) =
        liveData(context + Dispatchers.IO) {
            emit(TrialNumberClaimResource().loading())
            try {
                // The captcha entry is added only when the params carry one.
                val payload = mutableMapOf("claimVerify" to params.claimVerify)
                params.captcha?.let { payload["captcha"] = it }
                val response = baseApiService.claimTrialNumber(params.trialNumber.number ?: "", payload).execute()
                val body = response.body()
                // Success needs a successful status, a non-null body and the body's own success
                // flag; anything else is read as an error body.
                if (response.isSuccessful && body != null && body.isSuccess) {
                    // The save runs before success is emitted, so observers reacting to success
                    // already find the number stored.
                    body.data?.let { numbersDBTransaction.save(it, true) }
                    emit(TrialNumberClaimResource().success(body))
                } else {
                    emit(TrialNumberClaimResource().error(HTTPHelper.getErrorResponse(response.errorBody())))
                }
            } catch (e: Exception) {
                // Unlike the search, no stack trace is printed here; the exception still ends as a
                // blank error resource.
                Log.d(tag, "exception: $e")
                emit(TrialNumberClaimResource().error(ErrorResponse()))
            }
        }
}
