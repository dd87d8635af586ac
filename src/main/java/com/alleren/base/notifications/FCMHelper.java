/*
 * Registers the device for push messages. It fetches the Firebase instance token asynchronously,
 * hands it to Appboy, the support helper and the phone listener, subscribes to fixed topics, then
 * posts it to the backend. A failed post is retried on a fresh thread after a fixed pause,
 * carrying an attempt counter along. Only a successful post saves the token in the injected
 * preferences, and clearDeviceToken undoes the registration and drops the saved token.
 */
package com.alleren.base.notifications;

import android.content.SharedPreferences;
import android.util.Log;

import com.appboy.Appboy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.apis.BaseApiManager;
import com.alleren.base.helpers.http.apis.BaseApiService;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.helpers.util.SupportHelper;
import com.alleren.base.models.server.Account;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCMHelper {

	private static final String TAG = FCMHelper.class.getName();
	private SharedPreferences settings;
	private SupportHelper supportHelper;
	private BaseApiService baseApiService;

	/**
	 * Retries stop once a failure arrives with attempt equal to 5. Starting from 0, that allows up
	 * to six posts separated by five 2000 ms waits, about ten seconds in total.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;

	private static final String[] TOPICS = {
			"global"
	};

	@Inject
	public FCMHelper(SupportHelper supportHelper, SharedPreferences settings, BaseApiManager baseApiManager) {
		this.supportHelper = supportHelper;
		this.settings = settings;
		baseApiService = baseApiManager.getBaseApiService();
	}

	public void clearDeviceToken() {
		supportHelper.unRegisterPushRegistration();
		AllerenApp.instance._settings.edit().remove("FCM_Token_Alleren").apply();
	}

	public void registerForPushNotifications() {

		FCMHelper helper = this;
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(task -> {
					if (!task.isSuccessful()) {
						Log.w(TAG, "getInstanceId failed", task.getException());
						return;
					}

					// Get new Instance ID token
					String token = task.getResult().getToken();

					// The steps run in order inside one try, so an exception in any of them skips
					// the rest, including the server post.
					try {
						Log.i(TAG, "FCM Registration Token received");
						Appboy.getInstance(AllerenApp.getContext()).registerAppboyPushMessages(token);
						helper.supportHelper.registerForPushServices();
						AllerenPhone.getInstance().startListening();
						helper.subscribeTopics(token);
						helper.sendRegistrationToServer(token, 0);

					} catch (Exception e) {
						Log.d(TAG, "Failed to complete token refresh", e);
					}
				});
	}

	private void sendRegistrationToServer(final String token, final int attempt) {

		// Returns with no post, no retry and no saved token when the app reports that it is not
		// authorized.
		if (!AllerenApp.isAuthorized()) {
			return;
		}

		Log.i(TAG, "registering device");
		baseApiService.saveFCMToken(new NotificationRegistrationPayload(token)).enqueue(new Callback<SingleItemResponse<Account>>() {
			@Override
			public void onResponse(Call<SingleItemResponse<Account>> call, Response<SingleItemResponse<Account>> response) {
				// Non-2xx replies count as failures, the same as network errors.
				if (response.isSuccessful()) {
					settings.edit().putString("FCM_Token_Alleren", token).apply();
				} else {
					failedToSendRegistration(token, attempt);
				}
			}

			@Override
			public void onFailure(Call<SingleItemResponse<Account>> call, Throwable t) {
				failedToSendRegistration(token, attempt);
			}
		});
	}

	private void failedToSendRegistration(String token, int attempt) {
		Log.e(TAG, "Failed to register on attempt " + attempt);
		if (attempt == MAX_ATTEMPTS) {
			LoggingHelper.logException(new Exception("Failed saving token"));
		} else {
			// The next call gets attempt + 1, so a failure at attempt 2 leads to a post with
			// attempt 3.
			new Thread(() -> {
				try {
					Log.d(TAG, "Sleeping for " + BACKOFF_MILLI_SECONDS + " ms before retry");
					// This blocks only the retry thread, not the Retrofit callback thread.
					Thread.sleep(BACKOFF_MILLI_SECONDS);
				} catch (InterruptedException e1) {
					Log.d(TAG, "Thread interrupted: abort remaining retries!");
					Thread.currentThread().interrupt();
				}
				sendRegistrationToServer(token, attempt + 1);
			}).start();
		}
	}

	private void subscribeTopics(String token) throws IOException {
		// Each topic subscription is requested without waiting for its outcome.
		for (String topic : TOPICS) {
			FirebaseMessaging.getInstance().subscribeToTopic(topic);
		}
	}
}
