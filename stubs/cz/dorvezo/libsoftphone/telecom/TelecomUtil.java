// A stand-in for the SIP SDK's Telecom helpers (cz.dorvezo.libsoftphone.telecom), which can't be
// had: registers the app's calling account with the system.
package cz.dorvezo.libsoftphone.telecom;

import android.content.ComponentName;
import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

public final class TelecomUtil {
	private TelecomUtil() {
	}

	/** Registers (or, with register false, unregisters) a self-managed calling account for the service. */
	public static PhoneAccountHandle registerCallingAccount(Context context, ComponentName service, boolean register) {
		TelecomManager tm = context.getSystemService(TelecomManager.class);
		PhoneAccountHandle handle = new PhoneAccountHandle(service, context.getPackageName());
		if (tm == null) return handle;
		if (!register) {
			tm.unregisterPhoneAccount(handle);
			return handle;
		}
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		PhoneAccount account = PhoneAccount.builder(handle, label)
				.setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
				.addSupportedUriScheme(PhoneAccount.SCHEME_TEL)
				.addSupportedUriScheme(PhoneAccount.SCHEME_SIP)
				.build();
		tm.registerPhoneAccount(account);
		return handle;
	}
}
