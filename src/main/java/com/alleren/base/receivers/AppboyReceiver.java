package com.alleren.base.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.appboy.support.StringUtils;
import com.alleren.base.home.MainActivity;

/**
 A broadcast receiver for handling opened Appboy push notifications.
 */
public class AppboyReceiver extends BroadcastReceiver {
  public static final String TAG = AppboyReceiver.class.getCanonicalName();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Normally start the launcher activity on a push notification open,
    // but it is possible to override the behavior with URLs in the payload.
    String pushOpenedAction = context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED";

    final String intentAction = intent.getAction();

    Log.d(TAG, String.format("Received intent with action %s", intentAction));

    // Intents with any other action are only logged; nothing is started.
    if (pushOpenedAction.equals(intentAction)) {
      // A push notification has been opened.
      String url = intent.getStringExtra("uri");
      // Payload URLs containing "alleren.urbanairship" are handed to MainActivity in the
      // "XTRAS_NA_URL" extra instead of being opened as a view intent. The blank check must run
      // first, because contains() on a null url would throw.
      if(!StringUtils.isNullOrBlank(url) && url.contains("alleren.urbanairship")){
                Intent activityIntent = new Intent(context, MainActivity.class);
                activityIntent.putExtra("XTRAS_NA_URL", url);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later open reuses the same PendingIntent
        // and replaces its extras with the newest url.
        PendingIntent pendingActivityIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingActivityIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
      else if (!StringUtils.isNullOrBlank(url)) {
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The receiver's context is not an activity, so starting an activity from here needs a new
        // task.
        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(urlIntent);
      } else {
        // With no url, the app's launcher activity is opened instead.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launchIntent);
      }
    } else {
      Log.d(TAG, String.format("Ignoring intent with unsupported action %s", intentAction));
    }
  }
}
