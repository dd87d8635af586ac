/*
 * Wraps a listener for a one-shot delivery tied to a GmsClient, which keeps a list of live
 * holders. notifyListener reads the listener under the holder's lock, delivers it outside the
 * lock, marks the holder as used, then detaches it from the client. removeFromClient can also be
 * called directly to drop an undelivered callback. A second notify logs a warning, but delivery
 * still happens if a listener remains.
 */
package app.client;

import android.util.Log;

import java.util.Objects;

public abstract class ListenerHolder {
    private Object listener;
    private boolean removed;
    final GmsClient client;

    public ListenerHolder(GmsClient client, Object listener) {
        Objects.requireNonNull(client);
        this.client = client;
        this.listener = listener;
        this.removed = false;
    }

    protected abstract void deliver(Object listener);

    /**
     * deliver runs outside the lock, so a listener callback that blocks or re-enters cannot
     * deadlock on this holder.
     */
    public final void notifyListener() {
        Object listener;

        synchronized(this) {
            listener = this.listener;
            if (this.removed) {
                String description = this.toString();
                // 47 is the length of the two fixed text pieces: 15 for "Callback proxy " and 32
                // for the suffix.
                int capacity = description.length() + 47;
                Log.w("GmsClient", new StringBuilder(capacity).append("Callback proxy ").append(description).append(" being reused. This is not safe.").toString());
            }
        }

        if (listener != null) {
            this.deliver(listener);
        }

        synchronized(this) {
            this.removed = true;
        }

        this.removeFromClient();
    }

    /**
     * Removal from the client list is done while holding that list's monitor, so it does not race
     * with other users of the list.
     */
    public final void removeFromClient() {
        this.clearListener();
        GmsClient client = this.client;

        synchronized(client.getListenerHolders()) {
            this.client.getListenerHolders().remove(this);
        }
    }

    public final void clearListener() {
        synchronized(this) {
            this.listener = null;
        }
    }
}
