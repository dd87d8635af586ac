/*
 * Exposes a TextValueController and builds a NamedComponent from text.
 */
package app.inquiry.model;

import controller.TextValueController;

public interface TextComponentBuilder {
    TextValueController getTextResult();
    NamedComponent withText(String textString);
}
