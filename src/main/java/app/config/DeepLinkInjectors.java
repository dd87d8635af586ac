/*
 * Member-injection helper that assigns a ViewModelProvider.Factory to a
 * DeepLinkDispatcherActivity's factory field. The class is abstract and offers only this static
 * setter.
 */
package app.config;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;

import dagger.MembersInjector;

public abstract class DeepLinkInjectors implements MembersInjector {
    public static void injectFactory(final DeepLinkDispatcherActivity instance,
                                     final ViewModelProvider.Factory factory
    ) {
        instance.factory = factory;
    }
}
