/*
 * Builds a fresh ScreenConfiguration on each call from the system display metrics, converting the
 * height from pixels to dp.
 */
package screen.config;

import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public final class ScreenConfigurationProvider {
   public static final ScreenConfigurationProvider INSTANCE = new ScreenConfigurationProvider();

   private ScreenConfigurationProvider() {}

   @NotNull
   public final ScreenConfiguration getScreenConfiguration() {
      // Dividing pixels by density gives dp; for example, 2400 px at density 3.0 gives 800.0.
      return new ScreenConfiguration(Resources.getSystem().getDisplayMetrics().heightPixels / Resources.getSystem().getDisplayMetrics().density);
   }
}
