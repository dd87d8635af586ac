/*
 * Shared factory instance whose get builds a new NumberSelectorViewModel each time.
 */
package app.numberselector;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {
  public static SingletonProvider instance() {
    return SingletonHolder.INSTANCE;
  }

  public static NumberSelectorViewModel create() {
    return new NumberSelectorViewModel();
  }

  @Override
  public NumberSelectorViewModel get() {
    return create();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, on the first instance() call.
   */
  private static abstract class SingletonHolder {
    static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
