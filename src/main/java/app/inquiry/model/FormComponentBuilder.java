/*
 * Exposes a CountrySelector and builds a NamedComponent from a list.
 */
package app.inquiry.model;

import java.util.List;

import controller.CountrySelector;

public interface FormComponentBuilder {
    CountrySelector getSelectionResult();
    NamedComponent withItems(List list);
}
