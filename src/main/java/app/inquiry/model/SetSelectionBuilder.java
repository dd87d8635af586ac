/*
 * Exposes a MultiSelectController and builds a NamedComponent from a Set.
 */
package app.inquiry.model;

import java.util.Set;

import controller.MultiSelectController;

public interface SetSelectionBuilder {
    MultiSelectController getSelectionResult();
    NamedComponent withSelection(Set saveSet);
}
