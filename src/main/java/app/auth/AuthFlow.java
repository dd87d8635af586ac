/*
 * Declares coroutine-style authentication for a given AuthMode, plus a no-argument prepare hook.
 */
package app.auth;

import kotlin.coroutines.Continuation;

public interface AuthFlow {
    Object authenticate(AuthMode authMode, Continuation continuation);

    void prepare();
}
