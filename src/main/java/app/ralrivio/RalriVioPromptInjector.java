/*
 * Static hook that assigns a ViewModelProvider.Factory to the factory field of a
 * RalriVioFragment2.
 */
package app.ralrivio;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class RalriVioPromptInjector implements MembersInjector<RalriVioFragment2> {
  public static void injectViewModelFactory(RalriVioFragment2 instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
