package app.audio;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Provider-backed factory that builds the call sound player, a RingtonePlayer, from a context.
 */
public final class CallSoundPlayerFactory implements Factory {
  private final Provider contextProvider;

  private CallSoundPlayerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CallSoundPlayerFactory create(Provider contextProvider) {
    return new CallSoundPlayerFactory(contextProvider);
  }

  public static RingtonePlayer newInstance(Context context) {
    return new RingtonePlayer(context);
  }

  @Override
  public RingtonePlayer get() {
    return newInstance((Context) contextProvider.get());
  }
}
