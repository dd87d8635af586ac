/*
 * An abstract class with no members, holding no state or behaviour.
 */
package cz.dorvezo.libsoftphone.internal.process;

public abstract class ProcessPlaceholder {
}
