/*
 * Declares option values with boxed, possibly null getters and a Continuation-based resolve that
 * takes a SessionConfig.
 */
package providers;

import coroutines.Continuation;

public interface Options {
    Double getRatio();

    boolean isEnabled();

    Boolean getFlag();

    Object resolve(SessionConfig pool, Continuation doOn);

    Integer getCount();
}
