/*
 * Shows a foreground notification for the phone's active call and tears itself down when that call
 * ends or is answered from the notification. onStartCommand works out which number belongs to the
 * other party, looks up its contact off the main thread, and then promotes the service to
 * foreground with a notification built from that contact and the call state. It also registers on
 * the default EventBus, so CallEndEvent and CallNotificationAnsweredEvent both lead to
 * stopService. stopService cancels the lookup job, leaves foreground, unregisters, notifies the
 * phone object and stops the service.
 */
package com.alleren.base.telephony

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.contacts.ContactsManager
import dagger.android.AndroidInjection
import dispatchers.DispatchersProvider
import events.CallEndEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import phone.CallNotificationAnsweredEvent
import phone.CallNotifications
import phone.HushedPhone

class CallAnswerService : Service() {
    companion object

    lateinit var contactsManager: ContactsManager
    lateinit var allerenPhone: HushedPhone
    lateinit var callNotifications: CallNotifications
    lateinit var dispatchersProvider: DispatchersProvider
    private val logTag = "CallAnswerService"
    private var notificationJob: Job? = null

    private fun stopService() {
        Log.d(logTag, "stopService")
        // Cancelling first keeps a contact lookup that is still running from going on to post the
        // notification while the service is shutting down.
        notificationJob?.cancel()
        stopForeground(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        allerenPhone.onAnswerServiceStopped()
        stopSelf()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun callEndEvent(callEndEvent: CallEndEvent) {
        Log.d(logTag, "callEndEvent")
        stopService()
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.d(logTag, "onBind")
        return null
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onCallAnsweredEvent(callNotificationAnsweredEvent: CallNotificationAnsweredEvent) {
        Log.d(logTag, "onCallAnsweredEvent")
        stopService()
    }

    override fun onCreate() {
        super.onCreate()

        AndroidInjection.inject(this)

        // A call the phone already reports as handled needs no notification, so the service stops
        // at once.
        if (allerenPhone.isCallHandled()) {
            stopService()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")

        // This also covers destruction that does not go through stopService, and the check keeps
        // both paths from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val call = allerenPhone.getActiveCall()
        val otherNumber = call?.otherNumber ?: ""
        val number = call?.number ?: ""
        Log.d(logTag, "CallAnswerService onStartCommand otherNumber: $otherNumber, number: $number")
        // When otherNumber is one of the account's own numbers, the remote party is the call's
        // number, so that is the one looked up.
        val numberToCheck = if (!contactsManager.isAccountOwnedNumber(otherNumber)) otherNumber else number

        // The lookup runs on Dispatchers.IO and the result returns to the main dispatcher before
        // startForeground is called.
        notificationJob = CoroutineScope(dispatchersProvider.main()).launch {
            val contact: Contact = withContext(Dispatchers.IO) { contactsManager.findContact(numberToCheck) }
            // Declaring a foreground service type through the three-argument startForeground is
            // only possible from Q (API 29) on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val notification = callNotifications.buildNotification(contact, allerenPhone.getCallState())
                startForeground(334525, notification)
            } else {
                val notification = callNotifications.buildNotification(contact, allerenPhone.getCallState())
                // Foreground service type: phone call and microphone
                startForeground(334525, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
            }
        }

        // EventBus throws when a subscriber registers twice, and onStartCommand can run more than
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A killed service is not recreated without a new start intent.
        return Service.START_NOT_STICKY
    }
}
