// A stand-in for the SIP SDK's Telecom connection service (cz.dorvezo.libsoftphone.telecom), which
// can't be had: the running service instance, for the engine and the SDK's audio code to find.
package cz.dorvezo.libsoftphone.telecom;

import android.telecom.CallAudioState;

public class ConnectionService extends android.telecom.ConnectionService {
	private static volatile ConnectionService sInstance;

	public static ConnectionService getInstance() {
		return sInstance;
	}

	public static boolean hasInstance() {
		return sInstance != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	@Override
	public void onDestroy() {
		if (sInstance == this) sInstance = null;
		super.onDestroy();
	}

	/** The audio state of the first connection of this service, or null. */
	public CallAudioState getCallAudioState() {
		for (android.telecom.Connection c : getAllConnections()) {
			CallAudioState s = c.getCallAudioState();
			if (s != null) return s;
		}
		return null;
	}
}
