/*
 * Starts an activity for a result from the stored Activity, using the stored intent and request
 * code; a null intent makes start do nothing.
 */
package app.client;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends ActivityStarterBase {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityStarter(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void start() {
        Intent intent = this.intent;
        // The null check lets a starter be built without an intent and still be started
        // harmlessly.
        if (intent != null) {
            intent = this.intent;
            this.activity.startActivityForResult(intent, this.requestCode);
        }

    }
}
