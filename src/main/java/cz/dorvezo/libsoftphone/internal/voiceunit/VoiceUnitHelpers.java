/*
 * Provides a static warmUp entry point whose body performs no work.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

public abstract class VoiceUnitHelpers {
    public static void warmUp() {
    }
}
