/*
 * Builds a ViewEffect from a one-element string array passed through Strings.copy, plus an empty
 * array.
 */
package app.config;

import effect.ViewEffect;
import util.Strings;

public final class DefaultConfig extends ViewEffect {
    public DefaultConfig() {
        super(Strings.copy(new String[]{emptyString()}), new String[0]);
    }

    private static String emptyString() {
        return "";
    }
}
