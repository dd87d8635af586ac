/*
 * Runs a given Runnable whenever a local "com.alleren.initialSync.COMPLETED" broadcast arrives.
 * The constructor registers the receiver with the activity's LocalBroadcastManager, so creating it
 * starts listening at once. cleanUp unregisters it, and should be called once the activity no
 * longer wants the callback.
 */
package com.alleren.base.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InitialSyncBroadcastReceiver extends BroadcastReceiver {

    Runnable callback;

    public InitialSyncBroadcastReceiver(@NonNull Activity activity, @NonNull Runnable callback) {
        this.callback =  callback;
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, new IntentFilter("com.alleren.initialSync.COMPLETED"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on each "com.alleren.initialSync.COMPLETED" local broadcast, not just the first one.
        callback.run();
    }

    public void cleanUp(Activity activity){
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }
}
