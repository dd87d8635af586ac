/*
 * Defines the client side of a binder service for identity-credential requests. Stub.asInterface
 * turns an IBinder into a usable service, returning an in-process implementation when the binder
 * has one and otherwise wrapping it in Proxy. Each Proxy method writes the callbacks binder, the
 * request and the extra data into a fresh parcel, in that order, and sends it with its own
 * transaction code, so the passed IdentityCredentialCallbacks travels with every call.
 */
package identity.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

import binder.BinderProxy;
import binder.BinderStub;
import binder.ParcelUtils;
import credentialdata.BottomViewBinding;
import credentialdata.EventTracker;
import credentialdata.ViewEffect;

public interface IdentityCredentialService extends IInterface {
    void registerCredential(IdentityCredentialCallbacks callback, ViewEffect request, com.google.android.gms.common.api.c_2 data);

    void createCredential(IdentityCredentialCallbacks callback, BottomViewBinding request, com.google.android.gms.common.api.c_2 data);

    void deleteCredential(IdentityCredentialCallbacks callback, EventTracker request, com.google.android.gms.common.api.c_2 data);

    void getCredential(IdentityCredentialCallbacks callback, GetCredentialRequest request, com.google.android.gms.common.api.c_2 data);

    abstract class Stub extends BinderStub implements IdentityCredentialService {
        /**
         * A null binder yields null, so callers must check the result before use.
         */
        public static IdentityCredentialService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";
                // queryLocalInterface finds an implementation living in this process, which is
                // returned as is instead of going through parcels.
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface instanceof IdentityCredentialService) {
                    return (IdentityCredentialService) iInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        /**
         * Unlike the callbacks Stub, this one hands BinderStub no descriptor string.
         */
        protected Stub() {
            super(null);
        }

        public static class Proxy extends BinderProxy implements IdentityCredentialService {
            Proxy(IBinder binder) {
                // Gives BinderProxy the remote binder and the same descriptor that asInterface
                // queries with.
                super(binder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void getCredential(IdentityCredentialCallbacks callback, GetCredentialRequest request, com.google.android.gms.common.api.c_2 data) {
                // getCredential uses transaction code 1; the three values are written in the order
                // callback, request, data, which the receiving side has to read in the same order.
                Parcel dataParcel = obtainParcel();
                ParcelUtils.writeInterface(dataParcel, callback);
                ParcelUtils.writeParcelable(dataParcel, request);
                ParcelUtils.writeParcelable(dataParcel, data);
                transact(1, dataParcel);
            }

            @Override
            public void deleteCredential(IdentityCredentialCallbacks callback, EventTracker request, com.google.android.gms.common.api.c_2 data) {
                // deleteCredential is sent as code 6 with the same three-part layout.
                Parcel dataParcel = obtainParcel();
                ParcelUtils.writeInterface(dataParcel, callback);
                ParcelUtils.writeParcelable(dataParcel, request);
                ParcelUtils.writeParcelable(dataParcel, data);
                transact(6, dataParcel);
            }

            @Override
            public void registerCredential(IdentityCredentialCallbacks callback, ViewEffect request, com.google.android.gms.common.api.c_2 data) {
                // registerCredential travels as code 9, so the codes skip values between calls;
                // the layout is unchanged.
                Parcel dataParcel = obtainParcel();
                ParcelUtils.writeInterface(dataParcel, callback);
                ParcelUtils.writeParcelable(dataParcel, request);
                ParcelUtils.writeParcelable(dataParcel, data);
                transact(9, dataParcel);
            }

            @Override
            public void createCredential(IdentityCredentialCallbacks callback, BottomViewBinding request, com.google.android.gms.common.api.c_2 data) {
                // createCredential uses code 10, the highest this proxy sends.
                Parcel dataParcel = obtainParcel();
                ParcelUtils.writeInterface(dataParcel, callback);
                ParcelUtils.writeParcelable(dataParcel, request);
                ParcelUtils.writeParcelable(dataParcel, data);
                transact(10, dataParcel);
            }
        }
    }
}
