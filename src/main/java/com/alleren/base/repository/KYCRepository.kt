/*
 * Fetches a KYC inquiry and reports progress as LoadState values through a StateFlow. A cold flow
 * checks connectivity, signals loading, runs the API request and maps the reply, and stateIn then
 * starts it in a new IO-dispatcher scope. Every failure path, including a null body or a thrown
 * exception, ends in an Error state rather than propagating.
 */
package com.alleren.base.repository

import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.entities.kyc.InquiryPayload
import com.alleren.base.repository.http.entities.kyc.InquiryResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import app.analytics3.DispatchersProvider
import kyc.KycInquiry
import mappers.toKmpKycInquiry
import app.network.NetworkStatusChecker
import app.state.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class KYCRepository(
    private val baseApiService: BaseApiService,
    private val networkChecker: NetworkStatusChecker,
    private val dispatchersProvider: DispatchersProvider,
) {
    /**
     * Builds the fallback error used when no usable response body exists, with a localized message
     * taken from a default ErrorResponse.
     */
    private fun getGenericErrorForInquiryResource(): LoadState.Error {
        val errorResponse = ErrorResponse()
        errorResponse.message = ErrorResponse.getLocalizedErrorMessage(ErrorResponse())
        return LoadState.Error(errorResponse)
    }

    /**
     * The suspending stateIn waits for the first emission, so callers get a StateFlow whose
     * initial value is NoInternet or Loading, with later states arriving as the request finishes.
     */
    suspend fun getInquiry(inquiryPayload: InquiryPayload): StateFlow<LoadState<KycInquiry>> =
        flow {
            if (!networkChecker.isNetworkAvailable()) {
                emit(LoadState.NoInternet)
                // Without a network the flow ends here, so no request is made and NoInternet stays
                // the final state.
                return@flow
            }

            emit(LoadState.Loading)

            try {
                baseApiService.getInquiry(inquiryPayload).execute().body()
                    ?.let { itemResponse: SingleItemResponse<InquiryResponse> ->
                        if (itemResponse.isSuccess) {
                            emit(
                                LoadState.Success(
                                    itemResponse.data.toKmpKycInquiry(),
                                ),
                            )
                        } else {
                            val err = ErrorResponse()
                            err.message = ErrorResponse.getLocalizedErrorMessage(ErrorResponse())
                            err.setErrorCode(itemResponse.errorCode)
                            err.message = itemResponse.message
                            emit(LoadState.Error(err))
                        }
                    }
                    ?: run {
                        emit(getGenericErrorForInquiryResource())
                    }
            } catch (e: Exception) {
                emit(getGenericErrorForInquiryResource())
            }
        }.stateIn(
            CoroutineScope(dispatchersProvider.io()),
        )
}
