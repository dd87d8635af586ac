/*
 * Subclass of h_2 whose b() reads a named asset into a c_2, closes the stream in finally even if
 * building the c_2 fails, then passes the c_2 to i_2.e.
 */
package assets;

import android.content.Context;

import h40.c_2;
import h40.h_2;
import h40.i_2;

import java.io.IOException;
import java.io.InputStream;

final class AssetLoadTask extends h_2 {
  private final Context context;
  private final String assetName;

  AssetLoadTask(Context context, String assetName) {
    this.context = context;
    this.assetName = assetName;
  }

  @Override protected void b() {
    InputStream in = null;
    c_2 data;
    try {
      in = context.getAssets().open(assetName);
      data = new c_2(in);
    } catch (IOException e) {
      // An unreadable asset becomes an unchecked exception naming it, so i_2.e is never reached
      // without data.
      throw new IllegalStateException(assetName + " missing from assets", e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
    i_2.e(data);
  }
}
