/*
 * Narrows AudioRouteEnumerator so that the available route set is returned as a HashSet.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;

import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.HashSet;

public interface AudioRouteEnumeratorApi23 extends AudioRouteEnumerator {
    @Override
    HashSet<AudioRoute> getAvailableRouteSet(AudioManager audioManager);
}
