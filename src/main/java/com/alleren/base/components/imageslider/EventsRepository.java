/*
 * Loads all shared image events of a conversation for the image viewer, off the main thread.
 * findAllSharedImageByConversation returns a LiveData at once and queues the database read on the
 * disk executor, which then posts a loading state and the query result into that same LiveData.
 */
package com.alleren.base.components.imageslider;

import androidx.lifecycle.MutableLiveData;

import com.alleren.base.BaseRepository;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.models.FetchResource;

import java.util.LinkedList;

import javax.inject.Inject;

public class EventsRepository extends BaseRepository
{
    
    private final AppExecutors appExecutors;
    
    @Inject
    public EventsRepository(AppExecutors appExecutors)
    {
        this.appExecutors = appExecutors;
    }
    
    public MutableLiveData<ImageViewerResource> findAllSharedImageByConversation(ImageEventQueryParams params)
    {
        MutableLiveData<ImageViewerResource> data = new MutableLiveData<>();
        // Seeds a value so the background step can call getValue() without getting null.
        data.setValue(new ImageViewerResource());
        
        appExecutors.diskIO().execute(() -> fetchAllSharedImageByConversationFromStorage(data, params));
        return data;
    }
    
    private void fetchAllSharedImageByConversationFromStorage(MutableLiveData<ImageViewerResource> data, ImageEventQueryParams params)
    {
        // Skips the query when this LiveData already shows a loading state.
        if (data.getValue().getState() != FetchResource.State.LOADING)
        {
            data.postValue(new ImageViewerResource().loading());
    
            // Runs on the disk thread, so results go out through postValue rather than setValue.
            LinkedList<ImageEvent> events = EventsDBTransaction.findAllSharedImageByConversation(params.conversationId, params.number, params.orderAsc);
            data.postValue(new ImageViewerResource().success(events));
        }
    }
    
}
