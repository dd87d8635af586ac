/*
 * Dagger factory that builds a CallAudioHandler from a context, an AudioOutputAvailabilityProvider
 * and an AudioRouter. Each get() resolves the three providers in that order and constructs a new
 * handler through newInstance.
 */
package app.audio;

import android.content.Context;

import com.alleren.base.telephony.CallAudioHandler;

import app.audiooutput.AudioOutputAvailabilityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallNotifierFactory implements Factory {
  private final Provider contextProvider;

  private final Provider availabilityProvider;

  /**
   * Supplies the AudioRouter; CallHandlerFactory is the factory in this document that produces
   * that type.
   */
  private final Provider audioRouterProvider;

  private CallNotifierFactory(Provider contextProvider,
      Provider availabilityProvider,
      Provider audioRouterProvider) {
    this.contextProvider = contextProvider;
    this.availabilityProvider = availabilityProvider;
    this.audioRouterProvider = audioRouterProvider;
  }

  public static CallNotifierFactory create(Provider contextProvider,
      Provider availabilityProvider,
      Provider audioRouterProvider) {
    return new CallNotifierFactory(contextProvider, availabilityProvider, audioRouterProvider);
  }

  public static CallAudioHandler newInstance(Context context,
      AudioOutputAvailabilityProvider audioOutputAvailabilityProvider,
      AudioRouter audioRouter) {
    return new CallAudioHandler(context, audioOutputAvailabilityProvider, audioRouter);
  }

  @Override
  public CallAudioHandler get() {
    // Resolution order matches the constructor; a mis-bound provider fails with ClassCastException
    // at its cast.
    return newInstance((Context) contextProvider.get(), (AudioOutputAvailabilityProvider) availabilityProvider.get(), (AudioRouter) audioRouterProvider.get());
  }
}
