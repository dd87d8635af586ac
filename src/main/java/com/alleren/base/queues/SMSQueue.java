/*
 * Sends outgoing SMS one at a time through a static FIFO of History events, which also appear
 * locally while they are being sent. Either queueSMS adds an event; when that event is the only
 * one and nothing is sending, dequeueSMS starts after 500 ms. dequeueSMS peeks at the head and
 * sendSMS posts it. A good reply removes the head, swaps the temporary id for the server one and
 * continues after another 500 ms. An error reply, request failure or encoding error marks every
 * queued event failed and clears the queue. isSending keeps a second chain from starting.
 */
package com.alleren.base.queues;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.History;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Queue;

import org.holoeverywhere.widget.Toast;

public class SMSQueue {
	private static final String TAG = SMSQueue.class.getName();

	private static SMSQueue _instance;
	private final Context _context;

	/**
	 * Created with the first instance and shared, under a lock on itself, by the enqueue, dequeue
	 * and failure paths.
	 */
	private static Queue _queue;
	private static boolean isSending = false;

	public static SMSQueue getInstance(Context context) {
		if (_instance == null) {
			_instance = new SMSQueue(context);
			_queue = new LinkedList();
		}
		
		return _instance;
	}

	private SMSQueue(Context context) {
		_context = context;
	}

	/**
	 * The delay is posted from the activity's UI thread because a new Handler binds to the current
	 * thread's Looper.
	 */
	public void queueSMS(final History event, Activity activityContext) {
		synchronized(_queue) {
			_queue.add(event);

			// Only the first event into an idle queue starts a chain. With one event pending, a
			// second add sees size 2 and relies on the chain already scheduled.
			if (_queue.size() == 1 && !isSending) {
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dequeueSMS();
							}
						}, 500);
					}
				});
			}
		}
	}

	/**
	 * Returns without queuing anything when the number or the other number is missing. The Handler
	 * is created on the calling thread, so that thread needs a Looper.
	 */
	public void queueSMS(final PhoneNumber number, String otherNumber, String text, String attachmentUrl) {
		if (number == null || otherNumber == null) {
			return;
		}

		final History tmp = createTempEvent(number.getNumber(), otherNumber, text, attachmentUrl);

		synchronized(_queue) {
			_queue.add(tmp);

			if (_queue.size() == 1 && !isSending) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dequeueSMS();
					}
				}, 500);
			}
		}
	}

	public History createTempEvent(String number, String otherNumber, String text, String attachmentUrl) {
		Account acc = AllerenApp.getAccount();
		History tempEvent = new History();
		// The temporary id is built from the current time in milliseconds and is replaced by the
		// server id once the send succeeds.
		tempEvent.setId("TMPSMS_" + String.valueOf(System.currentTimeMillis()));
		tempEvent.setDirection(History.Direction.Outgoing);
		tempEvent.setAcc(acc.getId());
		tempEvent.setType(History.Type.Sms);
		tempEvent.setText(text);
		tempEvent.setNumber(number);
		tempEvent.setOtherNumber(otherNumber);
		tempEvent.setIsRead(true);
		tempEvent.setStatus(true);
		tempEvent.setTwilioStatus("client_sending");
		tempEvent.setTimestamp(System.currentTimeMillis());
		tempEvent.setUrl(attachmentUrl);

		// Stored right away so the message shows as client_sending before the server replies.
		DataProvider.Events.insert(_context, tempEvent, true);

		return tempEvent;
	}

	public void sendSMS(final History tmpEvent) {

		isSending = true;
		
		String encodedText = "";
		try {
			// The UTF-8 bytes are read back as ISO-8859-1, one character per byte; for example, é
			// is two UTF-8 bytes and becomes two characters.
			encodedText = new String(tmpEvent.getText().getBytes("UTF-8"), "ISO-8859-1");

			AllerenApp.startTask(new AsyncRestHelper(_context)
					.from(AllerenApp.getpTel() + "/sms/send")
					.withMethod(AsyncRestHelper.Method.POST)
					.withCredentials()
					.withParam("submittedAt", String.valueOf(System.currentTimeMillis()))
					.withParam("number", tmpEvent.getNumber())
					.withParam("otherNumber", tmpEvent.getOtherNumber())
					.withParam("attachment", tmpEvent.getUrl())
					.withParam("text", encodedText)
					.onSuccess(new AsyncRestHelper.SuccessHandler() {

						@Override
						public void onSuccess(String result) {
							SingleItemResponse<History> historyResponse = JSON.parseObject(result, new TypeReference<SingleItemResponse<History>>(){});

							// An error from the server fails the whole queue, showing the server's
							// message when one is given.
							if (historyResponse.isError()) {
								String message = "Error sending SMS.";

								if (historyResponse.getMessage() != null) {
									message = historyResponse.getMessage();
								}

								Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
								emptyQueueAsFailed();
								isSending = false;
							} else {
								// Removes the event by the same object; the head was only peeked,
								// so it stays queued until here.
								if(!_queue.isEmpty())
									_queue.remove(tmpEvent);

								History event = historyResponse.getData();
								String oldId = tmpEvent.getId();
								tmpEvent.setId(event.getId());
								tmpEvent.setTwilioStatus(event.getTwilioStatus());
								// Passes the old temporary id so the locally stored row can be
								// found and re-keyed.
								DataProvider.Events.updateTempEvent(_context, tmpEvent, oldId, true);

								Log.e(TAG, "SENT SMS : " + event.getText());

								new Handler().postDelayed(new Runnable() {
									public void run() {
										// isSending stays true through the 500 ms gap, so a
										// queueSMS call in between cannot start a second chain.
										isSending = false;
										dequeueSMS();
									}
								}, 500);
							}

						}

					})
					.onError(new AsyncRestHelper.ErrorHandler() {

						@Override
						public void onError(String result) {
							Log.e(TAG, "COULDN'T SEND SMS : " + result);
							Toast.makeText(_context, "Could not send SMS.", Toast.LENGTH_SHORT).show();
							isSending = false;
							emptyQueueAsFailed();
						}
					}), new Void[0] );
		} catch (UnsupportedEncodingException e) {
			isSending = false;
			emptyQueueAsFailed();
			Crittercism.logHandledException(e);
		}
	}

	private void dequeueSMS() {

		isSending = true;

		History tmpEvent;
		synchronized(_queue) {
			if (_queue.isEmpty()) {
				isSending = false;
				return;
			}
			// The head is peeked rather than polled, so a failure path also marks this in-flight
			// event as failed.
			tmpEvent = (History)_queue.peek();
		}
		
		sendSMS(tmpEvent);
	}

	private void emptyQueueAsFailed() {
		synchronized(_queue) {
			while (!_queue.isEmpty()) {
				History tmp = (History)_queue.poll();
				tmp.setTwilioStatus("client_failed");
				DataProvider.Events.update(_context, tmp, true);
			}
		}
	}

}
