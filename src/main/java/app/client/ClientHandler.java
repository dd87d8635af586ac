/*
 * Runs on the client's looper and dispatches connection events posted as Messages, where what is
 * the event kind, arg1 the connection generation and arg2 a status code or cause. A message whose
 * generation differs from the client's current one is dropped, and only its callback is released.
 * Failure events (3, 4, 5) build or reuse a result, report it to the progress callbacks, then hand
 * it to the client's failure handling. Event 6 moves the client through the suspended state.
 * Events 1, 2 and 7 carry a ListenerHolder in obj that is either notified or released.
 */
package app.client;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import internal.BaseHandler;

import java.util.Objects;

final class ClientHandler extends BaseHandler {
    final GmsClient client;

    public ClientHandler(GmsClient client, Looper looper) {
        super(looper);
        Objects.requireNonNull(client);
        this.client = client;
    }

    /**
     * obj may be null for non-callback events, so the null check keeps release a no-op there;
     * releasing clears the listener and removes the holder from the client's list.
     */
    private static final void releaseCallback(Message message) {
        ListenerHolder callback = (ListenerHolder) message.obj;

        if (callback != null) {
            callback.removeFromClient();
        }

    }

    /**
     * Only kinds 2, 1 and 7 carry a ListenerHolder in obj; every other kind must not be cast.
     */
    private static final boolean isCallbackMessage(Message message) {
        int msg = message.what;
        return msg == 2 || msg == 1 || msg == 7;
    }

    @Override
    public final void handleMessage(Message message) {
        com.google.android.gms.common.b_2 result;

        PendingIntent pendingIntent = null;
        GmsClient client = this.client;
        // Messages from an earlier connection attempt only release their callbacks
        if (client.connectionGeneration.get() != message.arg1) {
            if (isCallbackMessage(message)) {
                releaseCallback(message);
            }

        } else {
            int msg = message.what;
            // Kinds 1, 7 and 5, and kind 4 when local fallback is off, are handled only while the
            // client is connecting; otherwise they fall to the release branch. Any other kind is
            // handled in every state.
            if (msg != 1 && msg != 7 && (msg != 4 || client.enableLocalFallback()) && msg != 5 || client.isConnecting()) {
                if (message.what == 4) {
                    // arg2 is the status code. If local fallback is still available and untried,
                    // state 3 retries instead of failing.
                    result = new com.google.android.gms.common.b_2(message.arg2);
                    client.setLastConnectionResult(result);
                    if (client.canTryLocalFallback() && !client.hasTriedLocalFallback()) {
                        client.updateState(3, null);
                    } else {
                        // The result just stored is normally returned here; code 8 is the fallback
                        // if none is stored.
                        if (client.getLastConnectionResult() != null) {
                            result = client.getLastConnectionResult();
                        } else {
                            result = new com.google.android.gms.common.b_2(8);
                        }

                        client.connectionProgressCallbacks.onReport(result);
                        client.handleConnectionFailure(result);
                    }

                } else if (message.what == 5) {
                    if (client.getLastConnectionResult() != null) {
                        result = client.getLastConnectionResult();
                    } else {
                        result = new com.google.android.gms.common.b_2(8);
                    }

                    client.connectionProgressCallbacks.onReport(result);
                    client.handleConnectionFailure(result);
                } else if (message.what == 3) {
                    // obj is used as a resolution only when it really is a PendingIntent;
                    // otherwise the result carries null.
                    if (message.obj instanceof PendingIntent) {
                        pendingIntent = (PendingIntent) message.obj;
                    }
                    result = new com.google.android.gms.common.b_2(message.arg2, pendingIntent);
                    client.connectionProgressCallbacks.onReport(result);
                    client.handleConnectionFailure(result);
                } else if (message.what == 6) {
                    // Suspension sets state 5, notifies the suspend listener and the client hook,
                    // then moves to state 1 only if the state is still 5, so a hook that changed
                    // the state is not overridden.
                    client.updateState(5, null);
                    if (client.getConnectionCallbacks() != null) {
                        int cause = message.arg2;
                        client.getConnectionCallbacks().onConnectionSuspended(cause);
                    }

                    client.handleConnectionSuspended(message.arg2);
                    client.updateStateIfCurrent(5, 1, null);
                } else if (message.what == 2 && !client.isConnected()) {
                    releaseCallback(message);
                } else if (isCallbackMessage(message)) {
                    ((ListenerHolder) message.obj).notifyListener();
                } else {
                    int what = message.what;
                    // The builder capacity is the digit count of what plus the 34 characters of
                    // the fixed text; for example, what 9 gives 1 + 34 = 35.
                    int length = String.valueOf(what).length();
                    Log.wtf("GmsClient", new StringBuilder(length + 34).append("Don't know how to handle message: ").append(what).toString(), new Exception());
                }
            } else {
                releaseCallback(message);
            }
        }
    }
}
