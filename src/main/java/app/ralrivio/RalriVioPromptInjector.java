package app.ralrivio;

import androidx.lifecycle.m1_2;

import injectors.MembersInjector;

public abstract class RalriVioPromptInjector implements MembersInjector<RalriVioFragment2> {
  /**
   * Sets the factory field directly, with no null check.
   */
  public static void injectViewModelFactory(RalriVioFragment2 instance, m1_2.c_2 factory) {
    instance.factory = factory;
  }
}
