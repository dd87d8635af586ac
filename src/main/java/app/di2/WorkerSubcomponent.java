/*
 * Object-typed injector whose nested Builder extends AndroidInjector.Factory for Object.
 */
package app.di2;

import dagger.android.AndroidInjector;

public interface WorkerSubcomponent extends AndroidInjector<Object> {
  interface Builder extends AndroidInjector.Factory<Object> {
  }
}
