/*
 * Wraps four arguments in an immutable List.of list; a null argument throws NullPointerException.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import java.util.List;


public abstract class FourListFactory {
    /**
     * Untyped four-element list, created through List.of.
     */
    public static List listOf(Object o, Object o1, Object o2, Object o3) {
        return List.of(new Object[]{o, o1, o2, o3});
    }
}
