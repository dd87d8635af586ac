/*
 * Each get() or getSet() call casts the result of h_2.f applied to
 * InquiryViewFactories.getFactories(); getInstance() returns one instance, created lazily when
 * Holder first loads.
 */
package app.sets;

import java.util.Set;

import sz.d_2;
import sz.h_2;

public final class DefaultSetProvider implements d_2 {
  private static abstract class Holder {
    static final DefaultSetProvider INSTANCE = new DefaultSetProvider();
  }
  
  public static DefaultSetProvider getInstance() {
    return Holder.INSTANCE;
  }
  
  public static Set getSet() {
    return (Set)h_2.f(InquiryViewFactories.getFactories());
  }
  
  @Override public Set get() { return getSet(); }
}
