/*
 * Supplies the Set returned by the static f_2.e() and rejects a null result with
 * NullPointerException. Being stateless, the factory is shared as one instance.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;

import java.util.Set;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConverterSetFactory implements Factory<Set> {
  public static ConverterSetFactory create() {
    return ConverterSetFactory.InstanceHolder.INSTANCE;
  }

  public static Set provideConverters() {
    return Preconditions.checkNotNull(f_2.e());
  }

  @Override
  public Set get() {
    return provideConverters();
  }

  /**
   * The holder class defers creating the instance until create() first touches it.
   */
  private abstract static class InstanceHolder {
    static final ConverterSetFactory INSTANCE = new ConverterSetFactory();
  }
}
