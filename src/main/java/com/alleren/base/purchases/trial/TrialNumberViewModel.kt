/*
 * Runs a free-number search for an area code and reduces the shared resource state to a
 * three-valued result. setSearchParams posts the area code to trigger, and its switchMap asks the
 * repository for free numbers in viewModelScope's context. The resource's state then feeds
 * wasSuccessfulSearch through determineIfSearchSuccessful, which also reruns whenever data
 * visibility changes.
 */
package com.alleren.base.purchases.trial

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.TrialNumberRepository
import com.alleren.base.repository.TrialNumberSearchResource

class TrialNumberViewModel(val repository: TrialNumberRepository) : ResourceViewModel() {

    // True for successful search, False for failed search and Null for not yet searched
    val wasSuccessfulSearch = MediatorLiveData<Boolean?>()
    init {
        wasSuccessfulSearch.postValue(null)
        initializeResource(getResourceTransformation())
        wasSuccessfulSearch.addSource(getLiveResourceState()) { state ->
            wasSuccessfulSearch.postValue(determineIfSearchSuccessful(state as FetchResource.State))
        }
        wasSuccessfulSearch.addSource(getLiveDataVisibility()) {
            // Visibility changes carry no state, so the current state is read again; UNINITIALIZED
            // is used when none has been emitted, which gives null.
            wasSuccessfulSearch.postValue(determineIfSearchSuccessful(getLiveResourceState().value as FetchResource.State? ?: FetchResource.State.UNINITIALIZED))
        }
        resourceLiveData.postValue(TrialNumberSearchResource())
    }

    private fun determineIfSearchSuccessful(state: FetchResource.State): Boolean? {
        return when(state) {
            FetchResource.State.UNINITIALIZED, FetchResource.State.LOADING -> null
            // Data that is an empty list gives false, while a non-empty list, non-collection data
            // or null data all give true.
            FetchResource.State.SUCCESS -> (resourceLiveData.value?.data as? Collection<*>)?.isEmpty() != true
            FetchResource.State.ERROR -> false
        }
    }

    private fun getResourceTransformation() = trigger.switchMap {
        // trigger.value is cast to String, so only strings may be posted there; setSearchParams
        // turns a null area code into an empty string.
        repository.getFreeNumbers(viewModelScope.coroutineContext, trigger.value as String)
    }

    fun setSearchParams(areaCode: String?) {
        trigger.postValue(areaCode ?: "")
    }
}
