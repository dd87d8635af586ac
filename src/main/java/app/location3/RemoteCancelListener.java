/*
 * When its token is canceled, calls cancel on the stored fh.m_2 handle. A RemoteException is
 * dropped because onCanceled cannot throw checked exceptions.
 */
package app.location3;

import android.os.RemoteException;

import com.google.android.gms.tasks.OnTokenCanceledListener;

final class RemoteCancelListener implements OnTokenCanceledListener {
    private final fh.m_2 callback;

    RemoteCancelListener(fh.m_2 token) {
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
