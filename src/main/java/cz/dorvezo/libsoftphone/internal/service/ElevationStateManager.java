/*
 * Tracks whether the process holds an elevated context from PrivilegedManager, moving through
 * Degraded, Elevating, Elevated and Degrading, with every transition made under a read-write lock.
 * start() checks canStart and asks PrivilegedManager for a context; its success and failure
 * callbacks then move Elevating to Elevated or back to Degraded. stop() does not degrade at once
 * but posts a teardown to the handler after a delay, and a start() within that delay cancels it. A
 * refused or failed start sets a pending flag that the next lifecycle resume retries. Each state
 * change is posted to the handler for the native side and Java observers, and queued runnables are
 * drained when the process becomes elevated or degraded.
 */
package cz.dorvezo.libsoftphone.internal.service;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.commons.util.ThreadUtil;
import cz.dorvezo.libsoftphone.callback.NativeHandle;
import cz.dorvezo.libsoftphone.internal.BatteryOptimizationUtil;
import cz.dorvezo.libsoftphone.internal.process.Privilege;
import cz.dorvezo.libsoftphone.internal.process.PrivilegedManager;
import cz.dorvezo.libsoftphone.internal.process.ProcessImportance;
import cz.dorvezo.libsoftphone.internal.util.LockUtil;

import java.time.Duration;
import java.time.Instant;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

public class ElevationStateManager {
	private static final Log LOG = new Log(ElevationStateManager.class);

	/**
	 * Delay between stop() and the actual degradation; a start() arriving within these 2000 ms
	 * cancels the teardown and keeps the process elevated.
	 */
	private static final long STOP_TIMEOUT_MS = 2000;
	private final Handler mHandler;

	/**
	 * Backs getInstance; the instance is built on first use through the private no-argument
	 * constructor.
	 */
	private static final Lazy<ElevationStateManager> sInstance = Lazy.of(ElevationStateManager::new);

	/**
	 * Kept in an AtomicReference so dispatchPendingTasks can swap in an empty queue in one step;
	 * runnables added after the swap wait for the next matching transition.
	 */
	private final AtomicReference<Queue<Runnable>> mOnElevated = new AtomicReference<>(
			new ConcurrentLinkedQueue<>());
	private final AtomicReference<Queue<Runnable>> mOnDegraded = new AtomicReference<>(
			new ConcurrentLinkedQueue<>());
	/**
	 * Changed by observeStateChanged and its Disposable; postStateChange iterates a copy, so a
	 * consumer may dispose itself while being notified.
	 */
	private final List<Consumer<State>> mOnStateChanged = new ArrayList<>();

	private final PrivilegedManager mPrivilegedManager;

	private boolean mIsTeardownActive = false;
	/**
	 * Set when a start was refused or failed; the lifecycle observer's onResume retries the start
	 * and clears it.
	 */
	private boolean mStartIsPending = false;
	/**
	 * Set when stop() arrives during Elevating, so the success callback starts the teardown
	 * instead of running the elevated tasks.
	 */
	private boolean mStopIsPending = false;
	private final Runnable mTeardownRunnable;
	/**
	 * Context returned by PrivilegedManager.start; requestStop hands it back to
	 * PrivilegedManager.stop and clears it.
	 */
	private ElevatedContext mElevatedContext = null;

	// Guards the state against interleaving of elevate/degrade operations
	// and starting/stopping of teardown.
	private final ReadWriteLock mStateRWLock = new ReentrantReadWriteLock();
	private final Lock mRState = mStateRWLock.readLock();
	private final Lock mWState = mStateRWLock.writeLock();

	@NonNull
	private State mState = State.Degraded;

	/**
	 * Instant.MIN means no temporary allowance is active until allowBecause sets a deadline.
	 */
	private Instant mTemporarilyAllowedUntil = Instant.MIN;

	/**
	 * Called by stop() so that a later resume does not re-elevate a process that was asked to
	 * stop.
	 */
	private void cancelPendingStart() {
		if(mStartIsPending) {
			LOG.info("Aborting postponed process elevation");
		}
		mStartIsPending = false;
	}

	private void cancelPendingStop() {
		if(mStopIsPending) {
			LOG.info("Aborting postponed process degradation");
		}
		mStopIsPending = false;
	}

	/**
	 * The queue is swapped inside the posted runnable, not at post time, so a task added between
	 * post and execution is still included; e.g. task A queued, notifyElevated posts, task B
	 * queued before the handler runs, and both A and B run.
	 */
	private void dispatchPendingTasks(@NonNull AtomicReference<Queue<Runnable>> theRequests) {
		mHandler.post(()-> {
			final List<Runnable> requestsSnapshot = new ArrayList<>(
					theRequests.getAndSet(new ConcurrentLinkedQueue<>()));
			LOG.info("Dispatching pending requests (%d)", requestsSnapshot.size());
			final long then = System.currentTimeMillis();
			for(Runnable runnable : requestsSnapshot) {
				runnable.run();
			}
			LOG.info("Dispatched pending requests in %d ms", System.currentTimeMillis() - then);
		});
	}

