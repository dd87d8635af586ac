/*
 * Holds the chosen sender and recipient and the list of active numbers for the share screen, each
 * exposed through read-only LiveData. setSenderAndReceptorInfo seeds the pair. setSenderNumber and
 * setRecipientContact then replace one side by copying the current value, so they have no effect
 * until a pair has been seeded. It also records whether the shared content is text or an image.
 */
package com.alleren.base.number.messaging.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics4.AnalyticsTracker
import app.analytics4.MessageType
import app.inject.share.SenderAndReceptorInfo
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.repository.contacts.Contact

class SenderRecipientViewModel(
    private val eventTracker: AnalyticsTracker
) : ViewModel() {

    private val mutableActiveNumbers = MutableLiveData<List<PhoneNumberViewObject>>()
    val activeNumbersLiveData: LiveData<List<PhoneNumberViewObject>> = mutableActiveNumbers

    private val mutableSenderAndReceptorInfo = MutableLiveData<SenderAndReceptorInfo?>()
    val senderAndReceptorInfoLiveData: LiveData<SenderAndReceptorInfo?> = mutableSenderAndReceptorInfo

    /**
     * Returns null until a pair has been seeded.
     */
    fun getSender(): Sender? {
        return mutableSenderAndReceptorInfo.value?.senderNumberState
    }

    fun getRecipient(): Recipient? {
        return mutableSenderAndReceptorInfo.value?.recipientNumberState
    }

    /**
     * If no pair is seeded yet, `copy` is skipped and null is written back, so the selection is
     * dropped. Setting `value` requires the main thread.
     */
    fun setSenderNumber(phoneNumber: PhoneNumberViewObject) {
        val currentSenderReceptorInfo = mutableSenderAndReceptorInfo.value
        mutableSenderAndReceptorInfo.value =
            currentSenderReceptorInfo?.copy(
                senderNumberState = Sender.SenderNumber(phoneNumber)
            )
    }

    fun setActiveNumbers(activeNumbers: List<PhoneNumberViewObject>) {
        mutableActiveNumbers.value = activeNumbers
    }

    /**
     * A null text counts as an image share. For example, null gives Image, while an empty string
     * gives Text.
     */
    fun trackTextOrImage(textToShare: String?) {
        eventTracker.trackShareToAlleren(if (textToShare == null) MessageType.Image else MessageType.Text)
    }

    /**
     * Like setSenderNumber, this leaves the value null when nothing has been seeded.
     */
    fun setRecipientContact(contact: Contact) {
        val currentSenderReceptorInfo = mutableSenderAndReceptorInfo.value
        mutableSenderAndReceptorInfo.value =
            currentSenderReceptorInfo?.copy(
                recipientNumberState = Recipient.RecipientNumber(contact)
            )
    }

    fun setSenderAndReceptorInfo(senderAndReceptorInfo: SenderAndReceptorInfo) {
        mutableSenderAndReceptorInfo.value = senderAndReceptorInfo
    }
}
