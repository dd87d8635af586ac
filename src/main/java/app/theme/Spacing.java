/*
 * Holds six fixed spacing steps of 8, 12, 16, 24, 32 and 40 dp as SpaceValues, built once when the
 * class initializes and shared through INSTANCE. Every getter returns the same stored object on
 * each call.
 */
package app.theme;

import shape.SpaceValue;
import shape.SpaceValues;

import unit.Dimensions;

public final class Spacing {
    /**
     * INSTANCE is created before the spacing fields are assigned. That is harmless only while the
     * private constructor stays empty, because reading those fields inside it would see null.
     */
    public static final Spacing INSTANCE = new Spacing();
    private static final SpaceValue spacing8 = SpaceValues.spaceValue(Dimensions.dp(8));
    private static final SpaceValue spacing12 = SpaceValues.spaceValue(Dimensions.dp(12));
    private static final SpaceValue spacing16 = SpaceValues.spaceValue(Dimensions.dp(16));
    private static final SpaceValue spacing24 = SpaceValues.spaceValue(Dimensions.dp(24));
    private static final SpaceValue spacing32 = SpaceValues.spaceValue(Dimensions.dp(32));
    private static final SpaceValue spacing40 = SpaceValues.spaceValue(Dimensions.dp(40));

    private Spacing() {}

    public final SpaceValue getSpacing12() {
        return spacing12;
    }

    public final SpaceValue getSpacing16() {
        return spacing16;
    }

    public final SpaceValue getSpacing24() {
        return spacing24;
    }

    public final SpaceValue getSpacing32() {
        return spacing32;
    }

    public final SpaceValue getSpacing40() {
        return spacing40;
    }

    public final SpaceValue getSpacing8() {
        return spacing8;
    }
}
