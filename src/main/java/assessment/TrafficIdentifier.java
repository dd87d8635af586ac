/*
 * Declares one Kotlin suspend-style call that takes a Continuation and returns an untyped Object.
 */
package assessment;

import kotlin.coroutines.Continuation;

public interface TrafficIdentifier {
  Object resolve(Continuation paramContinuation);
}
