/*
 * Declares one call that takes a Kotlin coroutine Continuation and returns a plain Object.
 */
package app.callbacks2;

import kotlin.coroutines.Continuation;

public interface Converter {

    Object launchGoogleSignIn(Continuation continuation);
}
