package cz.dorvezo.libsoftphone.internal.voiceunit.api.record;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.Heartbeat;
import cz.dorvezo.libsoftphone.permission.AppOpsManagerUtil;

import java.time.Duration;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Observer for watching over {@link android.app.AppOpsManager#OPSTR_RECORD_AUDIO} mode.
 *
 * <p>
 * The current logic is based on a heartbeat polling for op mode change on the main looper.
 * </p>
 */
public class RecordAudioAppOpObserver {
	private final Context mContext;
	private final AppOpsManager mAppOpsManager;
	private final Heartbeat<Supplier<Boolean>> mHeartbeat;

	/*
	 * @param context      used for the op mode checks
	 * @param durationTick time interval for checking the op mode
	 */
	public RecordAudioAppOpObserver(@NonNull Context context, @NonNull AppOpsManager appOpsManager, @NonNull Duration durationTick) {
		Objects.requireNonNull(context, "context must not be null");
		Objects.requireNonNull(appOpsManager, "appOpsManager must not be null");
		mContext = context;
		mAppOpsManager = appOpsManager;
		// Polling is posted on the main looper, so the callback passed to start runs on the main
		// thread.
		mHeartbeat = new Heartbeat<>(new Handler(Looper.getMainLooper()), this::poll, durationTick);
	}

	/**
	 * The return value tells the heartbeat whether to keep polling, so true is returned while the
	 * op is not yet allowed.
	 */
	private boolean poll(Supplier<Boolean> onOpGranted) {
		AppOpsManagerUtil.OpMode mode32 = AppOpsManagerUtil.checkOpNoThrow(mContext, mAppOpsManager, android.app.AppOpsManager.OPSTR_RECORD_AUDIO);
		if (mode32 == AppOpsManagerUtil.OpMode.Allowed) {
			// Once the op is allowed, the caller's answer decides whether polling goes on.
			return onOpGranted.get();
		}
		return true;
	}

	/**
	 * Starts polling for op mode change.
	 *
	 * @param onOpGranted called if checkOp for OPSTR_RECORD_AUDIO gives
	 *                    OpMode.Allowed result; return Boolean.TRUE if the observer
	 *                    should keep watching for further changes and return Boolean.FALSE
	 *                    otherwise
	 */
	public void start(@NonNull Supplier<Boolean> onOpGranted) {
		// The callback is passed to the heartbeat and reused on every tick, so it must be non-null
		// before start.
		Objects.requireNonNull(onOpGranted, "onOpGranted must not be null");
		mHeartbeat.start(onOpGranted);
	}

	/**
	 * Stops the polling for op mode change.
	 */
	public void stop() {
		mHeartbeat.stop();
	}
}
