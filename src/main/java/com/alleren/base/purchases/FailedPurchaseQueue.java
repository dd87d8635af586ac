/*
 * Retries purchase requests saved in the local database, one record at a time, until none is left
 * to process. startDequeue starts the chain unless it is already running. dequeue takes the next
 * record from PurchaseRequestsDBTransaction and sends it through the retry method for its purchase
 * type. The response handlers delete the record when the server answered, or stamp lastAttemptAt
 * and save it on an HTTP error, then schedule the next dequeue 30 seconds later. The static
 * _isRunning flag stays true across the whole chain and is cleared only when no record is found.
 */
package com.alleren.base.purchases;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.PurchaseRequestsDBTransaction;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.purchases.packages.BasePurchaseFragment;
import com.alleren.base.services.DataService;
import com.alleren.base.services.NotificationGenerator;

import java.util.HashMap;

public class FailedPurchaseQueue {

	private static final String TAG = FailedPurchaseQueue.class.getName();

	/**
	 * Created lazily by getInstance; the private constructor makes that the only way to obtain an
	 * instance.
	 */
	private static FailedPurchaseQueue _instance;
	/**
	 * Set to false when the instance is first created, so startDequeue never unboxes null; dequeue
	 * sets it true, and it goes back to false only when no saved record remains.
	 */
	private static Boolean _isRunning;

	/**
	 * Resolved from the app component when the singleton is built; used only to announce
	 * subscription lines after a successful subscription retry.
	 */
	private NotificationGenerator notificationGenerator = AllerenApp.instance.getAppComponent().getNotificationGenerator();

	private FailedPurchaseQueue() {}

	public static FailedPurchaseQueue getInstance() {
		if (_instance == null) {
			_instance = new FailedPurchaseQueue();
			_isRunning = false;
		}

		return _instance;
	}

	/**
	 * Calling this while a chain is in progress does nothing, so two chains never process records
	 * side by side.
	 */
	public void startDequeue() {
		if (_isRunning) {
			return;
		}

		this.dequeue();
	}

	/**
	 * Each call handles at most one record. The next call comes from the retry handlers after a
	 * delay, or straight away for an unknown type.
	 */
	private void dequeue() {
		_isRunning = true;

		PurchaseRequest request = PurchaseRequestsDBTransaction.findPurchaseRequestToProcess();
		if (request == null) {
			Log.d(TAG, "Done dequeuing saved Purchase Requests");
			_isRunning = false;
			return;
		}

		if ("creditpackage".equals(request.getPurchaseType())) {
			retryCreditPurchase(request);
		} else if ("numberpackage".equals(request.getPurchaseType())) {
			retryNumberPurchase(request);
		} else if ("subscriptionpackage".equals(request.getPurchaseType())) {
			retrySubscriptionPurchase(request);
		} else {
			// Unknown purchase type: record the attempt and move on
			request.setLastAttemptAt(System.currentTimeMillis());
			PurchaseRequestsDBTransaction.save(request, true);

			// Recurses directly without the delay, so consecutive unknown-type records are stepped
			// through within one call stack.
			this.dequeue();
		}
	}

