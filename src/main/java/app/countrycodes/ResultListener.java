/*
 * Navigation Action whose onResult callback receives a NumberSelectionData selection.
 */
package app.countrycodes;

import navigation.Action;

import app.numbers.NumberSelectionData;

public interface ResultListener extends Action {
    void onResult(NumberSelectionData selection);
}
