/*
 * Bridges Android's ServiceConnection events into a GmsClient. On connect it turns the binder into
 * a ServiceBroker, preferring a local implementation over a proxy, stores it under the client's
 * broker lock, then posts the connected event. A null binder is treated as service unavailable
 * with code 16. On disconnect it clears the broker under the same lock and sends message 6 to the
 * client's handler. serviceId travels as arg1, so ClientHandler drops events that belong to an
 * earlier connection generation.
 */
package app.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class ServiceConnectionImpl implements ServiceConnection {
    final GmsClient client;
    private final int serviceId;

    public ServiceConnectionImpl(GmsClient client, int serviceId) {
        Objects.requireNonNull(client);
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        GmsClient client = this.client;
        if (binder == null) {
            client.handleServiceUnavailable(16);
        } else {
            IInterface localInterface;
            ServiceBroker broker;
            // Lookup and store happen under the client's broker lock, so readers never see a
            // half-set broker.
            synchronized (client.getServiceBrokerLock()) {
                localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                if (localInterface != null && localInterface instanceof ServiceBroker) {
                    broker = (ServiceBroker) localInterface;
                } else {
                    broker = new ServiceBrokerProxy(binder);
                }

                this.client.setServiceBroker(broker);
            }

            // Posting happens after the lock is released, so the handler never runs with the
            // broker lock held.
            this.client.postServiceConnected(0, null, this.serviceId);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        GmsClient client = this.client;
        synchronized (client.getServiceBrokerLock()) {
            this.client.setServiceBroker(null);
        }

        client = this.client;
        int serviceId = this.serviceId;
        Handler handler = client.handler;
        // Message 6 is the suspend event; arg2 1 is the cause handed on to onConnectionSuspended.
        handler.sendMessage(handler.obtainMessage(6, serviceId, 1));
    }
}
