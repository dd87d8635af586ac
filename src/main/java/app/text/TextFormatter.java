/*
 * Single-method contract that maps one input string to a formatted string.
 */
package app.text;

public interface TextFormatter {

    String format(String text);

}
