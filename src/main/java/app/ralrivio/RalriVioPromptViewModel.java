package app.ralrivio;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.k0_2;

public final class RalriVioPromptViewModel extends j1_2 {
    private final k0_2<Boolean> flowCompleted;

    public RalriVioPromptViewModel() {
        k0_2<Boolean> flowCompleted = new k0_2<Boolean>();
        // Starts as FALSE so observers see a value before any post.
        flowCompleted.setValue(Boolean.FALSE);
        this.flowCompleted = flowCompleted;
    }

    public final void markCompleted() {
        // postValue delivers on the main thread and may be merged with a later post.
        flowCompleted.postValue(true);
    }

    public final f0_2<Boolean> getFlowCompleted() {
        return flowCompleted;
    }

    public final void reset() {
        // Clears the completed flag so the flow can run again.
        flowCompleted.postValue(false);
    }
}
