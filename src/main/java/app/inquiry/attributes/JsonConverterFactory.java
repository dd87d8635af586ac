/*
 * Turns the Set yielded by setProvider into a FormFieldView through the static f_2.l, and rejects
 * a null result with NullPointerException. The set is fetched anew on each get and nothing is
 * cached here.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;

import java.util.Set;

import forms.FormFieldView;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class JsonConverterFactory implements Factory<FormFieldView> {
  private final Provider setProvider;

  public JsonConverterFactory(Provider setProvider) {
    this.setProvider = setProvider;
  }

  public static JsonConverterFactory create(Provider setProvider) {
    return new JsonConverterFactory(setProvider);
  }

  public static FormFieldView provideJsonConverterFactory(Set converterFactories) {
    return Preconditions.checkNotNull(f_2.l(converterFactories));
  }

  @Override
  public FormFieldView get() {
    // The raw provider must yield a Set, or this cast throws ClassCastException.
    return provideJsonConverterFactory((Set) setProvider.get());
  }
}
