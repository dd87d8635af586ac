/*
 * Supplies the Set returned by the static f_2.h() and rejects a null result with
 * NullPointerException. The factory has no state, so one shared instance is handed out.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;

import java.util.Set;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ErrorHandlerSetFactory implements Factory<Set> {
  public static ErrorHandlerSetFactory create() {
    return ErrorHandlerSetFactory.InstanceHolder.INSTANCE;
  }

  public static Set provideErrorHandlers() {
    return Preconditions.checkNotNull(f_2.h());
  }

  @Override
  public Set get() {
    return provideErrorHandlers();
  }

  /**
   * The holder class creates that instance lazily, on the first call to create().
   */
  private abstract static class InstanceHolder {
    static final ErrorHandlerSetFactory INSTANCE = new ErrorHandlerSetFactory();
  }
}
