/*
 * Declares one Kotlin suspend-style operation that takes a Continuation and returns Object.
 */
package flow.call;

import kotlin.coroutines.Continuation;

public interface FlowHandler {
	Object handle(Continuation continuation);
}
