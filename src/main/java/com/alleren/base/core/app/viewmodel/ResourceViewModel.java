/*
 * Turns one stream of FetchResource values into six LiveData streams that drive a screen's
 * spinner, data view and empty or error view. initializeResource must run first: it attaches the
 * source to resourceLiveData, optionally seeds a start value, and builds every mapped stream from
 * it, so the getters return null until then. Each mapped stream runs one of the resolve or is
 * methods on every new resource. The images and empty text are read at each emission, so changing
 * them affects only later values. retryFetch re-emits the current value of trigger so that
 * anything observing it runs again.
 */
package com.alleren.base.core.app.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.repository.FetchResource;

public abstract class ResourceViewModel extends AccountViewModel implements ResourceViewState {

    private Drawable noNetworkImage;
    private Drawable errorImage;
    private String emptyViewText = "";

    /**
     * retryFetch sets this to its own current value; setValue notifies observers even when the
     * value is unchanged, and that is what makes a retry run.
     */
    protected final MutableLiveData<Object> trigger = new MutableLiveData<>();
    /**
     * Holds the latest resource merged from the source given to initializeResource; all six
     * view-state streams are mapped from it.
     */
    protected final MediatorLiveData<FetchResource> resourceLiveData = new MediatorLiveData<>();

    // observe these
    private LiveData liveResourceState;
    private LiveData liveSpinnerVisibility;         // show spinner view (loading spinner, not "empty" view)
    private LiveData liveDataVisibility;            // show normal data view (recycler, etc)
    private LiveData liveEmptyViewVisibility;      // main "empty" state text/icon
    private LiveData liveEmptyErrorViewText;       // error message during failure
    private LiveData liveEmptyErrorViewImage;      // image shown in the empty / error view

    /**
     * Any state other than ERROR yields errorImage, the common image; only ERROR yields
     * noNetworkImage, matching the setEmptyErrorImage parameters.
     */
    private Drawable resolveErrorImage(FetchResource resource) {
        if (resource.getState() != FetchResource.State.ERROR) {
            return errorImage;
        }
        return noNetworkImage;

    }

    /**
     * Outside ERROR this is the configured text, "" unless setEmptyViewText was called; in ERROR
     * it is the resource's own localized error message.
     */
    private String resolveEmptyText(FetchResource resource) {
        if (resource.getState() != FetchResource.State.ERROR) {
            return emptyViewText;
        }
        return resource.getLocalizedErrorMessage();
    }

    /**
     * A null resource reports UNINITIALIZED, so observers get a state before any fetch result
     * arrives.
     */
    private FetchResource.State resolveState(FetchResource resource) {
        if (resource == null) {
            return FetchResource.State.UNINITIALIZED;
        }
        return resource.getState();
    }

    /**
     * True only for SUCCESS with data; loading, an error, or a successful fetch with no data all
     * hide the data view.
     */
    private boolean hasSuccessData(FetchResource resource) {
        if (resource == null || resource.getState() != FetchResource.State.SUCCESS) {
            return false;
        }
        return resource.hasData();
    }

    /**
     * Examples: SUCCESS with no data gives true, ERROR gives true whether or not it holds data,
     * LOADING and UNINITIALIZED give false because they count as loading, and null gives false.
     */
    private boolean isEmptyState(FetchResource resource) {
        if (resource == null || isLoadingState(resource)) {
            return false;
        }
        return !resource.hasData() || resource.getState() == FetchResource.State.ERROR;
    }

    /**
     * UNINITIALIZED counts as loading, so the spinner shows before the first result; the final
     * return covers any state the switch does not list.
     */
    private boolean isLoadingState(FetchResource resource) {
        if (resource == null) {
            return false;
        }
        switch (resource.getState()) {
            case SUCCESS:
            case ERROR:
                return false;
            case UNINITIALIZED:
            case LOADING:
                return true;
        }
        return false;
    }

    private LiveData mapDataVisibility(LiveData liveData) {
        return Transformations.map(liveData, this::hasSuccessData);
    }

    private LiveData mapErrorImage(LiveData liveData) {
        return Transformations.map(liveData, this::resolveErrorImage);
    }

    private LiveData mapErrorText(LiveData liveData) {
        return Transformations.map(liveData, this::resolveEmptyText);
    }

    private LiveData mapEmptyViewVisibility(LiveData liveData) {
        return Transformations.map(liveData, this::isEmptyState);
    }

    private LiveData mapResourceState(LiveData liveData) {
        return Transformations.map(liveData, this::resolveState);
    }

    private LiveData mapSpinnerVisibility(LiveData liveData) {
        return Transformations.map(liveData, this::isLoadingState);
    }

    @Override
    @NonNull
    public LiveData getLiveDataVisibility() {
        return liveDataVisibility;
    }

    @Override
    @NonNull
    public LiveData getLiveEmptyErrorViewImage() {
        return liveEmptyErrorViewImage;
    }

    @Override
    @NonNull
    public LiveData getLiveEmptyErrorViewText() {
        return liveEmptyErrorViewText;
    }

    @Override
    @NonNull
    public LiveData getLiveEmptyViewVisibility() {
        return liveEmptyViewVisibility;
    }

    @Override
    @NonNull
    public LiveData getLiveResourceState() {
        return liveResourceState;
    }

    @Override
    @NonNull
    public LiveData getLiveSpinnerVisibility() {
        return liveSpinnerVisibility;
    }

    public LiveData getResource() {
        return resourceLiveData;
    }

    /**
     * Reads the merged value directly, so this is false before any resource has arrived.
     */
    public boolean hasData() {
        return resourceLiveData.getValue() != null && resourceLiveData.getValue().hasData();
    }

    public void initializeResource(LiveData liveData) {
        initializeResource(liveData, null);
    }

    @Override
    public void retryFetch() {
        // setValue must be called on the main thread.
        trigger.setValue(trigger.getValue());
    }

    /**
     * Sets the images shown in the empty / error view.
     *
     * @param commonImageResource   Image shown while the current resource is not in the error state.
     * @param airPlaneImageResource Image shown while the current resource is in the error state.
     */
    public void setEmptyErrorImage(@NonNull Drawable commonImageResource, @NonNull Drawable airPlaneImageResource) {
        // These apply from the next resource value on; images already emitted stay as they are.
        errorImage = commonImageResource;
        noNetworkImage = airPlaneImageResource;
    }

    public void setEmptyViewText(@NonNull String text) {
        emptyViewText = text;
    }

    /**
     * Calling this again adds another source and replaces the six streams, while views still
     * observing the earlier streams keep them.
     */
    public void initializeResource(LiveData liveData, FetchResource startResource) {
        // Source values are forwarded with postValue and land in a later main-thread pass;
        // startResource is set at once with setValue and is already the held value when the
        // streams are mapped below.
        resourceLiveData.addSource(liveData, resourceLiveData::postValue);
        if (startResource != null) {
            resourceLiveData.setValue(startResource);
        }
        liveDataVisibility = mapDataVisibility(resourceLiveData);
        liveSpinnerVisibility = mapSpinnerVisibility(resourceLiveData);
        liveEmptyViewVisibility = mapEmptyViewVisibility(resourceLiveData);
        liveEmptyErrorViewText = mapErrorText(resourceLiveData);
        liveEmptyErrorViewImage = mapErrorImage(resourceLiveData);
        liveResourceState = mapResourceState(resourceLiveData);
    }

}
