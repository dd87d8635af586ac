/*
 * Runs stream syncs for the current account one at a time. requestSync appends a request to a
 * locked queue, and when no sync is running, handleRequest pops the next request, sets its start
 * from the account's synced-at point and starts a worker thread. The worker calls syncStreamBatch
 * repeatedly; each call feeds the returned items to StreamProcessUtil and moves the request's
 * timestamp forward. The loop ends when the static isFinished flag is set by an empty batch, an
 * error or a missing account. The worker then stores the new sync point, clears the flags, runs
 * the completion callback and moves on to the next queued request.
 */
package com.alleren.base.services;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alleren.base.AllerenApp;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.util.StreamProcessUtil;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.StreamSyncResponse;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;

public class SynchronizeStreamsThread {

    private static final String TAG = SynchronizeStreamsThread.class.getName();
    @Inject
    protected AccountManager accountManager;

    /**
     * queueLock guards requestQueue and isRunningLock guards isRunning. queueLock may be taken
     * while isRunningLock is held, through handleRequest, but never the other way round.
     */
    private final Object queueLock = new Object();
    private final Object isRunningLock = new Object();

    private boolean isRunning = false;

    /**
     * Static and shared by every batch: set to true to end the batch loop, and set back to false
     * once a sync completes.
     */
    private static boolean isFinished;

    private Deque<SyncStreamRequest> requestQueue;
    private StreamProcessUtil streamProcessUtil;
    /**
     * Created eagerly, so the null branch in getInstance only runs if this field is cleared.
     */
    private static SynchronizeStreamsThread instance = new SynchronizeStreamsThread();

    private Runnable processNextInQueue = new Runnable() {
        @Override
        public void run() {
            handleRequest();
        }
    };

    private SynchronizeStreamsThread() {
        requestQueue = new ArrayDeque<>();
        streamProcessUtil = new StreamProcessUtil();
        // Injects accountManager, which both handleRequest and the worker thread read.
        Dagger.stab(this);
    }

    public static SynchronizeStreamsThread getInstance() {
        if (instance == null) {
            instance = new SynchronizeStreamsThread();
        }
        return instance;
    }

    public void requestSync(@NonNull SyncStreamRequest syncStremRequest) {
        synchronized (queueLock) {
            requestQueue.addLast(syncStremRequest);
        }

        synchronized (isRunningLock) {
            if (isRunning) {
                return;
            }
            // Runs while isRunningLock is held, which Java allows handleRequest to enter again.
            // isRunning therefore becomes true before any other caller can check it. While a sync
            // is running, the new request waits until processStreams finishes the current one.
            processNextInQueue.run();
        }
    }

    @Nullable
    private SyncStreamRequest getNext() {
        synchronized (queueLock) {
            if (requestQueue.peek() == null) {
                return null;
            } else{
                return requestQueue.pop();
            }
        }
    }

    private void handleRequest() {
        final SyncStreamRequest request = getNext();
        final Account account = accountManager.getAccount();

        // An empty queue ends the chain. With no account, every queued request is dropped without
        // running its callback, and isRunning stays false.
        if (request == null)
            return;
        else if (account == null)
            stopAndPurge();
        else {
            request.initTimeStamp(account.getSyncedAt());
            synchronized (isRunningLock) {
                isRunning = true;
            }
            // Run a thread for the requests
            new Thread() {
                @Override
                public void run() {
                    processStreams(request);
                }
            }.start();
        }
    }

    private void stopAndPurge() {
        synchronized (queueLock) {
            requestQueue.clear();
        }
    }

    private void processStreams(final @NonNull SyncStreamRequest syncStremRequest) {
        Log.e(TAG, "Synchronizing stream");

        Account account = accountManager.getAccount();
        // The account may be gone by the time the worker starts; the callback still runs and the
        // next request is tried.
        if (account == null) {
            if (syncStremRequest.getCompletionCallback() != null){
                syncStremRequest.getCompletionCallback().run();
            }
            synchronized (isRunningLock) {
                isRunning = false;
                processNextInQueue.run();
            }
            return;
        }

        long startTimeStamp = syncStremRequest.getTimeStamp();
        // A do-while loop, so at least one batch is always requested.
        do {
            syncStreamBatch(syncStremRequest);
        } while (!isFinished);

        synchronized (isRunningLock) {
            // Saves the last nextSyncTS as the new sync point, so the next request continues from
            // there minus the offset; a sync that received no batch keeps the stored sync point.
            if (syncStremRequest.getTimeStamp() != startTimeStamp) {
                accountManager.updateSyncedAt(syncStremRequest.getTimeStamp());
            }

            isFinished = false;
            isRunning = false;
        }
        if (syncStremRequest.getCompletionCallback() != null){
            syncStremRequest.getCompletionCallback().run();
        }
        // Chains to the next request from this worker, and handleRequest starts a new thread for
        // it.
        processNextInQueue.run();
    }

    private void syncStreamBatch(final SyncStreamRequest syncStremRequest) {
        Log.d(TAG, "started: " + syncStremRequest.getTimeStamp());
        Account account = accountManager.getAccount();
        if (account == null){
            isFinished = true;
            return;
        }
        // For account id a1 and timestamp 700 this builds .../v1/users/a1/items?timestamp=700,
        // with a deviceSessionId parameter appended when the account has one.
        String url = AllerenApp.getStreamsApi() + "/v1/users/" + account.getId() +
                "/items?timestamp=" + syncStremRequest.getTimeStamp();
        if (account.getDeviceSessionId() != null){
            url += "&deviceSessionId=" + account.getDeviceSessionId();
        }
        new SyncRestHelper()
                .from(url)
                .withMethod(HTTPHelper.Method.GET)
                .withCredentials()
                .onSuccess(new HTTPHelper.SuccessHandler() {
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        StreamSyncResponse streamSyncResponse = JSON.parseObject(response.readBody(), StreamSyncResponse.class);
                        // An empty batch ends the loop without moving the timestamp, so the saved
                        // sync point is the nextSyncTS of the last non-empty batch.
                        if (streamSyncResponse.getCount() == 0) {
                            isFinished = true;
                            return;
                        }
                        List<String> stringList = streamSyncResponse.getData();
                        streamProcessUtil.processStreamData(stringList, syncStremRequest.isBulkSync(), syncStremRequest.isDoNotify(), false);
                        // The next pass of the loop requests from this nextSyncTS, and
                        // processStreams saves the last one as the account's sync point.
                        syncStremRequest.setTimeStamp(streamSyncResponse.getNextSyncTS());
                    }
                }).onError(new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                // An error ends the loop, but batches already processed keep their advanced
                // timestamp, which is then saved.
                isFinished = true;
            }
        }).onFinish(new HTTPHelper.FinishHandler() {
            @Override
            public void onTaskFinish(boolean isSuccessful, HTTPHelper.HTTPResponse response) {
                // Do nothing here
            }
        })
                .execute();
    }
}
