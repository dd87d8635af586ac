package app.audio;

import android.content.Context;

import app.audiooutput.AudioOutputAvailabilityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Provider-backed factory that builds the AudioOutputAvailabilityProvider (which call audio
 * devices are connected) from a context; the audio router and the call audio handler take it.
 */
public final class TelephonyManagerFactory implements Factory {
  private final Provider contextProvider;

  private TelephonyManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TelephonyManagerFactory create(Provider contextProvider) {
    return new TelephonyManagerFactory(contextProvider);
  }

  public static AudioOutputAvailabilityProvider newInstance(Context context) {
    return new AudioOutputAvailabilityProvider(context);
  }

  @Override
  public AudioOutputAvailabilityProvider get() {
    return newInstance((Context) contextProvider.get());
  }
}
