/*
 * Contract of the view-state streams a screen observes for a fetched resource, plus retryFetch to
 * request the fetch again.
 */
package com.alleren.base.core.app.viewmodel;

import androidx.lifecycle.LiveData;

public interface ResourceViewState {

    LiveData getLiveDataVisibility();

    LiveData getLiveEmptyErrorViewImage();

    LiveData getLiveEmptyErrorViewText();

    LiveData getLiveEmptyViewVisibility();

    LiveData getLiveResourceState();

    LiveData getLiveSpinnerVisibility();

    void retryFetch();
}
