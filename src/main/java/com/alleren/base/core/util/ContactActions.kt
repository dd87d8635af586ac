/*
 * Starts an outgoing phone call, or opens a conversation screen, for a pair of numbers: one owned
 * by the account and one of a contact. callBack looks up the account number string in the numbers
 * database and then takes the same path as callNumber. Every action does nothing when a value it
 * needs is null or blank, or when the number isn't stored.
 */
package com.alleren.base.core.util

import android.content.Context
import android.content.Intent
import app.audio.CallDirection
import app.audio.CallInfo
import app.audio.CallMode
import app.events.DialedEvent
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.telephony.AllerenCallController
import org.greenrobot.eventbus.EventBus

/**
 * What the app does with a contact's number from a number of the account: call it, call it back
 * from a notification, or open the conversation with it.
 */
class ContactActions(
    private val context: Context,
    private val callController: AllerenCallController,
    private val numbersDBTransaction: NumbersDBTransaction,
) {

    /** Calls [otherNumber] from [phoneNumber]. */
    fun callNumber(phoneNumber: PhoneNumber?, otherNumber: String?) {
        if (phoneNumber == null || otherNumber.isNullOrBlank()) return
        callController.connect(
            CallInfo(phoneNumber.number, otherNumber, CallMode.PHONE, null, CallDirection.OUTGOING)
        )
        // The DialedEvent goes out on the default EventBus only after connect was called, so
        // subscribers see it once the call has been handed to the controller.
        EventBus.getDefault().post(DialedEvent())
    }

    /** Calls back from a notification: [number] is the account's number the call or text came to. */
    fun callBack(number: String?, otherNumber: String?) {
        val phoneNumber = number?.let { numbersDBTransaction.findByNumber(it) } ?: return
        callNumber(phoneNumber, otherNumber)
    }

    /** Opens the conversation of [phoneNumber] with [otherNumber] on the home screen. */
    fun startConversation(phoneNumber: PhoneNumber?, otherNumber: String?) {
        if (phoneNumber == null || otherNumber.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW)
            .setClassName(context, "com.alleren.base.home.MainActivity")
            .putExtra("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL)
            .putExtra("XTRAS_PHONE_ID", phoneNumber.id)
            .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
            .putExtra("XTRAS_TIMESTAMP", System.currentTimeMillis())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NEW_TASK is needed because the context can be a non-activity one; CLEAR_TOP finishes any
        // activities above an existing MainActivity in its task.
        context.startActivity(intent)
    }
}
