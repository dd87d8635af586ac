/*
 * Sends outgoing message events one at a time, in queue order, through the shared static queue and
 * the isSending flag. queueSMS starts a SendMessageTask, which peeks at the head and goes to
 * sendSMS for text, or to uploadAttachment, then uploadAttachmentToS3, then sendSMS for photo,
 * audio or video. The head stays queued until an outcome is handled. A success removes it, saves
 * the server's event, and starts the next task after 500 ms. A server or HTTP error marks every
 * queued event client_failed and stops the chain. An upload failure fails only that event and the
 * chain goes on.
 */
package com.alleren.base.queues;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.alleren.base.AllerenApp;
import com.alleren.base.SharedData;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.messaging.errors.AddressNotVerifiedErrorEvent;
import com.alleren.base.eventBus.messaging.errors.LocalError;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.S3Util;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.AmazonS3Credentials;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.NotificationService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends SMS and MMS events one at a time, in the order they were queued.
 * Failed messages are not retried automatically.
 */
public class MessageSendingQueue {
	private final static String TAG = MessageSendingQueue.class.getName();
	/**
	 * Created eagerly, and every caller shares this one instance through getInstance.
	 */
	private static final MessageSendingQueue instance = new MessageSendingQueue();
	/**
	 * The head is the event now being processed and is removed only once that event's outcome is
	 * handled, so the size includes it.
	 */
	private static final Queue<Event> queue = new LinkedList<>();
	/**
	 * True from dequeueSMS until an outcome is handled, which keeps queueSMS from starting a
	 * second task while a chain is running.
	 */
	private static boolean isSending = false;

	public synchronized static MessageSendingQueue getInstance() {
		return instance;
	}

	/**
	 * Starts a task only when the new event is the sole item and nothing is sending. For example,
	 * with A queued on an empty queue a task starts; B added during A's send makes the size 2, so
	 * no task starts, and the delayed task after A's success peeks B.
	 */
	private void queueSMS(final Event event) {
		synchronized (queue) {
			queue.add(event);
			if (queue.size() == 1 && !isSending) {
				AllerenApp.startTask(2, new SendMessageTask());
			}
		}
	}

	public int getUnsentEventsCount() {
		return queue.size();
	}

	/**
	 * Posts the event's fields to the /sms/send endpoint, stamping submittedAt with the current
	 * time in milliseconds, and runs the request through AllerenApp.startTask.
	 */
	private void sendSMS(final Event tmpEvent) {
		isSending = true;
		AsyncRestHelper helper =
				new AsyncRestHelper(AllerenApp.getContext())
						.from(AllerenApp.getpTel() + "/sms/send")
						.withMethod(HTTPHelper.Method.POST)
						.withCredentials()
						.withParam("submittedAt", String.valueOf(System.currentTimeMillis()))
						.withParam("number", tmpEvent.getNumber())
						.withParam("otherNumber", tmpEvent.getOtherNumber())
						.withParam("text", tmpEvent.getText())
						.withParam("mediaType", tmpEvent.getMediaType());

		// The url is set only by uploadAttachmentToS3, so plain text messages are sent with no
		// attachment parameter.
		if (!TextUtils.isEmpty(tmpEvent.getUrl())) {
			helper.withParam("attachment", tmpEvent.getUrl());
		}

		helper.onSuccess(
				new HTTPHelper.SuccessHandler() {
					@Override
					public void onSuccess(HTTPHelper.HTTPResponse response) {
						SingleItemResponse<Event> eventResponse = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<Event>>() {});

						// Error codes whose text after the first three characters equals 0604 post
						// an AddressNotVerifiedErrorEvent; other errors show a toast. Either way
						// the whole queue, this event included, is marked failed and no next task
						// is started.
						if (eventResponse.isError()) {
							if ( eventResponse.getErrorCode().substring(3).equalsIgnoreCase( "0604" ) ) {
								EventBus.getDefault().post(new AddressNotVerifiedErrorEvent(tmpEvent.getNumber()));
							} else {
								eventResponse.showErrorToast();
							}
							emptyQueueAsFailed();
							isSending = false;
							return;
						}

						// Removes the sent event, which is still the head because dequeueSMS only
						// peeked at it.
						if (!queue.isEmpty()) {
							queue.remove(tmpEvent);
						}
						// The server's event lacks the local fields, so they are copied from the
						// queued event to keep the saved row tied to its local id, file and
						// conversation.
						Event event = eventResponse.getData();
						event.setLocalId(tmpEvent.getLocalId());
						event.setLocalFileLocation(tmpEvent.getLocalFileLocation());
						event.setLocalFileTimeStamp(tmpEvent.getLocalFileTimeStamp());
						event.setMediaType(tmpEvent.getMediaType());
						event.setConversationId(tmpEvent.getConversationId());

						// update local database
						PhoneNumber number = NumbersDBTransaction.find(event.getNumber());
						if (number != null) {
							// The conversation is looked up by the other number within the owning
							// number's id, then its latest-event fields are moved to this event.
							Conversation conversation = ConversationsDBTransaction.findById(event.getOtherNumber(), number.getId());
							if (conversation != null) {
								conversation.setStatus(true);
								conversation.setLatestEventId(event.getId());
								conversation.setLatestEventTimestamp(event.getTimestamp());
								ConversationsDBTransaction.save(conversation, true);
							}
						}
						EventsDBTransaction.save(event, true);

						// isSending stays true during the 500 ms pause, so events queued meanwhile
						// wait for this delayed task instead of starting their own.
						new Handler().postDelayed(
								new Runnable() {
									@Override
									public void run() {
										isSending = false;
										AllerenApp.startTask(2, new SendMessageTask());
									}
								},
								500);
					}
				});

