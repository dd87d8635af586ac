/*
 * Supplies the Set returned by the static f_2.f() and rejects a null result with
 * NullPointerException. The factory keeps no state, so a single shared instance is used.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;

import java.util.Set;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class InterceptorSetFactory implements Factory<Set> {
  public static InterceptorSetFactory create() {
    return InterceptorSetFactory.InstanceHolder.INSTANCE;
  }

  public static Set provideInterceptors() {
    return Preconditions.checkNotNull(f_2.f());
  }

  @Override
  public Set get() {
    return provideInterceptors();
  }

  /**
   * The holder class builds that instance only when create() first reads it.
   */
  private abstract static class InstanceHolder {
    static final InterceptorSetFactory INSTANCE = new InterceptorSetFactory();
  }
}
