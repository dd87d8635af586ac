/*
 * Wraps blocking HTTP calls for customer and phone addresses in LiveData builders that run on the
 * IO dispatcher added to the caller's context. Each builder first emits a loading resource and
 * then one success or error resource. An exception, a missing body or a failed status falls
 * through to a generic error. Submitting an address creates or updates it, and when a phone number
 * is given it links the saved address to that number before reporting success.
 */
package com.alleren.base.purchases.packages.numbers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import app.analytics4.ErrorLogger

import kotlinx.coroutines.Dispatchers

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.DocumentUploadResource
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R

import kotlin.coroutines.CoroutineContext

class AddressInfoRepository(
    private val accountManager: AccountManager,
    baseApiManager: BaseApiManager,
    private val fileRepository: FileRepository
){

    /**
     * Read once at construction, so every call in this class goes through the same service
     * instance.
     */
    private val baseApiService: BaseApiService = baseApiManager.baseApiService

    fun fetchExistingAddress(parentContext: CoroutineContext) =
        liveData(parentContext.plus(Dispatchers.IO)) {

            emit(CustomerAddressResource().loading())
            try {
                // execute() blocks, which is why the builder runs on Dispatchers.IO rather than
                // only the caller's context.
                val response = baseApiService.getAccountAddress().execute()
                response.body()?.let {
                    if (response.isSuccessful) {
                        emit(CustomerAddressResource().success(it))
                        // Returning here ends the block so the trailing error is not emitted after
                        // a success.
                        return@liveData
                    }
                }
            }catch (e: Exception) {
            }

            // Reached after an exception, a null body or a non-successful status.
            emit(CustomerAddressResource().error(ErrorResponse()))
        }

    fun fetchPhoneAddress(phoneId:String, parentContext: CoroutineContext) =
        liveData(parentContext.plus(Dispatchers.IO)) {

            emit(PhoneAddressResource().loading())
            try {
                val response = baseApiService.getPhoneAddress(phoneId).execute()
                response.body()?.let {
                    // Needs both a successful HTTP status and the body's own isSuccess flag, then
                    // unwraps it.data.
                    if (response.isSuccessful && it.isSuccess) {
                        emit(PhoneAddressResource().success(it.data))
                        return@liveData
                    }
                }
            }catch (e: Exception) {
                ErrorLogger.logException(e)
            }

            emit(PhoneAddressResource().error(ErrorResponse()))
        }

    fun submitAddress(addressPayload: CustomerAddressPayload, number: PhoneNumber?, parentContext: CoroutineContext) =
        liveData(parentContext.plus(Dispatchers.IO)) {

            emit(AddressSubmissionResource().loading())

            // Built up front because a null address and any failure that falls to the end both use
            // this message.
            val defaultErrorResponse = ErrorResponse().apply {
                message = AllerenApp.getAppContext().getString(R.string.addressVerificationDefaultError)
            }

            val address = addressPayload.address
            // With no address there is nothing to create or update, so it errors before any
            // network call.
            if (address == null) {
                emit(AddressSubmissionResource().error(defaultErrorResponse))
                return@liveData
            }

            try {
                // isNew chooses create or update; both send the whole payload.
                val response = if (address.isNew) baseApiService.createAddress(addressPayload).execute() else baseApiService.updateAddress(addressPayload).execute()
                response.body()?.let {

                    if (response.isSuccessful && it.isSuccess) {
                        val customerAddress =  it.data


                        // Link the saved address to the existing phone number, if one was given
                        number?.let {

                            val payload = mapOf("addressId" to customerAddress.id)

                            val addResponse = baseApiService.setPhoneAddress(it.id, payload).execute()
                            val addResponseBody = addResponse.body()
                            // The link counts only when the status succeeds, the body exists and
                            // its isSuccess flag is set; otherwise the body's localized message
                            // (null if there is no body) becomes the error text.
                            if (addResponse.isSuccessful && addResponseBody != null && addResponseBody.isSuccess) {
                                emit(AddressSubmissionResource().success(customerAddress))
                            }else {
                                val errorResponse =  ErrorResponse().apply {
                                    message = addResponseBody?.localizedErrorMesage
                                }
                                emit(AddressSubmissionResource().error(errorResponse))
                            }
                            // Returns whether linking worked or failed, so the plain success below
                            // is emitted only when no number was passed.
                            return@liveData
                        }

                        emit(AddressSubmissionResource().success(customerAddress))
                        return@liveData
                    }
                }
            }catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            emit(AddressSubmissionResource().error(defaultErrorResponse))
        }

    fun uploadAddressImage(addressId: String, context: CoroutineContext): LiveData<DocumentUploadResource> {
        // Without an account id it returns LiveData that already holds an upload error and never
        // calls FileRepository.
        return if (accountManager.account?.id == null) {
            val errorResponse = ErrorResponse().apply {
                message = AllerenApp.getAppContext().getString(R.string.errorUploadingImage)
            }
            MutableLiveData<DocumentUploadResource>(DocumentUploadResource().error(errorResponse))
        } else fileRepository.uploadAddressDocsImage(context)
    }
}
