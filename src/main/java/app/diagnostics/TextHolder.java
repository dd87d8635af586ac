/*
 * Holds one string reference in a public final field.
 */
package app.diagnostics;

public class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
