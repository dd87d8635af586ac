/*
 * Declares pause and destroy hooks plus a handle call taking a Kotlin Continuation.
 */
package app.lifecycle;

import kotlin.coroutines.Continuation;

public interface LifecycleHandler {
	void onPause();

	void onDestroy();

	Object handle(Continuation callback);
}
