/*
 * Defines a binder interface that returns an Account, and a stub whose asInterface turns a raw
 * IBinder into that interface. A null binder gives null. A local object that is registered under
 * the descriptor and already implements the interface is returned directly. Any other binder is
 * wrapped in an AccountAccessorProxy.
 */
package app.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import internal.BinderBase;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStub extends BinderBase implements AccountAccessor {
        public static AccountAccessor asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof AccountAccessor)
                return (AccountAccessor) iInterface;
            return new AccountAccessorProxy(iBinder);
        }

        protected AccountAccessorStub() {
            super(null);
        }
    }
}
