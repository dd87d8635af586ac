package app.featureflags;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface RemoteConfigRepository {
    /**
     * This exposes the configuration as a mutable flow, so collectors observe updates that
     * refresh() may publish.
     */
    MutableStateFlow getConfigurations();
    void refresh();
}
