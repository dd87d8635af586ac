/*
 * An empty abstract base class with no members.
 */
package app.numbers.countries;

public abstract class BaseHolder {
}
