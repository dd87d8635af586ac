/*
 * Drives the share flow. On creation it loads the last sender and recipient pair. Later it
 * validates text and an optional image and sends them. The state moves from Loading to
 * FirstTimeSenderAndRecipientInfo on start. sendMessage then resolves the stored phone number,
 * validates, finds or creates the SMS conversation, hands over the content, sets Sent and logs the
 * message type. A validation failure sets NotSent with its reason, and a missing phone number ends
 * the call with the state unchanged.
 */
package com.alleren.base.number.messaging.share

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import app.analytics4.MessageType
import app.conversation2.ConversationCRUDUseCase
import app.conversation2.SendDecision
import app.conversation2.SendMessageValidationUseCase
import app.inject.share.GetSenderAndReceptorInfoUseCase
import app.phonenumber.GetPhoneNumberByIdUseCase
import app.sms.SmsSender
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareMessageViewModel(
    private val getSenderAndReceptorInfoUseCase: GetSenderAndReceptorInfoUseCase,
    private val messageSendingQueue: SmsSender,
    private val sendMessageValidationUseCase: SendMessageValidationUseCase,
    private val getPhoneNumberByIdUseCase: GetPhoneNumberByIdUseCase,
    private val conversationCRUDUseCase: ConversationCRUDUseCase,
    private val eventTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Holds only the load job. Send coroutines are not stored here.
     */
    private var sendJob: Job? = null

    private val mutableState = MutableLiveData<SendState>()
    val state: LiveData<SendState> = mutableState

    /**
     * Loading runs at construction, so observers see Loading or the loaded info from their first
     * subscription.
     */
    init {
        loadSenderAndRecipientInfo()
    }

    /**
     * Whether media is present depends only on the image Uri being non-null. The text is passed
     * even when it is empty.
     */
    private fun validateMessage(text: String, imageUri: Uri?, number: PhoneNumber, contactNumber: String): SendDecision =
        sendMessageValidationUseCase.validate(
            messageContent = text,
            phoneNumber = number,
            otherNumber = contactNumber,
            hasMedia = imageUri != null
        )

    private fun loadSenderAndRecipientInfo() {
        if (sendJob?.isActive == true && sendJob?.isCompleted == true) {
            return
        }

        // Set synchronously before the launch, so Loading is posted before the use case returns.
        mutableState.value = SendState.Loading
        sendJob = viewModelScope.launch {
            val senderAndRecipientInfo = getSenderAndReceptorInfoUseCase.getSenderAndReceptorInfo()
            // The use case always returns a pair. A missing history shows up as unknown sides
            // rather than null.
            mutableState.value = SendState.FirstTimeSenderAndRecipientInfo(senderAndRecipientInfo)
        }
    }

    private fun sendMessageContent(
        text: String,
        imageUri: Uri?,
        number: String,
        conversation: Conversation
    ) {
        // Empty text is not sent. Text and image go out as separate calls, with the text first.
        if (text.isNotEmpty()) {
            messageSendingQueue.sendText(conversation, text, number)
        }

        imageUri?.let {
            // The MIME type is fixed to JPEG whatever the Uri points to.
            messageSendingQueue.sendMediaFromUri(conversation, number, "image/jpeg", imageUri)
        }
    }

    /**
     * For example, text "hi" with an image gives TextAndImage, "hi" alone gives Text, and empty
     * text gives Image.
     */
    private fun trackMessageType(text: String, imageUri: Uri?) {
        val messageType = when {
            text.isNotEmpty() && imageUri != null -> MessageType.TextAndImage
            text.isNotEmpty() -> MessageType.Text
            else -> MessageType.Image
        }
        eventTracker.trackShareToAllerenSent(messageType)
    }

    fun setFirstTimeState() {
        // A null payload lets observers tell this reset apart from the loaded info.
        mutableState.value = SendState.FirstTimeSenderAndRecipientInfo(null)
    }

    fun setNotSentState() {
        mutableState.value = SendState.NotSent(null)
    }

    fun sendMessage(
        textToShare: String,
        imageUri: Uri?,
        phoneNumber: PhoneNumberViewObject,
        contact: Contact
    ) {
        viewModelScope.launch {
            // If the phone id no longer resolves, the coroutine ends without any state change.
            val number = getPhoneNumberByIdUseCase(phoneNumber.phoneId) ?: return@launch

            val validation = validateMessage(textToShare, imageUri, number, contact.number)
            // Any other decision counts as allowed and falls through to sending.
            if (validation is SendDecision.CannotSendMessageReasonState) {
                mutableState.value = SendState.NotSent(validation)
                return@launch
            }

            // The existing conversation is looked up first, so repeated shares to the same contact
            // reuse one conversation.
            val conversation = conversationCRUDUseCase.findSmsConversation(number, contact.number)
                ?: conversationCRUDUseCase.createSmsConversation(number, contact.number)
            // Passes the sender's own number, not the contact's.
            sendMessageContent(textToShare, imageUri, number.number, conversation)
            // Sent is set once the content is handed to the sender, before the message type is
            // logged.
            mutableState.value = SendState.Sent
            trackMessageType(textToShare, imageUri)
        }
    }
}
