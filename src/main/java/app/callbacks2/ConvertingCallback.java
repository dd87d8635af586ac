/*
 * Joins Converter and ValueCallback so that one object can serve as both.
 */
package app.callbacks2;

public interface ConvertingCallback extends Converter, ValueCallback {
}
