/*
 * Declares an empty abstract class that has no members and is never instantiated directly.
 */
package cz.dorvezo.commons.livedata;

public abstract class LiveDataBase {
}
