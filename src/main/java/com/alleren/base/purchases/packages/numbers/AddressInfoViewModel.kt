/*
 * Exposes address data to the UI. Each private MutableLiveData trigger feeds a public LiveData
 * through switchMap, which asks the repository for a new result LiveData each time a value is
 * posted. Callers call a load, submit or upload function, then observe the matching public
 * LiveData. Every repository call receives the viewModelScope coroutine context, so that work is
 * tied to this ViewModel's lifetime.
 */
package com.alleren.base.purchases.packages.numbers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.core.app.DocumentUploadResource
import com.alleren.base.repository.database.entities.PhoneNumber

class AddressInfoViewModel(val repository: AddressInfoRepository) : ViewModel() {

    /**
     * Carries no data. Posting null is by itself the signal that reruns fetchExistingAddress.
     */
    private val existingAddressTrigger = MutableLiveData<Any?>()

    val existingAddresses: LiveData<CustomerAddressResource> =
        existingAddressTrigger.switchMap {
            repository.fetchExistingAddress(viewModelScope.coroutineContext)
        }

    /**
     * Holds the address id to upload for. Each new id replaces the previous upload LiveData as the
     * source of documentUpload.
     */
    private val uploadDocumentTrigger = MutableLiveData<String>()
    val documentUpload: LiveData<DocumentUploadResource> = uploadDocumentTrigger.switchMap { addressId ->
        repository.uploadAddressImage(addressId, viewModelScope.coroutineContext)
    }

    private val submitAddressTrigger = MutableLiveData<SubmitAddressTriggerPayload>()
    val addressSubmission: LiveData<AddressSubmissionResource> =
        submitAddressTrigger.switchMap { payload ->
            repository.submitAddress(
                payload.addressPayload,
                payload.existingNumber,
                viewModelScope.coroutineContext
            )
        }

    private val phoneAddressTrigger = MutableLiveData<String>()
    val phoneAddress: LiveData<PhoneAddressResource> = phoneAddressTrigger.switchMap {
        repository.fetchPhoneAddress(it, viewModelScope.coroutineContext)
    }

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * runs, only the last is delivered, so only one repository call follows.
     */
    fun loadExistingAddress() = existingAddressTrigger.postValue(null)

    fun loadPhoneAddress(phoneId: String) = phoneAddressTrigger.postValue(phoneId)

    fun submitAddress(
        addressPayload: CustomerAddressPayload,
        number: PhoneNumber?
    ) = submitAddressTrigger.postValue(
        SubmitAddressTriggerPayload(
            addressPayload,
            number
        )
    )

    fun uploadDocument(addressId: String) = uploadDocumentTrigger.postValue(addressId)

    private data class SubmitAddressTriggerPayload(
        val addressPayload: CustomerAddressPayload,
        val existingNumber: PhoneNumber?
    )

}
