package app.audio;

import android.content.Context;

import sz.d_2;
import sz.i_2;

/**
 * Despite its name, this factory only builds a RingtonePlayer from a context.
 */
public final class ConnectionManagerFactory implements d_2 {
  private final i_2 contextProvider;

  private ConnectionManagerFactory(i_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConnectionManagerFactory create(i_2 contextProvider) {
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
