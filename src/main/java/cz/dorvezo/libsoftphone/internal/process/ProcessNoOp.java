/*
 * Offers one static method that takes no arguments and does nothing.
 */
package cz.dorvezo.libsoftphone.internal.process;

public abstract class ProcessNoOp {
	// Intentionally empty.
	public static void doNothing() {
	}
}
