/*
 * Adapts the client's failure listener by forwarding each failure result unchanged to the b method
 * of the wrapped m_2 object.
 */
package app.client;

final class ConnectionFailedAdapter implements GmsClient.OnConnectionFailedListener {
    final com.google.android.gms.common.api.internal.m_2 callbacks;

    ConnectionFailedAdapter(com.google.android.gms.common.api.internal.m_2 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionFailed(com.google.android.gms.common.b_2 result) {
        this.callbacks.b(result);
    }
}
