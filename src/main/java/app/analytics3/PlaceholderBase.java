/*
 * Empty abstract base type with no members of its own.
 */
package app.analytics3;

public abstract class PlaceholderBase {
}
