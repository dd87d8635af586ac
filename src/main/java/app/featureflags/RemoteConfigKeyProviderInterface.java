/*
 * Maps each FeatureFlag to the string key used to look it up in remote configuration.
 */
package app.featureflags;

public interface RemoteConfigKeyProviderInterface {
    String getKey(FeatureFlag flag);
}
