/*
 * Declares an empty abstract base type with no members or behavior.
 */
package cz.dorvezo.libsoftphone.badge;

public abstract class BadgeBase {
}
