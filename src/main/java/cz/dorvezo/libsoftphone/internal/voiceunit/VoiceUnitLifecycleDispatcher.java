/*
 * Sends each lifecycle call to every registered VoiceUnitLifecycle in registration order, because
 * the set keeps insertion order and ignores a second add of the same object. After onDestroy has
 * gone to every listener, the set is emptied, so listeners must be added again before the next
 * use. Listeners must not add or remove entries from inside a callback, since the set is being
 * iterated at that time.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import cz.dorvezo.libsoftphone.internal.voiceunit.api.voiceunit.VoiceUnitLifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Dispatcher that dispatches lifecycle events to multiple {@link VoiceUnitLifecycle}s that are registered with
 * {@link #addVoiceUnitLifecycle(VoiceUnitLifecycle)}.
 */
public class VoiceUnitLifecycleDispatcher implements VoiceUnitLifecycle {

    /**
     * LinkedHashSet gives registration-order dispatch and ignores a second add of the same
     * listener.
     */
    private final Set<VoiceUnitLifecycle> mVoiceUnitLifecycles = new LinkedHashSet<>();

    public void addVoiceUnitLifecycle(VoiceUnitLifecycle vul) {
        mVoiceUnitLifecycles.add(vul);
    }

    @Override
    public void onCreate() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onDestroy();
        }
        // Cleared only after every listener has received onDestroy.
        mVoiceUnitLifecycles.clear();
    }

    @Override
    public void onPause() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onPause();
        }
    }

    @Override
    public void onResume() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onResume();
        }
    }

    @Override
    public void onStart() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onStart();
        }
    }

    @Override
    public void onStop() {
        for (VoiceUnitLifecycle vul : mVoiceUnitLifecycles) {
            vul.onStop();
        }
    }

    public void removeVoiceUnitLifecycle(VoiceUnitLifecycle vul) {
        // Removing a listener that was never added has no effect.
        mVoiceUnitLifecycles.remove(vul);
    }
}
