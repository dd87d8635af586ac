/*
 * Declares an empty abstract class with no declared members.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

public abstract class EmptyUtil {

}
