/*
 * Forwards token cancellation to the stored fh.m_2 handle's cancel method. Any RemoteException is
 * swallowed, since onCanceled declares no checked exceptions.
 */
package app.location3;

import android.os.RemoteException;

import com.google.android.gms.tasks.OnTokenCanceledListener;

final class RemoteCancelListenerAlt implements OnTokenCanceledListener {
    private final fh.m_2 callback;

    RemoteCancelListenerAlt(fh.m_2 token) {
        this.callback = token;
    }

    @Override
    public final void onCanceled() {
        try {
            this.callback.cancel();
        } catch (RemoteException ignored) {
        }
    }
}
