/*
 * Exposes per-flag configuration as a mutable state flow, plus a refresh call to reload it.
 */
package app.featureflags;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface RemoteConfigRepository {
    MutableStateFlow<Map<FeatureFlag, FeatureFlagConfig>> getConfigurations();
    void refresh();
}
