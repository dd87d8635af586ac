/*
 * Parcelable request sent to the service broker to ask for a service, carrying caller identity,
 * account, scopes, extras and feature lists. The constructor normalizes null arrays and bundles to
 * shared empty values, so later code and the parcel writer never see null there. How the binder
 * argument is read depends on serviceVersion. Serialization is delegated to
 * GetServiceRequestCreator.
 */
package app.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import safeparcel.AbstractSafeParcelable;

public class GetServiceRequest extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    final int minVersion;
    final int apiLevel;
    final int serviceVersion;
    final int sessionId;
    String packageName;
    IBinder callerBinder;
    Scope[] scopes;
    Bundle extras;
    Account account;
    com.google.android.gms.common.d_2[] availableFeatures;
    com.google.android.gms.common.d_2[] requiredFeatures;
    boolean isAuthenticated;
    final boolean useAndroidAccount;
    private final String callingAppId;
    /**
     * Shared zero-length defaults; they are safe to share because an empty array has no elements
     * to change.
     */
    static final Scope[] EMPTY_SCOPES = new Scope[0];
    static final com.google.android.gms.common.d_2[] EMPTY_FEATURES = new com.google.android.gms.common.d_2[0];

    /**
     * Null scopes, extras, availableFeatures and requiredFeatures are replaced by defaults before
     * assignment, so every instance holds non-null values for them.
     */
    GetServiceRequest(int serviceVersion, int minVersion, int sessionId, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account, com.google.android.gms.common.d_2[] availableFeatures, com.google.android.gms.common.d_2[] requiredFeatures, boolean useAndroidAccount, int apiLevel, boolean isAuthenticated, String callingAppId) {
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }

        if (extras == null) {
            extras = new Bundle();
        }

        if (availableFeatures == null) {
            availableFeatures = EMPTY_FEATURES;
        }

        if (requiredFeatures == null) {
            requiredFeatures = EMPTY_FEATURES;
        }

        this.serviceVersion = serviceVersion;
        this.minVersion = minVersion;
        this.sessionId = sessionId;
        // Equal names yield the same characters either way; this branch only chooses which String
        // instance is stored.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }

        // Older requests carry an account accessor binder instead of the account itself
        if (serviceVersion < 2) {
            // For version 0 or 1 the binder is read as an AccountAccessor, and the account is
            // fetched from it through AccountHelper. callerBinder stays null and the account
            // argument is not used. For example, serviceVersion 1 with a null binder leaves
            // account null.
            this.account = binder != null ? AccountHelper.getAccount(AccountAccessor.AccountAccessorStub.asInterface(binder)) : null;
        } else {
            this.callerBinder = binder;
            this.account = account;
        }

        this.scopes = scopes;
        this.extras = extras;
        this.availableFeatures = availableFeatures;
        this.requiredFeatures = requiredFeatures;
        this.useAndroidAccount = useAndroidAccount;
        this.apiLevel = apiLevel;
        this.isAuthenticated = isAuthenticated;
        this.callingAppId = callingAppId;
    }

    public String getCallingAppId() {
        return this.callingAppId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writing lives in the creator class so both directions of the field layout sit together.
        GetServiceRequestCreator.write(this, parcel, flags);

    }
}
