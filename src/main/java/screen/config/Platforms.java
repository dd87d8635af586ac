/*
 * Fixes the default platform to ANDROID through one static getter, with no runtime check.
 */
package screen.config;

public abstract class Platforms {

   public static final Platform getDefaultPlatform() {
      return Platform.ANDROID;
   }
}
