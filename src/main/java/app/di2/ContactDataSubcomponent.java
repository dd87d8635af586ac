package app.di2;

import dagger.android.AndroidInjector;
import permission.ContactData;

/**
 * Subcomponent that injects one {@code ContactData}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ContactDataSubcomponent extends AndroidInjector<ContactData> {
}
