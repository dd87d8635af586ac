/*
 * Receives GCM broadcasts and names NotificationService as the intent service the base receiver
 * starts to handle them.
 */
package com.alleren.base.receivers;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.alleren.base.services.NotificationService;

public class NotificationReceiver extends GCMBroadcastReceiver {
	
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return NotificationService.class.getName();
	}

}
