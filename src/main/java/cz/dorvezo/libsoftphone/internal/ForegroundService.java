/*
 * Keeps the service in the foreground while a client is bound. Binding starts foreground mode with
 * a notification that has no content set and registers the service with SDKForegroundService;
 * unbinding undoes both. Subclasses supply the foreground service type used on Android 10 and
 * later.
 */
package cz.dorvezo.libsoftphone.internal;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

public abstract class ForegroundService extends Service implements SDKForegroundService.ForegroundServiceInterface {

    public Binder mBinder = new Binder();

    private Notification getNotification() {
        Notification notification;
        // From Android 8 a notification must name a channel, so the builder is given
        // SDKForegroundService.NOTIFICATION_CHANNEL_ID.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){ // Android 8 +
            notification = new Notification.Builder(getApplicationContext(), SDKForegroundService.NOTIFICATION_CHANNEL_ID).build();
        } else {
            notification = new Notification();
        }

        return notification;
    }


    @Override
    public IBinder onBind(Intent intent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 +
            startForeground(404942406, getNotification(), setForegroundServiceType());
        } else {
            startForeground(404942406, getNotification());
        }
        SDKForegroundService.registerForegroundRun(this);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Passing true also removes the notification.
        stopForeground(true);
        SDKForegroundService.unregisterForegroundRun(this);
        return super.onUnbind(intent);
    }

    abstract public int setForegroundServiceType();
}