	@JNI
	public static ElevationStateManager getInstance() {
		return sInstance.get();
	}

	private boolean isTeardownActive() {
		return mIsTeardownActive;
	}

	private void notifyDegraded() {
		dispatchPendingTasks(mOnDegraded);
	}

	private void notifyElevated() {
		dispatchPendingTasks(mOnElevated);
	}

	@JNI
	private native void stateChanged(int state);

	private void postStateChange(@NonNull State state) {
		// The ordinal is what the native side receives, so reordering the State constants changes
		// the numbers it sees.
		final int stateOrdinal = state.ordinal();
		mHandler.post(() -> {
			try {
				stateChanged(stateOrdinal);
			} catch(UnsatisfiedLinkError e) {
				// Native library not loaded; only Java observers are notified
			}
			for(Consumer<State> stateConsumer : new ArrayList<>(mOnStateChanged)) {
				stateConsumer.accept(state);
			}
		});
	}

	/**
	 * Runs while start() holds the write lock; returns true when PrivilegedManager produced a
	 * context, and the actual outcome arrives later through onSuccess or onFailure, each of which
	 * takes the write lock itself.
	 */
	private boolean requestStart(String reason) {
		LOG.info("Requesting process elevation for %s", reason);
		mElevatedContext = mPrivilegedManager.start(
				() -> new ElevatedContext(new ElevationStateChanged() {
					@Override
					public void onSuccess() {
						ThreadUtil.assertMainThread();
						try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(
								mWState)) {
							// The state check drops callbacks that arrive late, e.g. after a
							// failure or a forced teardown has already moved the state away from
							// Elevating.
							if(mState != State.Elevating) {
								LOG.error("Unexpected state when succeeded %s", mState.name());
								return;
							}

							setState(State.Elevated);

							// A stop() during Elevating is honoured now by starting the delayed
							// teardown, so the elevated tasks are not run.
							if(mStopIsPending) {
								LOG.info(
										"Process degradation requested while elevating, "
												+ "starting teardown");
								mStopIsPending = false;

								startTeardown();
							} else {
								LOG.info("Process elevated for %s", reason);
								notifyElevated();
							}
						}
					}

					@Override
					public void onFailure(EnumSet<Privilege> deniedPermissions, Throwable cause) {
						try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(
								mWState)) {
							if(mState != State.Elevating) {
								LOG.error("Unexpected state when failed %s", mState.name());
								return;
							}

							// Marks the start as pending so the next resume of the lifecycle owner
							// retries it.
							mStartIsPending = true;
							setState(State.Degraded);
							notifyDegraded();
							LOG.warning("Failed to initialize context for %s: %s", reason,
									cause);
						}
					}
				})).get();
		return mElevatedContext != null;
	}

	private void requestStop() {
		LOG.info("Requesting process degradation");
		mPrivilegedManager.stop(mElevatedContext);
		mElevatedContext = null;
	}

	private void setState(@NonNull ElevationStateManager.State state) {
		// Returning early on an unchanged state keeps observers and the native side from being
		// notified twice for the same state.
		if(mState == state) {
			return;
		}
		LOG.debug("State switch from %s to %s", mState.name(), state.name());
		mState = state;
		postStateChange(state);
	}

	private void startTeardown() {
		// Cancelling any earlier teardown first restarts the full delay instead of stacking two
		// posted teardowns.
		if(isTeardownActive()) {
			stopTeardown();
		}
		// When postDelayed returns false the teardown runs synchronously; it takes the write lock
		// that the caller already holds, which the reentrant lock permits.
		if(!mHandler.postDelayed(mTeardownRunnable, STOP_TIMEOUT_MS)) {
			// Posting failed, so degrade immediately instead
			LOG.warning("Failed to delay teardown");
			mTeardownRunnable.run();
			return;
		}
		mIsTeardownActive = true;
		LOG.info("Degrading process in %d ms", STOP_TIMEOUT_MS);
	}

	private void stopTeardown() {
		// The early return makes this a no-op when no teardown is scheduled, so start() can call
		// it unconditionally.
		if(!isTeardownActive()) {
			return;
		}
		mHandler.removeCallbacks(mTeardownRunnable);
		if(mIsTeardownActive) {
			LOG.info("Aborting active process degradation");
		}
		mIsTeardownActive = false;
		LOG.info("Planned process degradation aborted");
	}

	/**
	 * Temporarily permits starting the foreground service regardless of the process
	 * importance, for the period given by the reason.
	 *
	 * @param reason Indicates reason of this allowance.
	 */
	public void allowBecause(AllowlistReason reason) {
		ThreadUtil.assertMainThread();
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mWState)) {
			// Example: FCMPush gives now + 10 s; each call overwrites the deadline rather than
			// extending it.
			mTemporarilyAllowedUntil = Instant.now().plus(reason.getOffset());
			LOG.info("Start allowed until: %s", mTemporarilyAllowedUntil.toString());
		}
	}

	/**
	 * Checks whether the foreground service may be started now.
	 *
	 * @return True if the service can be started.
	 */
	@JNI
	public boolean canStart() {
		// Below Android S the platform does not restrict starting foreground services from the
		// background, so no further check is made.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			LOG.info("Can start: true (SDK < S)");
			return true;
		}

		// start() calls this while holding the write lock; ReentrantReadWriteLock lets the writing
		// thread take the read lock as well.
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mRState)) {
			if(mState == State.Elevated) {
				LOG.info("Can start: true (already elevated)");
				return true;
			}

			// Start may be temporarily allowed, see allowBecause()
			if(mTemporarilyAllowedUntil.isAfter(Instant.now())) {
				LOG.info("Can start: true (temporarily allowed until %s)",
						mTemporarilyAllowedUntil);
				return true;
			}
		}

		// The remaining checks read no manager state, so they run after the read lock is released.
		if(BatteryOptimizationUtil.isIgnoring()) {
			LOG.info("Can start: true (battery optimization is ignored)");
			return true;
		}

		final ProcessImportance current = ProcessImportance.getCurrent();

		// Example: a process in the background on S or later, with no allowance and battery
		// optimization active, is below ForegroundService and gets false.
		final boolean canStart = current.isAtLeast(ProcessImportance.ForegroundService);

		LOG.info("Can start: %s (importance: %s)", canStart, current.toString());

		return canStart;
	}

	/**
	 * The observer is attached to the owner's lifecycle for the life of this manager; its onResume
	 * is what retries a start left pending by a refusal or failure.
	 */
	public ElevationStateManager(Handler handler,
			PrivilegedManager privilegedManager,
			@NonNull final LifecycleOwner owner) {
		mHandler = handler;
		mPrivilegedManager = privilegedManager;

		owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
			@Override
			public void onResume(@NonNull LifecycleOwner owner) {
				if(mStartIsPending) {
					mStartIsPending = false;
					LOG.info("Fulfilling pending request");
					start("pending-on-resume");
				}
			}
		});

		// The teardown does nothing unless Elevated; otherwise it goes through Degrading to
		// Degraded around requestStop, clears both teardown flags and drains the degraded queue,
		// and observers see both states in order.
		mTeardownRunnable = () -> {
			try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mWState)) {
				if(mState != State.Elevated) {
					LOG.warning("Trying to degrade degraded process");
					return;
				}
				setState(State.Degrading);
				requestStop();
				mIsTeardownActive = false;
				mStopIsPending = false;
				LOG.info("Process degraded");
				setState(State.Degraded);
				notifyDegraded();
			}
		};
	}

	/**
	 * Used by the lazy singleton with the shared handler, the PrivilegedManager instance and the
	 * process-wide lifecycle owner.
	 */
	private ElevationStateManager() {
		this(AndroidUtil.handler, PrivilegedManager.getInstance(),
				ProcessLifecycleOwner.get());
	}

	/**
	 * Runs the degradation immediately, without waiting for the teardown delay.
	 */
	public void forceStop() {
		// Runs the teardown on the calling thread; a teardown already posted is not removed, and
		// when it runs later it finds the state not Elevated and only logs a warning.
		ThreadUtil.assertMainThread();
		LOG.info("Force stopping elevation");
		mTeardownRunnable.run();
	}

	@NonNull
	public State getState() {
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mRState)) {
			return mState;
		}
	}

	/**
	 * @param consumer Callback of state.
	 * @return {@link Disposable} used to deregister the consumer.
	 */
	public Disposable observeStateChanged(@NonNull Consumer<State> consumer) {
		// Consumers receive only later changes, not the current state; getState gives the current
		// one.
		ThreadUtil.assertMainThread();
		mOnStateChanged.add(consumer);
		return Disposable.fromRunnable(() -> mOnStateChanged.remove(consumer));
	}

	/**
	 * Requests an elevation handle from the native layer.
	 *
	 * @return The handle, or an already disposed {@link Disposable} when JNI is not loaded.
	 */
	public Disposable requestElevationHandle(@NonNull String reason) {
		ThreadUtil.assertMainThread();
		Objects.requireNonNull(reason, "Reason must not be null");
		try {
			return requestElevationHandleNative(reason);
		} catch(UnsatisfiedLinkError e) {
			LOG.error("JNI not loaded, cannot request elevation handle", e);
			return Disposable.disposed();
		}
	}

	@JNI
	private native NativeHandle requestElevationHandleNative(@NonNull String reason);

	/**
	 * Runs the callback when the process is degraded.
	 *
	 * @return {@link Disposable} to cancel the execution.
	 */
	@NonNull
	public Disposable runWhenDegraded(@NonNull Runnable runnable) {
		// If the state is already Degraded the runnable is posted at once and disposing removes it
		// from the handler; otherwise it waits in the queue that the next degradation drains.
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mRState)) {
			if(mState == State.Degraded) {
				mHandler.post(runnable);
				return Disposable.fromRunnable(() -> mHandler.removeCallbacks(runnable));
			}
		}
		mOnDegraded.get().add(runnable);
		return Disposable.fromRunnable(() -> mOnDegraded.get().remove(runnable));
	}

	/**
	 * Runs the callback when the process is elevated.
	 *
	 * @return {@link Disposable} to cancel the execution.
	 */
	@NonNull
	public Disposable runWhenElevated(@NonNull Runnable runnable) {
		// Same pattern as runWhenDegraded: posted at once when already Elevated, otherwise queued
		// until notifyElevated drains the queue.
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mRState)) {
			if(mState == State.Elevated) {
				mHandler.post(runnable);
				return Disposable.fromRunnable(() -> mHandler.removeCallbacks(runnable));
			}
		}
		mOnElevated.get().add(runnable);
		return Disposable.fromRunnable(() -> mOnElevated.get().remove(runnable));
	}

	/**
	 * Tries to start the foreground service.
	 *
	 * @param reason Reason for logs.
	 * @return False if the start failed, true otherwise.
	 */
	@JNI
	public boolean start(String reason) {
		// Returns true whenever the state is not Degraded, e.g. while Elevating or Elevated; false
		// means the start was refused or failed and will be retried on the next resume.
		ThreadUtil.assertMainThread();
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mWState)) {
			LOG.info("Start requested for %s", reason);
			try {
				// Cancelling any pending or scheduled degradation first means a start() during the
				// 2000 ms teardown delay leaves the process Elevated and then returns true through
				// the state check below.
				cancelPendingStop();
				stopTeardown();

				if(mState != State.Degraded) {
					LOG.debug("Ignoring start, already in state %s", mState.name());
					return true;
				}

				if(!canStart()) {
					throw new RuntimeException("Not privileged enough");
				}

				setState(State.Elevating);
				if(!requestStart(reason)) {
					throw new RuntimeException("Could not bind");
				}
				return true;
			} catch(Throwable e) {
				setState(State.Degraded);
				// The start is retried when the process is resumed
				mStartIsPending = true;
				LOG.warning("Cannot start foreground service for %s, reason: %s", reason, e);
				notifyDegraded();
				return false;
			}
		}
	}

	/**
	 * Stops the service if it is not already stopping or already stopped.
	 * <p>
	 * The teardown of the service is postponed for {@link #STOP_TIMEOUT_MS}.
	 *
	 * @return False if planning the degradation failed, true otherwise.
	 */
	@JNI
	public boolean stop() {
		// Every path except an exception returns true: an active teardown is left as it is,
		// Elevating only marks the stop as pending, Degraded and Degrading need nothing, and only
		// Elevated schedules the teardown.
		ThreadUtil.assertMainThread();
		try(LockUtil.AutocloseableLock ignored = LockUtil.closeableLock(mWState)) {
			LOG.info("Stop requested");
			try {
				cancelPendingStart();

				if(isTeardownActive()) {
					// We are already stopping, so we should be good
					LOG.info("Stop requested while teardown is already active");
					return true;
				}

				if(mState == State.Elevating) {
					LOG.info("Process is elevating, postponing degradation");
					mStopIsPending = true;
				}

				if(mState != State.Elevated) {
					return true;
				}

				LOG.info("Planning process degradation");
				startTeardown();

				return true;
			} catch(Throwable e) {
				LOG.warning("Cannot plan process degradation, reason: %s", e);
				return false;
			}
		}
	}

	/**
	 * The ordinals are sent to the native side by postStateChange, so the order of these constants
	 * matters there.
	 */
	public enum State {
		Degraded,
		Degrading,
		Elevating,
		Elevated,
	}

	/**
	 * Each reason opens a 10-second window in which canStart returns true regardless of process
	 * importance.
	 */
	public enum AllowlistReason {
		BroadcastApplicationUpdated(10),
		BroadcastBootComplete(10),
		FCMPush(10),
		ConnectionServiceStarted(10),
		ExactAlarmArrived(10)
		;

		private final int mSecondsOffset;

		AllowlistReason(int secondsOffset) {
			mSecondsOffset = secondsOffset;
		}

		public Duration getOffset() {
			return Duration.ofSeconds(mSecondsOffset);
		}
	}
}
