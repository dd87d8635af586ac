package com.alleren.base.landing;

/**
 * Receives actions from the tutorial view.
 */
public interface TutorialViewPresenter {
    /**
     * Called when the done button is pressed.
     */
    void onDonePressed();
}
