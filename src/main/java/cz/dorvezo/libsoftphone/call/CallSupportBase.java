/*
 * Declares an empty abstract type with no members or behavior.
 */
package cz.dorvezo.libsoftphone.call;

public abstract class CallSupportBase {
}
