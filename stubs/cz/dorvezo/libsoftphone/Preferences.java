// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone.Preferences), which can't be
// had: the engine settings the app and the SDK's Java side read and set, kept in memory.
package cz.dorvezo.libsoftphone;

public class Preferences {
	/** Makes the preferences object at init; null gives the defaults. */
	public interface Factory {
		Preferences create();
	}

	public static class Preference<T> {
		private volatile T mValue;

		public Preference(T defaultValue) {
			mValue = defaultValue;
		}

		public T get() {
			return mValue;
		}

		public void set(T value) {
			mValue = value;
		}
	}

	public final Preference<Boolean> trafficLogging = new Preference<>(false);
	/** "managed" (Telecom owns the call), "bestEffort" or "off". */
	public final Preference<String> callIntegrationMode = new Preference<>("managed");
	/** "push" or "keepAlive". */
	public final Preference<String> incomingCallsMode = new Preference<>("keepAlive");
	public final Preference<Boolean> proximitySensorLock = new Preference<>(true);
	public final Preference<Boolean> strictAudioRoutePriorityLists = new Preference<>(false);
	/** 0: the device's native rate. */
	public final Preference<Integer> samplingRateOverride = new Preference<>(0);
	public final Preference<Integer> playbackBlockDurationInMilliseconds = new Preference<>(20);
	public final Preference<String> recordingStorage = new Preference<>("internal");

	public void logException(Throwable e) {
		android.util.Log.w("Preferences", "SDK exception", e);
	}
}
