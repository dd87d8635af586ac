/*
 * Exposes a NumberController and builds a NamedComponent from a Number.
 */
package app.inquiry.model;

import controller.NumberController;

public interface NumberComponentBuilder {
  NamedComponent withValue(Number value);
  NumberController getNumberResult();
}
