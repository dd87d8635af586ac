/*
 * Single-method coroutine-style action: execute takes only a Continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Continuation continuation);
}
