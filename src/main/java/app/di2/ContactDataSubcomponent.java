package app.di2;

import dagger.android.AndroidInjector;
import app.permission.PermissionBottomSheet;

/**
 * Subcomponent that injects one {@code PermissionBottomSheet}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ContactDataSubcomponent extends AndroidInjector<PermissionBottomSheet> {
}