		helper.onError(
				new HTTPHelper.ErrorHandler() {

					// Network or HTTP-level failure: shows the error message and marks every
					// queued event as failed, ending the chain.
					@Override
					public void onError(HTTPHelper.HTTPResponse response) {
						Log.e(TAG, "COULDN'T SEND SMS : " + response);
						Toast.makeText(AllerenApp.getContext(), HTTPHelper.getErrorMessage(response), Toast.LENGTH_SHORT).show();
						isSending = false;
						emptyQueueAsFailed();
					}
				});
		AllerenApp.startTask(2, helper, new Void[0]);
	}

	/**
	 * Fails only the given event: it is removed, saved as client_failed with the local error, its
	 * conversation updated and a notification raised. Processing then resumes with the next event
	 * after 500 ms on the main looper.
	 */
	private void sendConversationMessageProcessingFailed(@NonNull Event event, @Nullable Conversation conversation, @NonNull LocalError e) {
		// drop event from queue, we're not going to process it
		if (!queue.isEmpty()) {
			queue.remove(event);
		}

		event.setState("client_failed");
		event.setLocalError(e);
		EventsDBTransaction.save(event, true);
		PhoneNumber number = NumbersDBTransaction.find(event.getNumber());
		if (number != null) {
			if (conversation == null) {
				// When no conversation is passed, it is looked up by the event's conversation id,
				// not its other number.
				conversation = ConversationsDBTransaction.findById(event.getConversationId(), number.getId());
			}

			if (conversation != null) {
				conversation.setStatus(true);
				conversation.setLatestEventId(event.getId());
				conversation.setLatestEventTimestamp(event.getTimestamp());
				ConversationsDBTransaction.save(conversation, true);
				NotificationService.createNotificationForFailedEvent(event, conversation, number);
			}
		}

		new Handler(Looper.getMainLooper()).postDelayed(
				new Runnable() {
					@Override
					public void run() {
						isSending = false;
						AllerenApp.startTask(2, new SendMessageTask());
					}
				},
				500);
	}

	// Private wrapper to sync queue
	private void dequeueSMS() {
		// Set before taking the lock so that a queueSMS call arriving now does not start a
		// parallel task.
		isSending = true;
		Event event;
		synchronized (queue) {
			// An empty queue clears the flag and ends the chain, and the next queueSMS starts a
			// new one.
			if (queue.isEmpty()) {
				isSending = false;
				return;
			}
			event = queue.peek(); // if good, remove from queue in server handler
		}

		if (event.getType() == Event.Type.Sms) {
			// Photo, audio and video events must be uploaded first so that sendSMS can pass the
			// resulting url as the attachment.
			if (event.isMediaTypePhoto() || event.isMediaTypeAudio() || event.isMediaTypeVideo()) {
				uploadAttachment(event);
			} else {
				sendSMS(event);
			}
		}
	}

	/**
	 * Polls every event, marks each client_failed and saves it, then updates its conversation and
	 * raises a failure notification when the conversation is found. The lock is held throughout,
	 * so queueSMS waits until the queue is empty.
	 */
	private void emptyQueueAsFailed() {
		synchronized (queue) {
			while (!queue.isEmpty()) {
				// remove item from queue
				Event event = queue.poll();
				event.setState("client_failed");
				EventsDBTransaction.save(event, true);
				PhoneNumber number = NumbersDBTransaction.find(event.getNumber());
				Conversation conversation = number != null ? ConversationsDBTransaction.findById(event.getOtherNumber(), number.getId()) : null;
				if (conversation != null) {
					conversation.setStatus(true);
					conversation.setLatestEventId(event.getId());
					conversation.setLatestEventTimestamp(event.getTimestamp());
					ConversationsDBTransaction.save(conversation, true);

					if (number != null) {
						NotificationService.createNotificationForFailedEvent(event, conversation, number);
					}
				}
			}
		}
	}

	/**
	 * Runs dequeueSMS off the main thread, and is started by queueSMS and again after each handled
	 * event.
	 */
	private class SendMessageTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			dequeueSMS();
			return null;
		}
	}

	/**
	 * Creates a temporary event and inserts it into the database then places it into the queue
	 */
	public void createTempEvent(@NonNull Conversation conversation, @NonNull String messageText) {
		Event tmpEvent = new Event(true);
		tmpEvent.setType(conversation.getType());
		tmpEvent.setNumber(conversation.getNumber());
		tmpEvent.setOtherNumber(conversation.getOtherNumber());
		tmpEvent.setConversationId(conversation.getConversationId());
		tmpEvent.setText(messageText);
		tmpEvent.setStatus(true);
		tmpEvent.setTimestamp(System.currentTimeMillis());
		tmpEvent.setDirection(Event.Direction.Outgoing);
		tmpEvent.setIsRead(true);
		tmpEvent.setAcc(AllerenApp.instance.getAccountId());
		tmpEvent.setState("client_sending");
		tmpEvent.setLocalError(LocalError.NONE);
		EventsDBTransaction.save(tmpEvent, true);
		queueSMS(tmpEvent);
	}

	/**
	 * Retries sending a failed event.
	 *
	 * @implNote This only works for failed SMS/MMS.
	 */
	public void retrySendingFailedEvent(@NonNull Event event) {

		// Events in any state other than client_failed are ignored.
		if (!TextUtils.equals(event.getState(), "client_failed")) {
			return;
		}

		event.setState("client_sending");
		event.setLocalError(LocalError.NONE);
		EventsDBTransaction.save(event, true);

		// The timestamp is refreshed to now and saved again with the flag false, after the state
		// reset was saved with the flag true; the event then joins the tail of the queue.
		event.setTimestamp(System.currentTimeMillis());
		EventsDBTransaction.save(event, false);

		getInstance().queueSMS(event);
	}

	/**
	 * Creates a temporary event and inserts it into the database then places it into the queue
	 */
	@WorkerThread
	public void createTempEvent(Context context, Conversation conversation, @NonNull String mediaType, @NonNull String sourceUri) {
		FileOutputStream fos = null;
		InputStream input = null;
		try {
			Event tmpEvent = new Event(true);
			tmpEvent.setType(conversation.getType());
			tmpEvent.setNumber(conversation.getNumber());
			tmpEvent.setOtherNumber(conversation.getOtherNumber());
			tmpEvent.setConversationId(conversation.getConversationId());
			tmpEvent.setText("");
			tmpEvent.setStatus(true);
			tmpEvent.setTimestamp(System.currentTimeMillis());
			tmpEvent.setDirection(Event.Direction.Outgoing);
			tmpEvent.setIsRead(true);
			tmpEvent.setAcc(AllerenApp.instance.getAccountId());
			tmpEvent.setMediaType(mediaType);
			tmpEvent.setState("client_sending");
			tmpEvent.setLocalError(LocalError.NONE);
			File destFile = new File(tmpEvent.getAttachmentPath());
			if (sourceUri.startsWith("content://")) {
				input = context.getContentResolver().openInputStream(Uri.parse(sourceUri));
			} else {
				input = new FileInputStream(sourceUri);
			}

			if (tmpEvent.isMediaTypePhoto()) {
				tmpEvent.setMediaThumbnail(null);

				// GIFs are copied byte for byte, not decoded and re-encoded like other photos.
				if (FileUtil.isMediaTypeGif(tmpEvent.getMediaType())) {
					fos = new FileOutputStream(destFile);

					byte[] buffer = new byte[1024];
					int bytesRead;
					while ((bytesRead = input.read(buffer)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}

					fos.close();
				} else {
					Bitmap bmp = BitmapFactory.decodeStream(input);
					if (bmp == null) {
						// undecodable image, nothing is queued
						return;
					}

					// scale down until the photo is small enough
					bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * 0.8), (int) (bmp.getHeight() * 0.8), true);
					while (FileUtil.isPhotoTooLarge(bmp.getByteCount())) {
						bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * 0.8), (int) (bmp.getHeight() * 0.8), true);
					}

					// rotate the photo if required
					bmp = ViewUtil.rotateImageIfRequired(bmp, sourceUri);

					fos = new FileOutputStream(destFile);
					// The result is re-encoded as JPEG at quality 100, whatever format the source
					// had.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
			} else if (tmpEvent.isMediaTypeVideo()) {
				fos = new FileOutputStream(destFile);

				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = input.read(buffer)) != -1) {
					fos.write(buffer, 0, bytesRead);
				}

				fos.close();
			} else if (tmpEvent.isMediaTypeAudio()) {
				tmpEvent.setMediaThumbnail(null);

				fos = new FileOutputStream(destFile);

				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = input.read(buffer)) != -1) {
					fos.write(buffer, 0, bytesRead);
				}

				fos.close();
			} else {
				// unsupported media type, nothing is queued
				return;
			}

			// uploadAttachmentToS3 later reads the file back from this stored location.
			tmpEvent.setLocalFileLocation(destFile.getAbsolutePath());
			EventsDBTransaction.save(tmpEvent, true);
			queueSMS(tmpEvent);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The copy branches may already have closed fos; closing a FileOutputStream again has
			// no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LoggingHelper.logException(e);
				}
			}
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				LoggingHelper.logException(e);
			}
		}
	}

	/**
	 * Requests temporary S3 credentials from the token API. On success it uploads with the session
	 * credentials; on failure only this event is failed with UPLOADERROR and the queue moves on.
	 */
	private void uploadAttachment(final Event event) {

		HTTPHelper.SuccessHandler tokenSuccessHandler = new HTTPHelper.SuccessHandler() {
			@Override
			public void onSuccess(HTTPHelper.HTTPResponse response) {
				AmazonS3Credentials credentials = JSON.parseObject(response.readBody(), AmazonS3Credentials.class);
				uploadAttachmentToS3(credentials.getSessionCredentials(), event);
			}
		};

		HTTPHelper.ErrorHandler tokenErrorHandler = new HTTPHelper.ErrorHandler() {
			@Override
			public void onError(HTTPHelper.HTTPResponse response) {
				sendConversationMessageProcessingFailed(event, null, LocalError.UPLOADERROR);
			}
		};

		new SyncRestHelper()
				.from(AllerenApp.getTokenApi() + "/tokens/aws/s3")
				.withMethod(HTTPHelper.Method.POST)
				.withCredentials()
				.onError(tokenErrorHandler)
				.onSuccess(tokenSuccessHandler)
				.execute();
	}

	/**
	 * Reads the local file into memory and puts it under the key from S3Util, with the media type
	 * as content type when there is one, the byte length and a public-read ACL. It then records
	 * the object's url on the event and hands it to sendSMS.
	 */
	private void uploadAttachmentToS3(BasicSessionCredentials basicSessionCredentials, Event event) {
		FileInputStream fis = null;
		ByteArrayInputStream bais = null;
		byte[] bytes;
		try {
			String key = S3Util.getMMSAttachmentUrl(event);
			String bucketName = SharedData.getInstance().getS3BucketName();
			final PutObjectRequest putRequest;
			ObjectMetadata metadata = new ObjectMetadata();
			String mimeType = event.getMediaType();
			if (! TextUtils.isEmpty(mimeType)) metadata.setContentType(mimeType);

			// send data over PUT to AWS S3
			File file = new File(event.getLocalFileLocation());
			fis = new FileInputStream(file);
			// The buffer is sized from the file length cast to int, and that buffer's length is
			// what the metadata reports.
			bytes = new byte[(int) file.length()];
			// convert file into byte array
			fis.read(bytes);

			metadata.setContentLength(bytes.length);
			AmazonS3Client s3Client = new AmazonS3Client(basicSessionCredentials);
			bais = new ByteArrayInputStream(bytes);
			putRequest = new PutObjectRequest(bucketName, key, bais, metadata);
			putRequest.setCannedAcl(CannedAccessControlList.PublicRead);
			putRequest.setMetadata(metadata);
			s3Client.putObject(putRequest);


			// send HTTP to server
			event.setUrl("https://s3.amazonaws.com/" + bucketName + "/" + key);
			// dequeueSMS only routes Sms events here, so the default branch is not reached through
			// the queue.
			switch (event.getType()) {
				case Sms:
					sendSMS(event);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			LoggingHelper.logException(e);
			sendConversationMessageProcessingFailed(event,  null, LocalError.UPLOADERROR);
		} finally {
			try {
				if (fis != null) fis.close();
				if (bais != null) bais.close();
			} catch (IOException e) {
				LoggingHelper.logException(e);
			}
		}
	}
}
