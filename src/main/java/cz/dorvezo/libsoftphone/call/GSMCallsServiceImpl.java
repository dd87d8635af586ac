/*
 * Places outgoing cellular calls through the platform telecom service, and falls back to the
 * system dialer whenever it cannot dial directly. create returns a telephony-backed variant when
 * the device reports cellular calling capability. Otherwise it returns a disabled variant that
 * always refers to the dialer. In the telephony variant, placeCall checks emergency detection,
 * permissions, the telecom service and SIM accounts before dialing. placeCallInternal then records
 * the dialed URI when redirection should be ignored, and checkInIgnoreRedirection consumes that
 * record once so the redirection service can let that call pass.
 */
package cz.dorvezo.libsoftphone.call;

import android.annotation.SuppressLint;
import android.app.role.RoleManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.CallRedirectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.libsoftphone.support.SDKServices;
import cz.dorvezo.libsoftphone.support.features.SystemFeatures;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Lint's missing-permission warning is suppressed for the whole class. The runtime check for
 * CALL_PHONE and READ_PHONE_STATE happens in WithTelephony.placeCall, which is the only caller of
 * placeCallInternal.
 */
@SuppressLint("MissingPermission")
public abstract class GSMCallsServiceImpl extends ServiceImpl<SDKServices.Service> implements GSMCallsService {
    private static final Log LOG = new Log(GSMCallsServiceImpl.class);

    /**
     * Each call builds a new instance, so pending-redirection state is not shared between
     * instances.
     */
    static public GSMCallsServiceImpl create() {
        if (TelecomUtil.deviceHasGSMCallsCapability(AndroidUtil.getContext())) {
            return new WithTelephony();
        }

        return new Disabled();
    }

    /**
     * Used when the device lacks cellular calling. It records nothing, so checkInIgnoreRedirection
     * always returns false.
     */
    private static class Disabled extends GSMCallsServiceImpl {

        @Override
        public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {

        }

        @Override
        public boolean checkInIgnoreRedirection(@NonNull CallRedirectionService service, @NonNull Uri callHandle) {
            return false;
        }

        @Override
        public void placeCall(@NonNull GSMCall gsmCall) {
            TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
            getLogger().warning("GsmCallsService is disabled, using native dialer if possible : %s.", Build.DEVICE);
        }
    }

    static public class WithTelephony extends GSMCallsServiceImpl {
        /**
         * Holds at most one URI. Each placeCallInternal overwrites it and a matching
         * checkInIgnoreRedirection clears it, so only the most recently dialed call can be
         * exempted.
         */
        private Uri mRedirectionIgnorePending = null;

        /**
         * Before API 29 (Q) the role API is absent, so redirection counts as inactive and nothing
         * is recorded as pending.
         */
        private boolean isCallRedirectionActive() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = getSystemService(RoleManager.class);
                return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_CALL_REDIRECTION);
            }

            return false;
        }

        /**
         * With an explicit account the call goes through TelecomUtil.callWithAccount. Without one,
         * the telecom service picks the account, given an empty extras bundle.
         */
        private void placeCallInternal(@NonNull GSMCall gsmCall) {
            if (gsmCall.mPhoneAccountHandle != null) {
                TelecomUtil.callWithAccount(this, gsmCall.mUri, Objects.requireNonNull(gsmCall.mPhoneAccountHandle));
            } else {
                TelecomManager telecomManager = SystemFeatures.getTelecomManager(this);
                Objects.requireNonNull(telecomManager, "TelecomManager is null");
                telecomManager.placeCall(gsmCall.mUri, new Bundle());
            }

            // Set after dialing. For example, a call with mIgnoreRedirection true, made while the
            // call-redirection role is held, stores its URI. Any other call stores null, dropping
            // an earlier pending URI.
            mRedirectionIgnorePending = gsmCall.mIgnoreRedirection && isCallRedirectionActive() ? gsmCall.mUri : null;
        }

        @Override
        public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean checkInIgnoreRedirection(@NonNull CallRedirectionService service, @NonNull Uri callHandle) {
            // The comparison tolerates a null pending value. A match is consumed, so a second
            // check for the same URI returns false.
            if (Objects.equals(mRedirectionIgnorePending, callHandle)) {
                mRedirectionIgnorePending = null;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void placeCall(@NonNull GSMCall gsmCall) {
            // An empty result means detection could not decide, and the number is handed to the
            // system dialer.
            Optional<Boolean> isEmergency = TelecomUtil.tryDetectEmergencyNumber(this, gsmCall.mUri);
            if (isEmergency.isEmpty()) {
                TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
                getLogger().error("Can't verify emergency number : %s", gsmCall.mUri);
                return;
            }

            // When handleEmergencyCall returns false, an emergency number continues down the
            // normal dialing path.
            if (isEmergency.get() && TelecomUtil.handleEmergencyCall(this, gsmCall.mUri))
                return;

            // Both permissions must be granted, otherwise the dialer is used.
            if (!AndroidUtil.checkPermission(Permission.fromStrings("android.permission.CALL_PHONE",
                    "android.permission.READ_PHONE_STATE"))) {
                TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
                getLogger().error("Can't dial gsm, number : %s , missing permissions.", gsmCall.mUri);
                return;
            }
            TelecomManager telecomManager = SystemFeatures.getTelecomManager(this);
            if (telecomManager == null) {
                TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
                getLogger().error("Can't dial gsm, number : %s , system service not available.", gsmCall.mUri);
                return;
            }

            // A caller-chosen account skips the SIM count checks below.
            if (gsmCall.mPhoneAccountHandle != null) {
                placeCallInternal(gsmCall);
                return;
            }

            try {
                // With a default outgoing account for the URI scheme, the SIM count decides. Zero
                // or several active SIMs go to the dialer, and exactly one is used explicitly,
                // keeping the caller's redirection flag. With no default account, the telecom
                // service picks the account itself.
                if (telecomManager.getDefaultOutgoingPhoneAccount(gsmCall.mUri.getScheme()) != null) {
                    // A missing list is treated as empty, which counts as zero active accounts.
                    final List<PhoneAccountHandle> accounts = TelecomUtil.getActiveSimPhoneAccountHandles(this).orElse(new ArrayList<>());
                    int activeAccounts = accounts.size();
                    if (activeAccounts == 0) {
                        getLogger().warning("No SIM accounts available detected refer to system dialer, uri : %s", gsmCall.mUri);
                        TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
                    } else if (activeAccounts == 1) {
                        placeCallInternal(new GSMCall.Builder(gsmCall.mUri)
                                                .shouldIgnoreRedirection(gsmCall.mIgnoreRedirection)
                                                .withAccount(accounts.get(0)).build());
                    } else {
                        // Several SIM accounts: we don't handle the sim dialog, we refer to the system dialer app
                        getLogger().info("Several SIM accounts available refer to system dialer, uri : %s", gsmCall.mUri);
                        TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
                    }
                } else {
                    placeCallInternal(gsmCall);

                }
            } catch (SecurityException e) {
                // A SecurityException from the telecom queries or from dialing also falls back to
                // the dialer.
                getLogger().error("Error while dialing gsm, uri : %s , error : %s", gsmCall.mUri, e.getMessage());
                TelecomUtil.referToSystemDialerApp(this, gsmCall.mUri);
            }
        }
    }

    static Log getLogger() {
        return LOG;
    }
}
