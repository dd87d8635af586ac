/*
 * Feeds the Android process lifecycle into the native application state machine this object points
 * to. Native code calls managedBindAsync, which returns the current process state at once and
 * posts managedBindInternal to AndroidUtil.handler. That method registers an observer on
 * ProcessLifecycleOwner and then brings the native state up to the lifecycle's current state. The
 * observer maps onStart, onResume, onPause and onStop to the native WillEnterForeground,
 * DidBecomeActive, WillResignActive and DidEnterBackground calls. DidBecomeActive is held back
 * until ElevationStateManager reports an elevated state. Each transition is logged with the native
 * state read before and after the call.
 */
package cz.dorvezo.libsoftphone.internal.service;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Pointer;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.DisposableHolder;

final class ManagedAndroidLifecycleService extends Pointer {
    @JNI
    private ManagedAndroidLifecycleService() {}

    private static final Log LOG = new Log(ManagedAndroidLifecycleService.class);

    static Log getLog() {
        return LOG;
    }

    static void invokeApplicationDidBecomeActive(ManagedAndroidLifecycleService thiz) {
        thiz.nativeApplicationDidBecomeActive();
    }

    static void invokeApplicationDidEnterBackground(ManagedAndroidLifecycleService thiz) {
        thiz.nativeApplicationDidEnterBackground();
    }

    static void invokeApplicationWillEnterForeground(ManagedAndroidLifecycleService thiz) {
        thiz.nativeApplicationWillEnterForeground();
    }

    static void invokeApplicationWillResignActive(ManagedAndroidLifecycleService thiz) {
        thiz.nativeApplicationWillResignActive();
    }

    static State getNativeState(ManagedAndroidLifecycleService thiz) {
        return thiz.nativeGetState();
    }

    /**
     * Maps the process Lifecycle.State onto State: RESUMED is Active, STARTED is Inactive, CREATED
     * is Background, and both INITIALIZED and DESTROYED are NotRunning. Any constant not listed
     * reaches the default branch and throws IncompatibleClassChangeError rather than mapping to a
     * guess.
     */
    private State convertLifecycleStateToOurState(Lifecycle.State lifecycleState) {
        switch (lifecycleState) {
            case RESUMED:
                return State.Active;
            case STARTED:
                return State.Inactive;
            case CREATED:
                return State.Background;
            case INITIALIZED:
               return State.NotRunning;
            case DESTROYED:
                return State.NotRunning;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    @JNI
    private State managedBindAsync() {
        // The returned state is read on the calling thread right away, while observer registration
        // and catch-up run later on the handler's thread, so native code can get this state before
        // any lifecycle callback arrives.
        AndroidUtil.handler.post(this::managedBindInternal);
        return convertLifecycleStateToOurState(
                ProcessLifecycleOwner.get()
                        .getLifecycle()
                        .getCurrentState()
        );
    }

    private void managedBindInternal() {
        Lifecycle processLifecycle = ProcessLifecycleOwner.get().getLifecycle();

        processLifecycle.addObserver(new DefaultLifecycleObserver() {
            // Holds the cancel handle of the elevated DidBecomeActive callback registered in
            // onResume until onPause disposes it.
            private final DisposableHolder mOnPauseDisposable = new DisposableHolder();

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                State oldState = getNativeState(ManagedAndroidLifecycleService.this);
                invokeApplicationWillEnterForeground(ManagedAndroidLifecycleService.this);
                getLog().info("onStart: old: %s, new: %s",
                        oldState,
                        getNativeState(ManagedAndroidLifecycleService.this));
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                ElevationStateManager elevationStateManager = ElevationStateManager.getInstance();
                getLog().info("App resumed, waiting for ESM");
                // runWhenElevated defers the native DidBecomeActive call until elevation, and the
                // Disposable it returns is what lets onPause cancel that call.
                Disposable onPauseDisposable = elevationStateManager.runWhenElevated(() -> {
                    State oldState = getNativeState(ManagedAndroidLifecycleService.this);
                    invokeApplicationDidBecomeActive(ManagedAndroidLifecycleService.this);
                    getLog().info("onResume: old: %s, new: %s",
                            oldState,
                            getNativeState(ManagedAndroidLifecycleService.this));
                });
                // Keeps the pending callback's disposable; onPause disposes it so a callback that
                // has not run yet cannot report Active after the app paused.
                mOnPauseDisposable.add(onPauseDisposable);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                // Disposal comes before the native call so that nothing queued by onResume can run
                // once the resign has started.
                mOnPauseDisposable.dispose();
                State oldState = getNativeState(ManagedAndroidLifecycleService.this);
                invokeApplicationWillResignActive(ManagedAndroidLifecycleService.this);
                getLog().info("onPause: old: %s, new: %s",
                        oldState,
                        getNativeState(ManagedAndroidLifecycleService.this));
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                State oldState = getNativeState(ManagedAndroidLifecycleService.this);
                invokeApplicationDidEnterBackground(ManagedAndroidLifecycleService.this);
                getLog().info("onStop: old: %s, new: %s",
                        oldState,
                        getNativeState(ManagedAndroidLifecycleService.this));
            }
        });

        /*
         * Events may have been missed before the observer was added. Check the current
         * lifecycle state and bring the native state up to it.
         */
        State oldNativeState = nativeGetState();
        // Catch-up only moves the native state upward. With lifecycle RESUMED the expected state
        // is Active: if native is NotRunning, WillEnterForeground then DidBecomeActive run; if
        // native is Inactive, only DidBecomeActive runs. With lifecycle CREATED and native Active,
        // nothing runs.
        State expectedNewNativeState = convertLifecycleStateToOurState(processLifecycle.getCurrentState());

        if (expectedNewNativeState.isAtLeast(State.Inactive)
                && !oldNativeState.isAtLeast(State.Inactive)) {
            nativeApplicationWillEnterForeground();
        }

        if (expectedNewNativeState.isAtLeast(State.Active)
            && !oldNativeState.isAtLeast(State.Active)) {
            // Unlike onResume, this path calls the native method directly, not through
            // ElevationStateManager.
            nativeApplicationDidBecomeActive();
        }

        getLog().info("bind: old: %s, current: %s, new: %s",
                oldNativeState,
                expectedNewNativeState,
                nativeGetState());
    }

    @JNI
    private enum State {
        NotRunning,
        Background,
        Terminating,
        Inactive,
        Active,
        Terminated;

        boolean isAtLeast(State rhs) {
            return this.ordinal() >= rhs.ordinal();
        }
    }

    @JNI
    private native State nativeGetState();
    @JNI
    private native void nativeApplicationDidBecomeActive();
    @JNI
    private native void nativeApplicationDidEnterBackground();
    @JNI
    private native void nativeApplicationDidTerminate();
    @JNI
    private native void nativeApplicationWillEnterForeground();
    @JNI
    private native void nativeApplicationWillResignActive();
}
