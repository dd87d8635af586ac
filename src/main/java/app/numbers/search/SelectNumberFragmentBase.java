/*
 * Empty abstract class with no members or behavior of its own.
 */
package app.numbers.search;

public abstract class SelectNumberFragmentBase {
}
