/*
 * Declares limits that can be asked for permission, a timeout and a scale, plus awaitReady, which
 * takes a Continuation.
 */
package providers;

import kotlin.Unit;

import kotlin.time.Duration;

import coroutines.Continuation;

public interface Limits {
    Boolean isAllowed();

    Duration getTimeout();

    Double getScale();

    Object awaitReady(Continuation continuation);

    public abstract static class Defaults {
        /**
         * Ignores both arguments and returns Unit.INSTANCE at once.
         */
        public static Object unitResult(Limits limits, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
