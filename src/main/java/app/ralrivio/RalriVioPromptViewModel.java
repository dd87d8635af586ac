/*
 * Holds one observable flag that starts false; markCompleted sets it true, reset sets it false,
 * and observers read it through getFlowCompleted.
 */
package app.ralrivio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class RalriVioPromptViewModel extends ViewModel {
    private final MutableLiveData<Boolean> flowCompleted;

    public RalriVioPromptViewModel() {
        MutableLiveData<Boolean> flowCompleted = new MutableLiveData<Boolean>();
        flowCompleted.setValue(Boolean.FALSE);
        this.flowCompleted = flowCompleted;
    }

    public final void markCompleted() {
        // postValue applies later on the main thread, so an immediate read may still see the old
        // value.
        flowCompleted.postValue(true);
    }

    public final LiveData<Boolean> getFlowCompleted() {
        return flowCompleted;
    }

    public final void reset() {
        flowCompleted.postValue(false);
    }
}
