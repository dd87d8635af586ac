/*
 * Dagger factory producing an AudioRouter from a Context and an AudioOutputAvailabilityProvider.
 * Each get() pulls both from their providers and constructs a new router through newInstance;
 * nothing is cached here.
 */
package app.audio;

import android.content.Context;

import app.audiooutput.AudioOutputAvailabilityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallHandlerFactory implements Factory {
  private final Provider contextProvider;

  private final Provider availabilityProvider;

  private CallHandlerFactory(Provider contextProvider,
      Provider availabilityProvider) {
    this.contextProvider = contextProvider;
    this.availabilityProvider = availabilityProvider;
  }

  public static CallHandlerFactory create(Provider contextProvider,
      Provider availabilityProvider) {
    return new CallHandlerFactory(contextProvider, availabilityProvider);
  }

  public static AudioRouter newInstance(Context context,
      AudioOutputAvailabilityProvider audioOutputAvailabilityProvider) {
    return new AudioRouter(context, audioOutputAvailabilityProvider);
  }

  @Override
  public AudioRouter get() {
    // The context is resolved before the availability provider, matching the constructor's
    // parameter order.
    return newInstance((Context) contextProvider.get(), (AudioOutputAvailabilityProvider) availabilityProvider.get());
  }
}
