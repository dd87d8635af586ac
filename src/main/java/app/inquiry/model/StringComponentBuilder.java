/*
 * Exposes a TextController and builds a NamedComponent from a String.
 */
package app.inquiry.model;

import text.TextController;

public interface StringComponentBuilder {
    TextController getStringResult();
    NamedComponent withValue(String value);
}
