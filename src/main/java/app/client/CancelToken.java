package app.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import internal.BinderBase;

/**
 * Defines a binder interface with a single cancel call, and a stub whose asInterface turns a raw
 * IBinder into it. A null binder gives null. A local object registered under the descriptor that
 * implements CancelToken is returned as is. Anything else is wrapped in a CancelTokenProxy.
 */
public interface CancelToken extends IInterface {
    void cancel() throws RemoteException;

    abstract class CancelTokenStub extends BinderBase implements CancelToken {
        public static CancelToken asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            if (iInterface instanceof CancelToken)
                return (CancelToken) iInterface;
            return new CancelTokenProxy(iBinder);
        }

        protected CancelTokenStub() {
            super(null);
        }
    }
}
