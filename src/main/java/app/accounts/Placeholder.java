/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package app.accounts;

public class Placeholder {
}
