/*
 * Forms the base for voice units whose lifecycle is driven from native code through the
 * JNI-annotated private methods create, start, resume, pause, stop and destroy. Each one forwards
 * to a private VoiceUnitLifecycleRegistry. The instance registers itself as the root
 * VoiceUnitLifecycle, so subclasses receive the callbacks through DefaultVoiceUnitLifecycle, and
 * they can attach children that follow the same state. Every state change is logged with the
 * runtime subclass name.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.voiceunit.DefaultVoiceUnitLifecycle;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.voiceunit.VoiceUnitLifecycle;

public abstract class VoiceUnitManager implements LifecycleOwner, DefaultVoiceUnitLifecycle {
    private static final Log LOG = VoiceUnitLog.createLog(VoiceUnitManager.class);
    /**
     * Hands this to the registry during field initialization, before any subclass constructor
     * runs; no callback fires until create is called.
     */
    private final VoiceUnitLifecycleRegistry mLifecycleRegistry = new VoiceUnitLifecycleRegistry(this);

    @JNI
    public VoiceUnitManager() {
        // Installs a logging observer on the registry, so each event is logged.
        this.mLifecycleRegistry.addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                VoiceUnitManager.this.onLifecycleStateChanged(source, event);
            }
        });
    }

    @JNI
    private void create() {
        this.mLifecycleRegistry.handleOnCreate();
    }

    @JNI
    private void destroy() {
        this.mLifecycleRegistry.handleOnDestroy();
    }

    /**
     * Uses the runtime class, so a VolumeManager instance logs as "VolumeManager".
     */
    private String getMyClassName() {
        return getClass().getSimpleName();
    }

    private void logLifecycleEvent(String str) {
        LOG.debug("%s: %s", getMyClassName(), str);
    }

    @JNI
    private void pause() {
        this.mLifecycleRegistry.handleOnPause();
    }

    @JNI
    private void resume() {
        this.mLifecycleRegistry.handleOnResume();
    }

    @JNI
    private void start() {
        this.mLifecycleRegistry.handleOnStart();
    }

    @JNI
    private void stop() {
        this.mLifecycleRegistry.handleOnStop();
    }

    protected final void attachChildLifecycle(VoiceUnitLifecycle voiceUnitLifecycle) {
        this.mLifecycleRegistry.attachChildLifecycle(voiceUnitLifecycle);
    }

    protected final void detachChildLifecycle(VoiceUnitLifecycle voiceUnitLifecycle) {
        this.mLifecycleRegistry.detachChildLifecycle(voiceUnitLifecycle);
    }

    @Override
    @NonNull
    public final Lifecycle getLifecycle() {
        return this.mLifecycleRegistry.getLifecycle();
    }

    /**
     * Produces log lines such as "VolumeManager: ON_START".
     */
    private void onLifecycleStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        logLifecycleEvent(event.name());
    }
}
