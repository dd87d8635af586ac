/*
 * Shows an ongoing-call notification in the foreground while a call is active. start launches the
 * service. onStartCommand picks the number to display, looks up its contact and builds the
 * notification on an IO coroutine, then subscribes to the event bus. A CallEndEvent, or finding no
 * active call at creation, removes the notification and unregisters, and onDestroy unregisters as
 * well. Dependencies are injected in onCreate, so they cannot be read before it runs.
 */
package com.alleren.base.telephony

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.NotificationGenerator
import com.alleren.base.core.platform.notifications.NotificationIntentProcessor
import com.alleren.base.core.util.eventbus.events.CallEndEvent
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.release.R
import dagger.android.AndroidInjection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallActionService : Service() {

  lateinit var notificationGenerator: NotificationGenerator
  lateinit var phone: PhoneCallManager
  lateinit var contactsManager: ContactsManager
  /**
   * Null until onStartCommand sets it; the notification text helpers take it as nullable.
   */
  var contact: Contact? = null
    private set
  /**
   * Notification building runs on this scope, off the main thread, so it can finish after
   * onStartCommand has returned.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  companion object {
    fun start() {
      val intent = Intent(AllerenApp.getAppContext(), CallActionService::class.java)
      AllerenApp.getAppContext().startService(intent)
    }
  }

  override fun onBind(intent: Intent): IBinder? {
    return null
  }

  private fun buildNotification(number: String) {

    scope.launch {
      // The two different request codes keep the hang-up and open-call PendingIntents distinct,
      // and FLAG_UPDATE_CURRENT refreshes an existing one's extras, such as the number for a new
      // call.
      val endCallIntent = PendingIntent.getBroadcast(
          AllerenApp.getAppContext(), 454545, NotificationIntentProcessor.hangUpIntent(),
          PendingIntent.FLAG_UPDATE_CURRENT)

      val endCallAction = NotificationCompat.Action.Builder(
          R.drawable.phone_hangup_notification, getString(R.string.NotificationActiveCallAction),
          endCallIntent).build()

      val intent = PendingIntent.getBroadcast(
          AllerenApp.getAppContext(), 454546, NotificationIntentProcessor.openCallIntent(number),
          PendingIntent.FLAG_UPDATE_CURRENT)

      val builder = notificationGenerator.createNotificationBuilder("ActiveCallChannel")
      builder.setSmallIcon(R.drawable.tray_icon_24x24)
      builder.setContentTitle(notificationGenerator.contactDisplayName(contact))
      builder.setContentText(getString(R.string.NotificationActiveCall, Contact.getNameOrPhoneNumberOrUnknown(contact)))
      builder.addAction(endCallAction)
      builder.setContentIntent(intent)
      val notification = builder.build()
      // This is the same id that stopCallNotification cancels, so both refer to this one
      // notification.
      startForeground(334524, notification)
    }
  }

  override fun onCreate() {
    super.onCreate()
    AndroidInjection.inject(this)
    Log.d("AllerenPhone", "AllerenPhone Instance: $phone")
    // If the call has already ended when the service is created, any leftover notification is
    // cleared at once.
    if (!phone.isCallActive()) {
      stopCallNotification()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (!phone.isCallActive()) {
      // With no active call nothing is built, and the system will not recreate the service.
      return Service.START_NOT_STICKY
    }
    // Missing call data falls back to an empty number.
    val number: String = phone.currentCall().value?.otherNumber ?: ""
    val accountNumber: String = phone.currentCall().value?.number ?: ""
    Log.d("3112", "CallActionService onStartCommand otherNumber: $number, number: $accountNumber")
    var selectedNumber = number
    // when the other side is one of the account's own numbers, use the call's number instead
    if (contactsManager.isAccountOwnedNumber(selectedNumber)) {
      selectedNumber = accountNumber
    }
    // The contact must be set before buildNotification, because its coroutine reads it for the
    // title and text.
    contact = contactsManager.findContact(selectedNumber)
    buildNotification(selectedNumber)
    // onStartCommand can run many times, and EventBus throws if the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    // Lets the system restart the service after killing it; the restart may pass a null intent,
    // which this method accepts.
    return Service.START_STICKY
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun callEndEvent(callEndEvent: CallEndEvent) {
    stopCallNotification()
  }

  fun stopCallNotification() {
    // Drops foreground state and its notification, also cancels the same id directly, then
    // unregisters so later CallEndEvents are ignored.
    stopForeground(true)
    val notificationManager = AllerenApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    notificationManager?.cancel(334524)
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }
}
