/*
 * Declares an empty final type with no members or behavior.
 */
package cz.dorvezo.libsoftphone.call;

public final class CallSupportUtil {
}
