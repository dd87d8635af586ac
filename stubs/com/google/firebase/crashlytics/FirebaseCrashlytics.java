// A stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase:firebase-crashlytics
// is not served here): the members the app calls. Nothing is sent anywhere; log lines, recorded
// exceptions and the user id go to logcat under the tag "Crashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal" + (userId != null ? " (user " + userId + ")" : ""), throwable);
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
        Log.i(TAG, "user id " + identifier);
    }
}
