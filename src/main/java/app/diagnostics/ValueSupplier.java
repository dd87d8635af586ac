/*
 * Single-method supplier in Kotlin suspend-function shape, returning Object through a
 * Continuation.
 */
package app.diagnostics;

import kotlin.coroutines.Continuation;

public interface ValueSupplier {
    Object supply(Continuation continuation);
}
