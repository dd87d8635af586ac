/*
 * Keeps an ongoing-call notification in the foreground while AllerenPhone has a connection.
 * startCallActionService starts it, and onCreate injects notificationGenerator. Each
 * onStartCommand then looks up the contact for the other party, builds the notification on a new
 * thread and registers with EventBus. A posted CallEndEvent triggers stopService, which removes
 * the notification, unregisters and stops the service. The contact field is written in
 * onStartCommand and read by the notification thread.
 */
package com.alleren.base.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.eventBus.db.CallEndEvent;
import com.alleren.base.models.client.Contact;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallActionService extends Service {

    /**
     * Distinct request codes keep the end-call and go-to-call broadcast PendingIntents separate,
     * so FLAG_UPDATE_CURRENT on one does not replace the other. serviceID is both the foreground
     * id and the id that stopService cancels.
     */
    private static final int pendingIntentEndCall = 454545;
    private static final int pendingIntentGoToCall = 454546;
    private static final int serviceID = 334524;

    @Inject NotificationGenerator notificationGenerator;

    @Nullable @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startCallActionService(){
        Intent callAction = new Intent(AllerenApp.getContext(), CallActionService.class);
        AllerenApp.getContext().startService(callAction);
    }

    Contact contact = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no connection there is no call to show, and START_NOT_STICKY keeps the system from
        // recreating the service.
        if (!AllerenPhone.getInstance().hasConnection()){
            return Service.START_NOT_STICKY;
        }

        String otherNumber = AllerenApp.instance._settings.getString("onCallOtherNumber", "");
        String phoneNumber = AllerenApp.instance._settings.getString("onCallNumber", "");

        // If the stored other number belongs to the account, use the call number instead
        if (ContactsManager.getInstance().isAccountOwnedNumber(otherNumber)){
            otherNumber = phoneNumber;
        }

        // Assigned before buildNotification, because the thread it starts reads this field for the
        // icon and title.
        contact = ContactsManager.getInstance().findContact(otherNumber);
        buildNotification(otherNumber);
        // onStartCommand can run several times, and EventBus throws when the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return Service.START_STICKY;
    }

    @Override public void onCreate()
    {
        super.onCreate();
        // Must run before onStartCommand so that notificationGenerator is set when the
        // notification is built.
        AndroidInjection.inject(this);

        if (!AllerenPhone.getInstance().hasConnection()){
            stopService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopService may already have unregistered, so this only unregisters if still registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void stopService(){
        // Removing the foreground notification does not stop the service itself, so it also
        // calls stopSelf below.
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(serviceID);
        }

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        stopSelf();
    }

    /**
     * Delivered on the main thread whenever a CallEndEvent is posted to the default EventBus while
     * this service is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEndEvent(CallEndEvent event){
        stopService();
    }

    private void buildNotification(String number){
        // The PendingIntents, contact bitmap and notification are built on a new thread, so
        // onStartCommand returns before startForeground runs.
        new Thread(() -> {
            // Create a PendingIntent for end call
            PendingIntent pendingIntentTermination = PendingIntent.getBroadcast(AllerenApp.getContext(),
                    pendingIntentEndCall,
                    NotificationIntentProcessor.endCallIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Action notificationAction = new NotificationCompat.Action.Builder(R.drawable.phone_hangup_notification,
                    getString(R.string.NotificationActiveCallAction),
                    pendingIntentTermination).build();


            PendingIntent pendingIntentGoToCallScreen = PendingIntent.getBroadcast(AllerenApp.getContext(),
                    pendingIntentGoToCall,
                    NotificationIntentProcessor.goToCallIntent(number),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            startForeground(serviceID, notificationGenerator.getBuilder("ActiveCallChannel")
                    .setSmallIcon(R.drawable.tray_icon_messaging_24x24)
                    .setLargeIcon(notificationGenerator.getNotificationBitmap(contact))
                    .setContentTitle(getString(R.string.NotificationActiveCall, Contact.getNameOrPhoneNumberOrUnknown(contact)))
                    .addAction(notificationAction)
                    .setContentIntent(pendingIntentGoToCallScreen)
                    .build()
            );
        }).start();
    }
}
