/*
 * Fetches the device's Firebase Cloud Messaging token and passes it on to the parts of the app
 * that deliver push messages. refreshToken asks Firebase for the current token. On success,
 * onTokenReceived hands it in turn to the Braze manager, the notification store and the call
 * controller, subscribes to the fixed topic list, and, for a logged-in user, sends it to the
 * backend. The token is saved under "FCM_Token_Alleren" only after the server accepts it.
 * deleteToken asks Firebase to drop the token, and clearToken then unregisters push in the
 * notification store and removes the saved key.
 */
package com.alleren.base.core.platform.notifications;

import android.content.SharedPreferences;
import android.util.Log;

import app.analytics4.BrazeManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.telephony.AllerenCallController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpdesk.NotificationStore;

public class FcmTokenManager {
    private static final String TAG = "com.alleren.base.core.platform.notifications.e";

    /**
     * Topics joined after every successful token fetch; adding a name here subscribes each device
     * to it on its next refresh.
     */
    private static final String[] TOPICS = new String[]{"global"};

    private com.alleren.base.repository.http.apis.BaseApiService apiService;

    private AllerenCallController callController;
    private BrazeManager brazeManager;

    private NotificationStore notificationStore;
    private SharedPreferences preferences;

    public FcmTokenManager(NotificationStore notificationStore, SharedPreferences preferences, BaseApiManager apiManager, AllerenCallController callController, BrazeManager brazeManager) {
        this.notificationStore = notificationStore;
        this.preferences = preferences;
        // Reads the service reference once at construction, so apiManager must not be null, and
        // later calls keep using this instance.
        this.apiService = apiManager.baseApiService;
        this.callController = callController;
        this.brazeManager = brazeManager;
        Log.d("AllerenPhone", "AllerenPhone Instance: " + callController);
    }

    // Lets the registration callback reach the preferences.
    static SharedPreferences getPreferences(FcmTokenManager manager) {
        return manager.preferences;
    }

    private void onDeleteTokenComplete(Task task) {
        clearToken();
    }

    private void onDeleteTokenFailure(Exception e) {
        clearToken();
    }

    private void onTokenReceived(Task task) {
        // A failure is only logged and no retry is scheduled, so no consumer gets a token until
        // refreshToken is called again.
        if (!task.isSuccessful()) {
            Log.w(TAG, "getToken failed", task.getException());
            return;
        }
        String fcmToken = (String) task.getResult();
        Log.i(TAG, "FCM Registration Token: " + fcmToken);
        // One try block covers all five steps, so if an earlier consumer throws, the later ones,
        // including backend registration, are skipped for this token.
        try {

            this.brazeManager.setPushToken(fcmToken);
            this.notificationStore.registerPushToken(fcmToken);
            this.callController.updatePushToken(fcmToken);
            subscribeToTopics(fcmToken);
            registerDevice(fcmToken, 0);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void registerDevice(final String token, int retries) {
        // With no user logged in, nothing is sent or saved; the token reaches the backend only on
        // a later refresh made while logged in.
        if (!AllerenApp.isLoggedIn()) {
        } else {
            Log.i(TAG, "registering device (regId = " + token + ")");
            try {
                this.apiService.saveFCMToken(token, new GcmTokenBody(token)).enqueue( new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // "FCM_Token_Alleren" is written only after the server accepts the token; a
                        // failure or non-2xx response leaves the previous value in place.
                        if (response.isSuccessful()) {
                            FcmTokenManager.getPreferences(FcmTokenManager.this).edit().putString("FCM_Token_Alleren", token).apply();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void subscribeToTopics(String notificationToken) {
        String[] topics = TOPICS;
        for (String topic : topics) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    /**
     * Writes to AllerenApp.instance.preferences rather than the injected preferences, so both must
     * point at the same store for the remove to undo the put.
     */
    public void clearToken() {
        this.notificationStore.unregisterPush();

        AllerenApp.instance.preferences.edit().remove("FCM_Token_Alleren").apply();
    }

    public void deleteToken() {
        // Under the Tasks API a failed task fires both the complete listener and the failure
        // listener, so on failure clearToken runs twice and must stay safe to repeat.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> onDeleteTokenComplete(task)).addOnFailureListener(e -> onDeleteTokenFailure(e));
    }

    public void refreshToken() {
        // With no executor given, the listener runs on the main thread for both success and
        // failure; onTokenReceived tells the two cases apart.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenReceived(task));
    }

}
