/*
 * Declares an empty abstract class with no members or behavior.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

public abstract class VoiceUnitMarker {
}
