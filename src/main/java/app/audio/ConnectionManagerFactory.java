package app.audio;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Despite its name, this factory only builds a RingtonePlayer from a context.
 */
public final class ConnectionManagerFactory implements Factory {
  private final Provider contextProvider;

  private ConnectionManagerFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConnectionManagerFactory create(Provider contextProvider) {
    return new ConnectionManagerFactory(contextProvider);
  }

  public static RingtonePlayer newInstance(Context context) {
    return new RingtonePlayer(context);
  }

  @Override
  public RingtonePlayer get() {
    return newInstance((Context) contextProvider.get());
  }
}
