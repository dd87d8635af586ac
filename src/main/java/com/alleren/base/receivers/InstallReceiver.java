/*
 * Forwards each broadcast it gets to the Adjust referrer receiver and then to the Google Analytics
 * campaign receiver, using a fresh instance of each and passing the same context and intent.
 */
package com.alleren.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReceiver extends BroadcastReceiver {

    public static final String TAG = InstallReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null ) {
            try {
                // Both calls share one try block, so if Adjust throws, the analytics receiver is
                // skipped and the error is only logged.
                new AdjustReferrerReceiver().onReceive(context, intent);
                new CampaignTrackingReceiver().onReceive(context, intent);
            } catch (Exception e) {
                Log.e(getClass().getName(), "Error in InstallReceiver");
            }
        } else {
            Log.e(getClass().getName(), "Error with the Install Receiver, no intent or context");
        }
    }
}
