/*
 * Retries purchase requests that were saved locally, one at a time, until the provider finds none
 * left to process. startDequeue begins a chain only when none is running. dequeue fetches one
 * saved request and, based on its purchase type, hands it to a retry method that replays the
 * stored URL, method and parameters with credentials. A parsed server reply deletes the request,
 * while a request error stamps its last attempt time; either way a 30-second delay leads back to
 * dequeue. The static _isRunning flag stays true for the whole chain.
 */
package com.alleren.base.queues;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.services.DataService;

import java.util.HashMap;

public class FailedPurchaseQueue {
	private static FailedPurchaseQueue _instance;
	private final Context _context;

	private static final String TAG = FailedPurchaseQueue.class.getName();

	/**
	 * True from the first dequeue until a lookup finds no request, including during the 30-second
	 * waits, so startDequeue calls made meanwhile do nothing. getInstance sets it to false, so it
	 * is not null once an instance exists.
	 */
	private static Boolean _isRunning;

	/**
	 * Creates the single instance on the first call and keeps the Context passed then; later calls
	 * return that instance and ignore their argument.
	 */
	public static FailedPurchaseQueue getInstance(Context context) {
		if (_instance == null) {
			_instance = new FailedPurchaseQueue(context);
			_isRunning = false;
		}

		return _instance;
	}

	private FailedPurchaseQueue(Context context) {
		_context = context;
	}

	public void startDequeue() {
		if (!_isRunning) {
			dequeue();
		}
	}

	private void dequeue() {
		_isRunning = true;

		// Picks one saved request, and the provider decides which one; null ends the chain.
		PurchaseRequest req = DataProvider.PurchaseRequests.findPurchaseRequestToProcess(_context);

		if (req == null) {
			Log.d(TAG, "Done dequeuing saved Purchase Requests");
			_isRunning = false;
		} else {
			if (req.getPurchaseType().equals("creditpackage")) {
				retryCreditPurchase(req);
			} else if (req.getPurchaseType().equals("numberpackage")) {
				retryNumberPurchase(req);
			} else if (req.getPurchaseType().equals("ticketpackage")) {
				retryTicketPurchase(req);
			} else {
				// Unknown purchase types are never sent. The attempt time is stamped and the next
				// lookup runs at once, without the 30-second wait.
				req.setLastAttemptAt(System.currentTimeMillis());
				DataProvider.PurchaseRequests.update(_context, req);
				dequeue();
			}
		}
	}

