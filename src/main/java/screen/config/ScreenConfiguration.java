/*
 * Immutable value holding a screen height in dp; equality, hashing and the text form all rest on
 * that single float.
 */
package screen.config;

import org.jetbrains.annotations.NotNull;

public final class ScreenConfiguration {
   private final float screenHeightDp;

   public ScreenConfiguration(float screenHeightDp) {
      this.screenHeightDp = screenHeightDp;
   }

   public final float getScreenHeightDp() {
      return this.screenHeightDp;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
         // keeps equals consistent with Float.hashCode.
         return other instanceof ScreenConfiguration && Float.compare(
                 this.screenHeightDp, ((ScreenConfiguration)other).screenHeightDp) == 0;
      }
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.screenHeightDp);
   }

   @NotNull
   @Override
   public String toString() {
      return "ScreenConfiguration(screenHeightDp=" + this.screenHeightDp + ")";
   }
}
