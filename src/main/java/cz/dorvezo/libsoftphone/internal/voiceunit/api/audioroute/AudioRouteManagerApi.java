/*
 * Base for route managers. It holds the system AudioManager and one AudioRouting.Callback, and
 * posts every change notification to the main looper, so listeners run on that thread whichever
 * thread saw the change. Subclasses supply start and stop of observation, setup, teardown and a
 * logger. setCallback ties observation to whether a callback is set.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;

public abstract class AudioRouteManagerApi implements AudioRouting {
	
	@NonNull
	protected final Handler mHandler = new Handler(Looper.getMainLooper());

	@NonNull
	protected AudioManager mAudioManager;
	protected AudioRouting.Callback mCallback;

	public AudioRouteManagerApi(@NonNull final AudioManager audioManager) {
		mAudioManager = audioManager;
	}

	protected void notifyAudioRouteChanged() {
		post(() -> {
			// The field is read once into a local, so the null check and the call see the same
			// value even if setCallback runs in between.
			AudioRouting.Callback callback = mCallback;
			if (callback != null) {
				callback.onAudioRouteChanged();
			}
		});
	}
	
	protected void notifyAvailableAudioRoutesChanged() {
		post(() -> {
			AudioRouting.Callback callback = mCallback;
			if (callback != null) {
				callback.onAvailableAudioRoutesChanged();
			}
		});
	}

	protected abstract void cancelObserveAudioRouteChanges();
	
	protected abstract void deinitialize();
	
	protected abstract void initialize();

	protected abstract Log log();

	protected abstract void observeAudioRouteChanges();

	protected void post(@NonNull Runnable runnable) {
		mHandler.post(runnable);
	}

	/**
	 * Null stops observation. Replacing one non-null callback with another calls
	 * observeAudioRouteChanges again.
	 */
	@Override
	public void setCallback(final AudioRouting.Callback callback) {
		mCallback = callback;

		if (callback != null) {
			observeAudioRouteChanges();
		} else {
			cancelObserveAudioRouteChanges();
		}
	}

	public final void onDeinitialize() {
		log().info("deinitialize");
		deinitialize();
	}

	public final void onInitialize() {
		log().info("initialize");
		initialize();
	}
}
