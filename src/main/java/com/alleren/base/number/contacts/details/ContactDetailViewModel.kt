/*
 * Turns each save or delete into a repository LiveData and relays that source's states through two
 * MediatorLiveData, dropping the source once it reports SUCCESS or ERROR. A save's states reach
 * the detail resource only through the save resource's relay. A MediatorLiveData follows its
 * sources only while it has active observers, so the save resource must be observed for saves to
 * update the detail resource.
 */
package com.alleren.base.number.contacts.details

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.alleren.base.repository.contacts.ContactDetailRepository
import com.alleren.base.repository.contacts.ContactDetailResource
import com.alleren.base.repository.database.entities.AddressBookContact

/**
 * Saves and deletes an Alleren contact through ContactDetailRepository. Every state of a save or
 * delete is posted to the detail resource; the states of a save are also posted to the save
 * resource. clearStatus resets the detail resource once the screen has handled a final state.
 */
class ContactDetailViewModel(private val repository: ContactDetailRepository) : ViewModel() {

    private val detailResource = MediatorLiveData<ContactDetailResource>()
    private val saveResource = MediatorLiveData<ContactDetailResource>()

    fun getDetailResource(): LiveData<ContactDetailResource> = detailResource

    fun getSaveResource(): LiveData<ContactDetailResource> = saveResource

    fun saveContact(contact: AddressBookContact, profileImage: Bitmap?) {
        val source = repository.saveContact(contact, profileImage)
        // Each call adds its own source, so overlapping saves keep posting until each one
        // finishes.
        saveResource.addSource(source) { resource ->
            saveResource.value = resource
            detailResource.value = resource
            if (isFinal(resource)) saveResource.removeSource(source)
        }
    }

    fun deleteContact(contact: AddressBookContact) {
        val source = repository.deleteContact(contact)
        detailResource.addSource(source) { resource ->
            detailResource.value = resource
            // Removing the finished source stops its later emissions from overwriting a state set
            // by clearStatus or by another operation.
            if (isFinal(resource)) detailResource.removeSource(source)
        }
    }

    fun clearStatus() {
        // A fresh resource replaces the last final state, so an observer that attaches later does
        // not handle that state again.
        detailResource.value = ContactDetailResource()
    }

    private fun isFinal(resource: ContactDetailResource) =
        resource.state == ContactDetailResource.State.SUCCESS || resource.state == ContactDetailResource.State.ERROR
}
