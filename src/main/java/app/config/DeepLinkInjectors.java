package app.config;

import androidx.lifecycle.m1_2;

import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;

import pz.MembersInjector;

/**
 * Injection helper for the deep-link dispatcher activity.
 */
public abstract class DeepLinkInjectors implements MembersInjector {
    public static void injectFactory(final DeepLinkDispatcherActivity instance,
                                     final m1_2.c_2 factory
    ) {
        // Writes the field directly, so the factory must be set before the activity first reads
        // it.
        instance.factory = factory;
    }
}
