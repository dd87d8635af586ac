package cz.dorvezo.libsoftphone.call;

import android.net.Uri;
import android.telecom.CallRedirectionService;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.support.SDKServices;

public interface GSMCallsService extends SDKServices.Service {

    /**
     * Represents a GSM call to place.
     */
    class GSMCall {
        /**
         * Never null; the builder requires it.
         */
        @NonNull
        public final Uri mUri;
        /**
         * May be null. When null, the account is chosen at placement time.
         */
        public final PhoneAccountHandle mPhoneAccountHandle;
        /**
         * When true and this app holds the redirection role, the URI is remembered so the app's
         * own redirection check lets it through once.
         */
        public final boolean mIgnoreRedirection;

        private GSMCall(@NonNull Builder builder) {
            mUri = builder.mUri;
            mPhoneAccountHandle = builder.mPhoneAccountHandle;
            mIgnoreRedirection = builder.mIgnoreRedirection;
        }

        /**
         * Used in the same fashion as classic android builders.
         * Used to simulate named arguments, with default value, in java.
         */
        public static class Builder {
            @NonNull
            private final Uri mUri;
            private PhoneAccountHandle mPhoneAccountHandle;
            /**
             * Defaults to true, so redirection is ignored unless the caller turns it off.
             */
            private boolean mIgnoreRedirection = true;

            public Builder(@NonNull Uri toDial) {
                mUri = toDial;
            }

            /**
             * Build GSM call to store it inside the gsm call service
             *
             * @return gsm call represented by this builder
             */
            public @NonNull GSMCall build() {
                return new GSMCall(this);
            }

            /**
             * @param ignoreRedirection whether or not this call ignore call redirection on OS level
             *                          If not set default behaviour is to ignore it
             * @return this
             */
            @NonNull
            public Builder shouldIgnoreRedirection(boolean ignoreRedirection) {
                mIgnoreRedirection = ignoreRedirection;
                return this;
            }

            /**
             * @param phoneAccountHandle to place the call to
             * @return this
             */
            @NonNull
            public Builder withAccount(@NonNull PhoneAccountHandle phoneAccountHandle) {
                mPhoneAccountHandle = phoneAccountHandle;
                return this;
            }
        }
    }

    /**
     * @param service    service holding the call, used for api level purpose. Only valid on api 29+
     * @param callHandle call uri to check for referral
     * @return whether or not this uri was requested for direct GSM by the user via this service
     **/
    boolean checkInIgnoreRedirection(@NonNull CallRedirectionService service, @NonNull Uri callHandle);

    /**
     * Implementations may hand the number to the system dialer instead of placing the call
     * directly.
     */
    void placeCall(@NonNull GSMCall gsmCall);
}
