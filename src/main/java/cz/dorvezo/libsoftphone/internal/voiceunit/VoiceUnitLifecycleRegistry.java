/*
 * Mirrors an AndroidX LifecycleRegistry, owned by this class itself, onto a dispatcher of
 * VoiceUnitLifecycle callbacks. The handleOn methods drive the registry, and an observer installed
 * in the constructor forwards each resulting event to the dispatcher. The dispatcher holds the
 * constructor's lifecycle and any attached children. A child attached late is replayed up to the
 * current state, and a detached child is walked back down in reverse order. The mutating methods
 * and getCurrentState synchronize on this instance, so attaching or detaching cannot interleave
 * with a state change.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cz.dorvezo.libsoftphone.internal.voiceunit.api.voiceunit.VoiceUnitLifecycle;

public final class VoiceUnitLifecycleRegistry implements LifecycleOwner {
    private final LifecycleRegistry mLifecycleRegistry;
    private final VoiceUnitLifecycleDispatcher mVoiceUnitLifecycleDispatcher = new VoiceUnitLifecycleDispatcher();

    public VoiceUnitLifecycleRegistry(@NonNull VoiceUnitLifecycle voiceUnitLifecycle) {
        // Registered before the registry exists, so the root lifecycle is in the dispatcher before
        // any event can be forwarded.
        this.mVoiceUnitLifecycleDispatcher.addVoiceUnitLifecycle(voiceUnitLifecycle);
        LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        this.mLifecycleRegistry = lifecycleRegistry;
        // Translates each AndroidX callback into the matching dispatcher call, which is the only
        // path by which state changes reach VoiceUnitLifecycle objects.
        lifecycleRegistry.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onCreate();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onDestroy();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onPause();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onResume();
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onStart();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                VoiceUnitLifecycleRegistry.this.mVoiceUnitLifecycleDispatcher.onStop();
            }
        });
    }

    public synchronized void addObserver(@NonNull LifecycleObserver observer) {
        this.mLifecycleRegistry.addObserver(observer);
    }

    /**
     * The child is added first and then brought up to the current state. For example, in STARTED
     * it gets onCreate and onStart but not onResume. In INITIALIZED or DESTROYED it gets nothing,
     * because neither state is at least CREATED.
     */
    public synchronized void attachChildLifecycle(VoiceUnitLifecycle voiceUnitLifecycle) {
        this.mVoiceUnitLifecycleDispatcher.addVoiceUnitLifecycle(voiceUnitLifecycle);
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            voiceUnitLifecycle.onCreate();
        }
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            voiceUnitLifecycle.onStart();
        }
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            voiceUnitLifecycle.onResume();
        }
    }

    /**
     * The child is removed from the dispatcher first so it receives no further events, then walked
     * down in reverse order. For example, in RESUMED it gets onPause, onStop and onDestroy.
     */
    public synchronized void detachChildLifecycle(VoiceUnitLifecycle voiceUnitLifecycle) {
        this.mVoiceUnitLifecycleDispatcher.removeVoiceUnitLifecycle(voiceUnitLifecycle);
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            voiceUnitLifecycle.onPause();
        }
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            voiceUnitLifecycle.onStop();
        }
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            voiceUnitLifecycle.onDestroy();
        }
    }

    @NonNull
    public synchronized Lifecycle.State getCurrentState() {
        return this.mLifecycleRegistry.getCurrentState();
    }

    /**
     * Not synchronized; it only returns the final registry reference.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return this.mLifecycleRegistry;
    }

    public synchronized void handleOnCreate() {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * From RESUMED, the registry dispatches ON_PAUSE and ON_STOP to observers before ON_DESTROY.
     */
    public synchronized void handleOnDestroy() {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Only acts from RESUMED, so a pause in STARTED or CREATED is a no-op rather than a state
     * move.
     */
    public synchronized void handleOnPause() {
        if (this.mLifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED) {
            this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    /**
     * A repeated resume is ignored. From CREATED, the registry passes through ON_START before
     * ON_RESUME.
     */
    public synchronized void handleOnResume() {
        if (!this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    /**
     * The guard matters in RESUMED: without it, ON_START would move the state down to STARTED.
     */
    public synchronized void handleOnStart() {
        if (!this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    /**
     * Acts in STARTED or RESUMED. From RESUMED, the registry dispatches ON_PAUSE before ON_STOP.
     */
    public synchronized void handleOnStop() {
        if (this.mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    public synchronized void removeObserver(@NonNull LifecycleObserver observer) {
        this.mLifecycleRegistry.removeObserver(observer);
    }
}
