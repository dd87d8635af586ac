/*
 * Exposes a BooleanController and builds a NamedComponent from a boolean.
 */
package app.inquiry.model;

import controller.BooleanController;

public interface BooleanComponentBuilder {
  NamedComponent withValue(boolean value);
  BooleanController getBooleanResult();
}