	/**
	 * Schedules the next pass 30 seconds (30 * 1000 ms) later on a Handler bound to the current
	 * thread's Looper, so this must run on a thread that has one.
	 */
	private void dequeueDelayed() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dequeue();
			}
		}, 30 * 1000);
	}

	private AsyncRestHelper.Method getMethodFromRequest(PurchaseRequest req) {

		// Maps the stored method name to the helper's enum; names other than POST, GET or DELETE,
		// such as PUT, fall back to GET.
		return (req.getRequestMethod().equals("POST")) ? AsyncRestHelper.Method.POST :
			(req.getRequestMethod().equals("GET")) ? AsyncRestHelper.Method.GET :
				(req.getRequestMethod().equals("DELETE")) ? AsyncRestHelper.Method.DELETE : AsyncRestHelper.Method.GET;
	}

	private void showNotification(String message) {
		NotificationCompat.Builder nb = new NotificationCompat.Builder(_context)
		.setWhen(System.currentTimeMillis())
		.setContentTitle(_context.getString(R.string.app_title))
		.setContentText(message)
		.setTicker(message)
		.setLargeIcon(((BitmapDrawable) _context.getResources().getDrawable(R.drawable.tray_icon_48x48)).getBitmap())
		.setSmallIcon(R.drawable.tray_icon_24x24)
		.setAutoCancel(true);
		
		NotificationManager notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 means each restore notification replaces the previous one instead of
		// stacking, and auto-cancel removes it once tapped.
		notificationManager.notify(1, nb.build());
	}

	// Credit packages
	private void retryCreditPurchase(final PurchaseRequest savedRequest) {
		AsyncRestHelper.SuccessHandler onSuccess = new AsyncRestHelper.SuccessHandler() {

			@Override
			public void onSuccess(String result) {

				SingleItemResponse<Account> response = JSON.parseObject(result, new TypeReference<SingleItemResponse<Account>>(){});
				if (response.isSuccess()) {
					showNotification("We have restored your Credit purchase!");
					// run() is called directly, so the account sync runs on this callback's thread
					// and finishes before the purchase is tracked.
					new DataService.SynchronizeAccountsThread(_context).run();
					
					PurchaseActivity.trackPurchase(
							_context,
							savedRequest.getTransactionId(),
							savedRequest.getPackageId(),
							savedRequest.getPackageName(),
							savedRequest.getPackagePrice(),
							PurchaseActivity.PointOfSale.appstore,
							PurchaseActivity.ProductType.credits);
				}
				// The request is deleted after any parsed reply, including one whose success is
				// false, so a refusal from the server is not retried.
				DataProvider.PurchaseRequests.delete(_context, savedRequest);
				
				dequeueDelayed();
			}

		};

		AsyncRestHelper.ErrorHandler onError = new AsyncRestHelper.ErrorHandler() {

			@Override
			public void onError(String result) {
				// A failed call keeps the request and only records the attempt time, then waits
				// for the next pass.
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				DataProvider.PurchaseRequests.update(_context, savedRequest);

				dequeueDelayed();
			}

		};

		AsyncRestHelper request = new AsyncRestHelper(_context)
					.from(savedRequest.getRequestUrl())
					.withMethod(getMethodFromRequest(savedRequest))
					.withCredentials()
					.onSuccess(onSuccess)
					.onError(onError);
		
		// Each stored parameter is copied onto the helper before the task starts.
		HashMap<String, String> params = savedRequest.getRequestParams();

		for (String key : params.keySet()) {
			request.withParam(key, params.get(key));
		}

		// The outcome arrives only through the two handlers above, and each of them ends by
		// scheduling the next pass.
		AllerenApp.startTask(request, new Void[0]);
	}

	// Number packages 
	private void retryNumberPurchase(final PurchaseRequest savedRequest) {
		AsyncRestHelper.SuccessHandler onSuccess = new AsyncRestHelper.SuccessHandler() {

			@Override
			public void onSuccess(String result) {

				// Same flow as the credit retry, except that the reply is read as a phone number
				// and the numbers are synchronized.
				SingleItemResponse<PhoneNumber> response = JSON.parseObject(result, new TypeReference<SingleItemResponse<PhoneNumber>>(){});
				if (response.isSuccess()) {
					showNotification("We have restored your Number Package purchase!");
					new DataService.SynchronizeNumbersThread(_context).run();
					
					PurchaseActivity.trackPurchase(
							_context,
							savedRequest.getTransactionId(),
							savedRequest.getPackageId(),
							savedRequest.getPackageName(),
							savedRequest.getPackagePrice(),
							PurchaseActivity.PointOfSale.appstore,
							PurchaseActivity.ProductType.phone);
				}
				DataProvider.PurchaseRequests.delete(_context, savedRequest);
				
				dequeueDelayed();
			}

		};

		AsyncRestHelper.ErrorHandler onError = new AsyncRestHelper.ErrorHandler() {

			@Override
			public void onError(String result) {
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				DataProvider.PurchaseRequests.update(_context, savedRequest);

				dequeueDelayed();
			}

		};

		AsyncRestHelper request = new AsyncRestHelper(_context)
					.from(savedRequest.getRequestUrl())
					.withMethod(getMethodFromRequest(savedRequest))
					.withCredentials()
					.onSuccess(onSuccess)
					.onError(onError);
		
		HashMap<String, String> params = savedRequest.getRequestParams();

		for (String key : params.keySet()) {
			request.withParam(key, params.get(key));
		}

		AllerenApp.startTask(request, new Void[0]);
	}

	// Ticket packages
	private void retryTicketPurchase(final PurchaseRequest savedRequest) {
		AsyncRestHelper.SuccessHandler onSuccess = new AsyncRestHelper.SuccessHandler() {

			@Override
			public void onSuccess(String result) {
				// Ticket replies are read as a plain JSON object, and only their success field is
				// checked.
				JSONObject response = JSON.parseObject(result);
				if (response.getBoolean("success")) {
					showNotification("We have restored your Ticket Package purchase!");
					new DataService.SynchronizeInterviewsThread(_context).run();
					
					PurchaseActivity.trackPurchase(
							_context,
							savedRequest.getTransactionId(),
							savedRequest.getPackageId(),
							savedRequest.getPackageName(),
							savedRequest.getPackagePrice(),
							PurchaseActivity.PointOfSale.appstore,
							PurchaseActivity.ProductType.phone);
				}
				DataProvider.PurchaseRequests.delete(_context, savedRequest);
				
				dequeueDelayed();
			}

		};

		AsyncRestHelper.ErrorHandler onError = new AsyncRestHelper.ErrorHandler() {

			@Override
			public void onError(String result) {
				savedRequest.setLastAttemptAt(System.currentTimeMillis());
				DataProvider.PurchaseRequests.update(_context, savedRequest);

				dequeueDelayed();
			}

		};

		AsyncRestHelper request = new AsyncRestHelper(_context)
					.from(savedRequest.getRequestUrl())
					.withMethod(getMethodFromRequest(savedRequest))
					.withCredentials()
					.onSuccess(onSuccess)
					.onError(onError);
		
		HashMap<String, String> params = savedRequest.getRequestParams();

		for (String key : params.keySet()) {
			request.withParam(key, params.get(key));
		}

		AllerenApp.startTask(request, new Void[0]);
 	}

}
