/*
 * Same route manager as the API 21 one, except that the available routes come from
 * RouteSetEnumerator, with this object passed in, instead of the fixed receiver, speaker and
 * Bluetooth set.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.HashSet;

public class AudioRouteManagerApi23Impl extends AudioRouteManagerApi21Impl implements BluetoothSCO.Listener, AudioRouteEnumeratorApi23 {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioRouteManagerApi23Impl.class);

    public AudioRouteManagerApi23Impl(AudioManager audioManager, ApiListener apiListener) {
        super(audioManager, apiListener);
    }

    @Override
    public HashSet<AudioRoute> getAvailableRouteSet(AudioManager audioManager) {
        return RouteSetEnumerator.getAvailableRouteSet(this, audioManager);
    }

    @Override
    protected AudioRouteEnumerator getAudioRouteEnumerator() {
        // Replaces the parent's lambda enumerator with this object's getAvailableRouteSet.
        return this;
    }

    @Override
    protected Log log() {
        return LOG;
    }
}