	/**
	 * The Handler is created on the calling thread and binds to its Looper, so the next dequeue
	 * runs on that thread; the 30000 ms gap spaces out successive retries.
	 */
	private void dequeueDelayed() {
		// Wait 30 seconds before the next dequeue call
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dequeue();
			}
		}, 30000);
	}
	
	/**
	 * Matches the stored method string exactly and case-sensitively; anything else, including null
	 * or "post", falls back to GET.
	 */
	private HTTPHelper.Method getMethodFromRequest(PurchaseRequest request) {
		if ("POST".equals(request.getRequestMethod())) {
			return HTTPHelper.Method.POST;
		} else if ("GET".equals(request.getRequestMethod())) {
			return HTTPHelper.Method.GET;
		} else if ("DELETE".equals(request.getRequestMethod())) {
			return HTTPHelper.Method.DELETE;
		}

		return HTTPHelper.Method.GET;
	}
	
	/**
	 * Uses notification ID 1 on channel allerenChannelId, so each message replaces the one shown
	 * before; the cast requires the large icon resource to be a bitmap drawable.
	 */
	private void showNotification(String message) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AllerenApp.getContext(), "allerenChannelId")
			.setWhen(System.currentTimeMillis())
			.setContentTitle(AllerenApp.getContext().getString(R.string.app_name))
			.setContentText(message)
			.setTicker(message)
			.setLargeIcon(((BitmapDrawable) AllerenApp.getContext().getResources().getDrawable(R.drawable.tray_icon_48x48)).getBitmap())
			.setSmallIcon(R.drawable.tray_icon_24x24)
			.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) AllerenApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, notificationBuilder.build());
	}

	/**
	 * Rebuilds the saved call from its stored URL, method and parameters, and sends it with
	 * credentials. The success handler runs when the server answered; the parsed body decides only
	 * which notification is shown and whether the redemption is tracked, and the record is deleted
	 * either way. The error handler keeps the record and stamps the attempt time.
	 */
	private void retryCreditPurchase(final PurchaseRequest savedRequest) {
		HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
			@Override
			public void onSuccess(HTTPHelper.HTTPResponse response) {
				// The body is parsed as a single Account item; only its success flag is read here.
				SingleItemResponse<Account> result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<Account>>(){});

				if (result.isSuccess()) {
					showNotification(AllerenApp.getContext().getString(R.string.restorePurchasesRestored));

                    // The redemption is reported with point of sale appstore and product type
                    // credits, using the fields saved with the request.
                    BasePurchaseFragment.trackPurchaseRedeemed(new PurchaseInformation()
                            .setTransactionId(savedRequest.getTransactionId())
                            .setStoreId(savedRequest.getStoreId())
                            .setPackageId(savedRequest.getPackageId())
                            .setPrice(savedRequest.getPackagePrice())
                            .setPos(BasePurchaseFragment.PointOfSale.appstore)
                            .setType(ProductType.credits)
                            .setName(savedRequest.getPackageName()));
				} else {
					showNotification(AllerenApp.getContext().getString(R.string.notificationRestorePurchaseFail));
				}

				// Remove from database no matter if success or failure
				PurchaseRequestsDBTransaction.delete(savedRequest);
				// The chain continues after the deletion, so the loop ends only when the database
				// returns no further record.
				dequeueDelayed();
			}
		};
		
		HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
			@Override
			public void onError(HTTPHelper.HTTPResponse response) {
				// The record stays queued; the new timestamp is saved so the attempt is recorded,
				// and the chain moves on after the delay.
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				PurchaseRequestsDBTransaction.save(savedRequest, true);
				dequeueDelayed();
			}
		};

		final AsyncRestHelper helper = new AsyncRestHelper(AllerenApp.getContext())
			.from(savedRequest.getRequestUrl())
			.withMethod(getMethodFromRequest(savedRequest))
			.withCredentials()
			.onSuccess(onSuccess)
			.onError(onError);

		HashMap<String, String> params = savedRequest.getRequestParams();
		for (String key : params.keySet()) {
			helper.withParam(key, params.get(key));
		}

		// The request is started only here, after both handlers and all stored parameters are
		// attached.
		AllerenApp.startTask(1, helper);
	}
	
	/**
	 * Same flow as retryCreditPurchase, but the body is parsed as a PhoneNumber item. A successful
	 * retry starts a background number sync before it tracks the phone purchase.
	 */
	private void retryNumberPurchase(final PurchaseRequest savedRequest) {
		HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
			@Override
			public void onSuccess(HTTPHelper.HTTPResponse response) {
				SingleItemResponse<PhoneNumber> result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>(){});

				if (result.isSuccess()) {
					showNotification(AllerenApp.getContext().getString(R.string.restorePurchasesRestored));

					// Sync new data
					new DataService.SynchronizeNumbersThread().start();

                    BasePurchaseFragment.trackPurchaseRedeemed(new PurchaseInformation()
                            .setTransactionId(savedRequest.getTransactionId())
                            .setStoreId(savedRequest.getStoreId())
                            .setPackageId(savedRequest.getPackageId())
                            .setPrice(savedRequest.getPackagePrice())
                            .setPos(BasePurchaseFragment.PointOfSale.appstore)
                            .setType(ProductType.phone)
                            .setName(savedRequest.getPackageName()));
				} else {
					showNotification(AllerenApp.getContext().getString(R.string.notificationRestorePurchaseFail));
				}

				// Remove from database no matter if success or failure
				PurchaseRequestsDBTransaction.delete(savedRequest);
				dequeueDelayed();
			}
		};

		HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
			@Override
			public void onError(HTTPHelper.HTTPResponse response) {
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				PurchaseRequestsDBTransaction.save(savedRequest, true);
				dequeueDelayed();
			}
		};

		final AsyncRestHelper helper = new AsyncRestHelper(AllerenApp.getContext())
			.from(savedRequest.getRequestUrl())
			.withMethod(getMethodFromRequest(savedRequest))
			.withCredentials()
			.onSuccess(onSuccess)
			.onError(onError);

		HashMap<String, String> params = savedRequest.getRequestParams();
		for (String key : params.keySet()) {
			helper.withParam(key, params.get(key));
		}

		AllerenApp.startTask(1, helper);
	}
	
	/**
	 * Same flow again for subscriptions. The body is read as an AccountSubscription. On success
	 * the method starts a subscription sync, tracks the purchase as a subscription and, when the
	 * response carries data, hands that data to the notification generator.
	 */
	private void retrySubscriptionPurchase(final PurchaseRequest savedRequest) {
		HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
			@Override
			public void onSuccess(HTTPHelper.HTTPResponse response) {
				SingleItemResponse<AccountSubscription> result = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AccountSubscription>>(){});

				if (result.isSuccess()) {
					showNotification(AllerenApp.getContext().getString(R.string.restorePurchasesRestored));

					// Sync new data
					new DataService.SynchronizeSubscriptionsThread().start();

                    BasePurchaseFragment.trackPurchaseRedeemed(new PurchaseInformation()
						.setTransactionId(savedRequest.getTransactionId())
						.setStoreId(savedRequest.getStoreId())
						.setPackageId(savedRequest.getPackageId())
						.setPrice(savedRequest.getPackagePrice())
						.setPos(BasePurchaseFragment.PointOfSale.appstore)
						.setType(ProductType.subscription)
						.setName(savedRequest.getPackageName()));

                    // When the server reports success without data, the subscription notification
                    // is skipped; the generic "restored" notification has already been shown.
                    if (result.getData() != null) {
                        notificationGenerator.generateSubscriptionLinesNotification(result.getData());
                    }
				} else {
					showNotification(AllerenApp.getContext().getString(R.string.notificationRestorePurchaseFail));
				}

				// As in the other retry methods, the record is removed whether the server reported
				// success or failure.
				PurchaseRequestsDBTransaction.delete(savedRequest);
				dequeueDelayed();
			}
		};
		
		HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
			@Override
			public void onError(HTTPHelper.HTTPResponse response) {
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				PurchaseRequestsDBTransaction.save(savedRequest, true);
				dequeueDelayed();
			}
		};

		final AsyncRestHelper helper = new AsyncRestHelper(AllerenApp.getContext())
			.from(savedRequest.getRequestUrl())
			.withMethod(getMethodFromRequest(savedRequest))
			.withCredentials()
			.onSuccess(onSuccess)
			.onError(onError);

		HashMap<String, String> params = savedRequest.getRequestParams();
		for (String key : params.keySet()) {
			helper.withParam(key, params.get(key));
		}

		AllerenApp.startTask(1, helper);
	}
}
