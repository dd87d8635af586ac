/*
 * Turns each posted number ID into a fresh restore fetch. Through switchMap, results follows only
 * the fetch for the latest ID.
 */
package numberdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

class RestoreViewModel(repo: RestoreRepository) : ViewModel() {
    private val numberIdInput: MutableLiveData<String> = MutableLiveData()
    val results = numberIdInput.switchMap { fetchResults(repo, this, it) }

    /**
     * numberId is never null here, because setNumberId accepts only non-null strings.
     */
    private fun fetchResults(repo: RestoreRepository, viewModel: RestoreViewModel, numberId: String?): LiveData<RestoreResult> =
        repo.fetchRestoreStatus(numberId!!, viewModel.viewModelScope.coroutineContext)

    fun setNumberId(numberId: String) {
        // postValue may be called from any thread, and rapid calls can collapse to the last value.
        numberIdInput.postValue(numberId)
    }
}
