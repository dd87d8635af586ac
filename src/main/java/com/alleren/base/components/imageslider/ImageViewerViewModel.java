package com.alleren.base.components.imageslider;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * Turns query params into a live image list that survives configuration changes.
 */
public class ImageViewerViewModel extends ViewModel
{
    
    private final MutableLiveData<ImageEventQueryParams> trigger = new MutableLiveData<>();
    private final LiveData<ImageViewerResource> resourceLiveData;
    
    
    @Inject
    public ImageViewerViewModel(EventsRepository repository)
    {
        super();
        
        // Every new params value starts a fresh repository query, and observers switch over to
        // that query's result.
        resourceLiveData = Transformations.switchMap(trigger, input -> repository.findAllSharedImageByConversation(input));
    }
    
    public LiveData<ImageViewerResource> getResource()
    {
        return resourceLiveData;
    }
    
    /**
     * Set the query params into the view model, this will trigger a fetch
     *
     * @param params Query params that act as the query parameters
     */
    public void setQueryParams(@NonNull ImageEventQueryParams params)
    {
        trigger.setValue(params);
    }
    
}
