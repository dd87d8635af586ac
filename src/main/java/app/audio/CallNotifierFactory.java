package app.audio;

import android.content.Context;

import com.alleren.base.telephony.CallAudioHandler;

import app.audiooutput.AudioOutputAvailabilityProvider;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory that builds a CallAudioHandler from the context, the output availability
 * provider and the audio router.
 */
public final class CallNotifierFactory implements d_2 {
  private final i_2 contextProvider;

  private final i_2 availabilityProvider;

  private final i_2 audioRouterProvider;

  private CallNotifierFactory(i_2 contextProvider,
      i_2 availabilityProvider,
      i_2 audioRouterProvider) {
    this.contextProvider = contextProvider;
    this.availabilityProvider = availabilityProvider;
    this.audioRouterProvider = audioRouterProvider;
  }

  public static CallNotifierFactory create(i_2 contextProvider,
      i_2 availabilityProvider,
      i_2 audioRouterProvider) {
    return new CallNotifierFactory(contextProvider, availabilityProvider, audioRouterProvider);
  }

  public static CallAudioHandler newInstance(Context context,
      AudioOutputAvailabilityProvider audioOutputAvailabilityProvider,
      AudioRouter audioRouter) {
    return new CallAudioHandler(context, audioOutputAvailabilityProvider, audioRouter);
  }

  @Override
  public CallAudioHandler get() {
    // The audio router comes from its own provider, so it is shared only if that provider is
    // scoped.
    return newInstance((Context) contextProvider.get(), (AudioOutputAvailabilityProvider) availabilityProvider.get(), (AudioRouter) audioRouterProvider.get());
  }
}
