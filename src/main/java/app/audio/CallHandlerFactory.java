package app.audio;

import android.content.Context;

import app.audiooutput.AudioOutputAvailabilityProvider;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory that builds an AudioRouter from a context and the output availability
 * provider.
 */
public final class CallHandlerFactory implements d_2 {
  private final i_2 contextProvider;

  private final i_2 availabilityProvider;

  private CallHandlerFactory(i_2 contextProvider,
      i_2 availabilityProvider) {
    this.contextProvider = contextProvider;
    this.availabilityProvider = availabilityProvider;
  }

  public static CallHandlerFactory create(i_2 contextProvider,
      i_2 availabilityProvider) {
    return new CallHandlerFactory(contextProvider, availabilityProvider);
  }

  public static AudioRouter newInstance(Context context,
      AudioOutputAvailabilityProvider audioOutputAvailabilityProvider) {
    return new AudioRouter(context, audioOutputAvailabilityProvider);
  }

  @Override
  public AudioRouter get() {
    return newInstance((Context) contextProvider.get(), (AudioOutputAvailabilityProvider) availabilityProvider.get());
  }
}
