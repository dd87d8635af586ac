/*
 * Base view model that turns one LiveData of a fetch resource into separate streams for data,
 * spinner and empty-view visibility and for the empty-view text. initializeResource must run
 * first; until then every stream getter returns null. All four streams map the same source, so
 * each newly posted resource updates all of them together. trigger holds the current request
 * value, and retryFetch posts that value again so anything observing trigger runs again with it.
 */
package com.alleren.base.fragments;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.models.FetchResource;
import com.alleren.base.models.server.ErrorResponse;

public abstract class ResourceFetchingViewModel<T extends FetchResource, R> extends BaseSignedInViewModel {

    protected LiveData<T> resourceLiveData;
    protected LiveData<Boolean> liveDataVisibility;
    protected LiveData<Boolean> liveSpinnerVisibility;
    protected LiveData<Boolean> liveEmptyViewVisibility;
    protected LiveData<String> liveEmptyViewText;

    protected final MutableLiveData<R> trigger = new MutableLiveData<>();

    private String emptyViewText = "";

    public void initializeResource(LiveData<T> resourceLiveData) {
        this.resourceLiveData = resourceLiveData;

        // Calling this again replaces the streams, so views must observe the new ones.
        liveDataVisibility = transformToLiveDataVisibility(this.resourceLiveData);
        liveSpinnerVisibility = transformToLiveSpinnerVisibility(this.resourceLiveData);
        liveEmptyViewVisibility = transformToLiveEmptyViewVisibility(this.resourceLiveData);
        liveEmptyViewText = transformToLiveEmptyViewString(this.resourceLiveData);
    }

    public void retryFetch() {
        // Setting the same value still notifies observers, which is what makes this a retry;
        // setValue requires the main thread.
        trigger.setValue(trigger.getValue());
    }

    public void setEmptyViewText(@NonNull String emptyViewText) {
        // The text is read when a resource is mapped, so a change shows only when the next
        // resource arrives.
        this.emptyViewText = emptyViewText;
    }

    public LiveData<T> getResource() {
        return resourceLiveData;
    }

    public LiveData<Boolean> getLiveDataVisibility() {
        return liveDataVisibility;
    }

    public LiveData<Boolean> getLiveSpinnerVisibility() {
        return liveSpinnerVisibility;
    }

    public LiveData<Boolean> getLiveEmptyViewVisibility() {
        return liveEmptyViewVisibility;
    }

    public LiveData<String> getLiveEmptyViewText() {
        return liveEmptyViewText;
    }

    protected LiveData<Boolean> transformToLiveDataVisibility(LiveData<T> resourceLiveData) {
        return Transformations.map(resourceLiveData, this::isDataVisibleGivenResource);
    }

    protected LiveData<Boolean> transformToLiveSpinnerVisibility(LiveData<T> resourceLiveData) {
        return Transformations.map(resourceLiveData, this::isSpinnerVisibleGivenResource);
    }

    protected LiveData<Boolean> transformToLiveEmptyViewVisibility(LiveData<T> resourceLiveData) {
        return Transformations.map(resourceLiveData, this::isEmptyViewVisibleGivenResource);
    }

    protected LiveData<String> transformToLiveEmptyViewString(LiveData<T> resourceLiveData) {
        return Transformations.map(resourceLiveData, this::getEmptyViewTextGivenResource);
    }

    private boolean isDataVisibleGivenResource(T resource) {
        // Data shows only on SUCCESS with data; a LOADING resource that still carries earlier data
        // keeps it hidden.
        if (resource != null && resource.getState() == FetchResource.State.SUCCESS)
            return resource.hasData();
        else
            return false;
    }

    private boolean isSpinnerVisibleGivenResource(T resource) {
        if (resource == null) return false;

        // UNINITIALIZED and LOADING show the spinner; SUCCESS, ERROR and any unlisted state hide
        // it.
        switch (resource.getState()) {
            case UNINITIALIZED:
            case LOADING:
                return true;
            case SUCCESS:
            case ERROR:
            default:
                return false;
        }
    }

    private boolean isEmptyViewVisibleGivenResource(T resource) {
        // The empty view shows once loading ends if there is no data or the fetch failed. For
        // example, ERROR with data still shows it, and SUCCESS without data shows it with
        // emptyViewText.
        return resource != null &&
                !isSpinnerVisibleGivenResource(resource) &&
                (!resource.hasData() || resource.getState() == FetchResource.State.ERROR);
    }

    private String getEmptyViewTextGivenResource(T resource) {
        // States other than ERROR show the configured text, which starts empty. ERROR shows the
        // localized message built from the resource's error response.
        if (resource.getState() != FetchResource.State.ERROR) return emptyViewText;

        return ErrorResponse.getLocalizedErrorMesage(resource.getErrorResponse());
    }
}
