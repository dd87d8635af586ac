// A stand-in for the SIP SDK's permission helper (cz.dorvezo.libsoftphone.permission), which
// can't be had: hands an activity's permission results to those waiting for them.
package cz.dorvezo.libsoftphone.permission;

import java.util.ArrayList;
import java.util.List;

public final class Permission {
	/** Receives the results the activities pass on. */
	public interface ResultListener {
		void onResult(int requestCode, String[] permissions, int[] grantResults);
	}

	private static final List<ResultListener> sListeners = new ArrayList<>();

	private Permission() {
	}

	public static synchronized void addResultListener(ResultListener l) {
		sListeners.add(l);
	}

	public static synchronized void removeResultListener(ResultListener l) {
		sListeners.remove(l);
	}

	public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		List<ResultListener> copy;
		synchronized (Permission.class) {
			copy = new ArrayList<>(sListeners);
		}
		for (ResultListener l : copy) l.onResult(requestCode, permissions, grantResults);
	}
}
