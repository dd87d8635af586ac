/*
 * Declares formatting of a string from an integer id and variable arguments.
 */
package app.callbacks2;

public interface Formatter2 {
    String format(int id, Object... args);
}
