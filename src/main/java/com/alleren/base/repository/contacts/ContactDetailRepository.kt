/*
 * Saves and deletes a single address-book contact on the server, doing the work on the network
 * executor and reporting progress through a LiveData that the caller observes. Each public method
 * returns its LiveData at once, and the worker then posts loading followed by an error or a
 * success. Saving may first upload a profile image and stops if that upload fails. The local
 * database is changed only after the server call succeeds, and every error carries a localised
 * message built from app string resources.
 */
package com.alleren.base.repository.contacts

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.AppExecutors
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.database.ContactsDBTransaction
import com.alleren.base.repository.database.entities.AddressBookContact
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.release.R

class ContactDetailRepository(private val executors: AppExecutors,
                              private val fileRepository: FileRepository,
                              private val contactsDBTransaction: ContactsDBTransaction,
                              private val baseApiService: BaseApiService,
                              private val allerenSettings: AllerenSettings) {


    /**
     * postValue is used because the work runs off the main thread, so observers may see only the
     * latest of several quick posts.
     */
    fun saveContact(contact: AddressBookContact, profileImage: Bitmap?): LiveData<ContactDetailResource> {
        val liveData = MutableLiveData<ContactDetailResource>()
        executors.networkExecutor.execute { sendContactToServer(contact, profileImage, liveData) }
        return liveData
    }

    fun deleteContact(contact: AddressBookContact): LiveData<ContactDetailResource> {
        val liveData = MutableLiveData<ContactDetailResource>()
        executors.networkExecutor.execute { deleteFromServer(contact, liveData) }
        return liveData
    }

    private fun deleteFromServer(contact: AddressBookContact, resourceLiveData: MutableLiveData<ContactDetailResource>) {
        val detailResource = ContactDetailResource()
        detailResource.setLoading()
        resourceLiveData.postValue(detailResource)
        // A failed server delete posts an error and leaves the local contact in place.
        try {
            // A non-2xx response and a thrown exception both end with the same contacts-upload
            // error message.
            val response = baseApiService.deleteFromStream(contact.acc, contact.id).execute()
            if (!response.isSuccessful) {
                detailResource.setErrorResponse(saveErrorResponse())
                resourceLiveData.postValue(detailResource)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            detailResource.setErrorResponse(saveErrorResponse())
            resourceLiveData.postValue(detailResource)
            return
        }
        // Reached only after the server confirmed the delete.
        contactsDBTransaction.delete(contact, true)
        detailResource.setSuccess(null)
        resourceLiveData.postValue(detailResource)
    }

    /**
     * The same ContactDetailResource object is mutated and reposted for the loading and
     * image-uploaded states.
     */
    private fun sendContactToServer(contact: AddressBookContact, profileImage: Bitmap?, resourceLiveData: MutableLiveData<ContactDetailResource>) {
        val detailResource = ContactDetailResource()
        detailResource.setLoading()
        resourceLiveData.postValue(detailResource)
        if (profileImage != null) {
            // A null URL means the upload failed, and in that case the contact is never sent.
            val imgUrl = fileRepository.uploadImage(profileImage)
            if (imgUrl == null) {
                detailResource.setErrorResponse(imageErrorResponse())
                resourceLiveData.postValue(detailResource)
                return
            }
            // The contact's photo is replaced with the uploaded image's URL before saving, so the
            // server receives the new link.
            contact.photo = imgUrl
            detailResource.setImageUploaded()
            resourceLiveData.postValue(detailResource)
        }
        // saveContactToServer posts a new ContactDetailResource, so the final state is a different
        // object from the one carrying the image-uploaded flag.
        saveContactToServer(contact, resourceLiveData)
    }

    private fun saveContactToServer(contact: AddressBookContact, resourceLiveData: MutableLiveData<ContactDetailResource>) {
        val detailResource = ContactDetailResource()
        // With contact sync turned off, an error is posted and no request is made.
        if (!allerenSettings.isContactSyncEnabled) {
            detailResource.setErrorResponse(saveErrorResponse())
            resourceLiveData.postValue(detailResource)
            return
        }

        // The id is captured before it may be cleared below, so the local update at the end still
        // receives the id the contact had on entry.
        val tempId = contact.id
        // Any id whose length is not 24 is dropped. For example, "temp-7" becomes null, and the id
        // argument sent to saveContact then becomes an empty string.
        if (contact.id != null && contact.id.length != 24) {
            contact.id = null
        }
        // An empty number list and empty or null emails are set to null before the payload is
        // built.
        if (contact.numbers != null && contact.numbers?.size == 0) {
            contact.numbers = null
        }

        if (TextUtils.isEmpty(contact.emails))
            contact.emails = null

        try {
            val id = contact.id ?: ""
            val contactPayload = ContactPayload(contact)
            val request = mapOf("contact" to contactPayload)
            val response = baseApiService.saveContact(id, request).execute()
            // Retrofit gives a null body for non-2xx responses, so both an HTTP error and
            // isSuccess false fall through to the error branch.
            if (response.body() != null && response.body()?.isSuccess == true) {
                // Copies the fields returned in data back onto contact, so the local update uses
                // the server's values.
                response.body()!!.data.unwrap(contact)
                contactsDBTransaction.updateTempContact(contact, tempId, true)
                detailResource.setSuccess(contact)
            } else {
                detailResource.setErrorResponse(saveErrorResponse())
            }
            resourceLiveData.postValue(detailResource)
        } catch (e: Exception) {
            e.printStackTrace()
            detailResource.setErrorResponse(saveErrorResponse())
            resourceLiveData.postValue(detailResource)
        }

    }

    /**
     * Shared by delete and save failures, so both show the contacts-upload message.
     */
    private fun saveErrorResponse(): ErrorResponse {
        val errorResponse = ErrorResponse()
        errorResponse.message = AllerenApp.appContext.getString(R.string.contactsUploadError)
        return errorResponse
    }

    private fun imageErrorResponse(): ErrorResponse {
        val errorResponse = ErrorResponse()
        errorResponse.message = AllerenApp.appContext.getString(R.string.errorUploadingImage)
        return errorResponse
    }
}
