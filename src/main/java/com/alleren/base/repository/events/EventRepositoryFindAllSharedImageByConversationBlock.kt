/*
 * Coroutine block that hands its MutableLiveData and query params to
 * repository.fetchAllSharedImageByConversationFromStorage and finishes when that call returns.
 */
package com.alleren.base.repository.events

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Loads shared images for a conversation from local storage into the given resource.
 */
internal class EventRepositoryFindAllSharedImageByConversationBlock(
    private val repository: EventRepository,
    private val resource: MutableLiveData<ImageViewerResource>,
    private val queryParams: ImageEventQueryParams
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns nothing; the result is delivered only through the resource, not the return value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not passed on to the repository.
        repository.fetchAllSharedImageByConversationFromStorage(resource, queryParams)
    }
}
