/*
 * Gives all three ComponentCallbacks2 methods empty defaults, so implementers such as the
 * anonymous callbacks in LifecyclingServiceManager override only what they need.
 */
package cz.dorvezo.ali.sm;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

public interface DefaultComponentCallbacks2 extends ComponentCallbacks2 {
    @Override
    default void onConfigurationChanged(@NonNull Configuration newConfig) {
        /* Do nothing */
    }

    @Override
    default void onLowMemory() {
        /* Do nothing */
    }

    @Override
    default void onTrimMemory(int level) {
        /* Do nothing */
    }
}
