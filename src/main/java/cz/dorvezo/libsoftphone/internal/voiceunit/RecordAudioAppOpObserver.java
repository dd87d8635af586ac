package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cz.dorvezo.commons.Heartbeat;
import cz.dorvezo.libsoftphone.permission.AppOpsManagerUtil;

import java.time.Duration;
import java.util.Objects;

import java.util.function.Supplier;

/**
 * Observes changes to the RECORD_AUDIO app-op and triggers a callback
 * when permission is granted.
 *
 * <p>This class polls the app-op state at a specified interval and calls the
 * provided callback when the RECORD_AUDIO permission is granted.
 */
public class RecordAudioAppOpObserver {

	private final Context mContext;
	private final AppOpsManager mAppOpsManager;
	private final Heartbeat<Supplier<Boolean>> mHeartbeat;

	/**
	 * Creates a RecordAudioAppOpObserver.
	 *
	 * @param ctx the context
	 * @param aom the AppOpsManager instance
	 * @param interval the polling interval for checking permission state
	 */
	public RecordAudioAppOpObserver(Context ctx, AppOpsManager aom, Duration interval) {
		mContext = Objects.requireNonNull(ctx, "context must not be null");
		mAppOpsManager = Objects.requireNonNull(aom, "appOpsManager must not be null");
		mHeartbeat = new Heartbeat<>(
				new Handler(Looper.getMainLooper()),
				this::poll,
				interval
		);
	}

	/**
	 * Polls the RECORD_AUDIO app-op and calls the callback if permission is granted.
	 *
	 * @param onOpGranted the callback to call when permission is granted
	 * @return the callback's result if permission is granted, true otherwise
	 */
	private boolean poll(Supplier<Boolean> onOpGranted) {
		// Only the Allowed mode counts; any other mode keeps polling without calling the callback.
		if (
				AppOpsManagerUtil.checkOpNoThrow(mContext, mAppOpsManager, AppOpsManager.OPSTR_RECORD_AUDIO) ==
						AppOpsManagerUtil.OpMode.Allowed
		) {
			// The callback's result is passed to Heartbeat, which presumably uses it to decide
			// whether polling continues.
			return onOpGranted.get();
		}
		// Returning true while access is not granted keeps the heartbeat running.
		return true;
	}

	/**
	 * Starts observing the RECORD_AUDIO app-op.
	 *
	 * @param onOpGranted the callback to call when permission is granted
	 */
	public void start(Supplier<Boolean> onOpGranted) {
		Objects.requireNonNull(onOpGranted, "onOpGranted must not be null");
		// Polls run on the main looper, so the callback runs on the main thread.
		mHeartbeat.start(onOpGranted);
	}

	/**
	 * Stops observing the RECORD_AUDIO app-op.
	 */
	public void stop() {
		mHeartbeat.stop();
	}
}
