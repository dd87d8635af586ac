/*
 * Dagger factory with no dependencies. Each get returns a new BalanceBarViewObjectFactory, while
 * the factory itself is one shared instance.
 */
package app.integrity;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory {
  public static BalanceBarViewObjectFactory newInstance() {
    return new BalanceBarViewObjectFactory();
  }

  @Override
  public BalanceBarViewObjectFactory get() {
    return newInstance();
  }

  /**
   * The holder class delays creating INSTANCE until getInstance first touches it, and JVM class
   * initialization runs that creation only once.
   */
  private static abstract class InstanceHolder {
    static final SingletonFactory INSTANCE = new SingletonFactory();
  }

  public static SingletonFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }
}
