/*
 * Declares an AndroidInjector type whose nested Builder extends AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

public abstract interface RepositoryBindingsB4
  extends AndroidInjector
{
  static abstract interface Builder
    extends AndroidInjector.Factory
  {
  }
}
