/*
 * Passes one DefaultConfig to the AccessLevel constructor as a fixed-size, one-element list.
 */
package app.config;

import deeplink.AccessLevel;

import java.util.Arrays;

public final class SingleListenerSet extends AccessLevel {
    public SingleListenerSet(final DefaultConfig listener) {
        super(Arrays.asList(listener));
    }
}
