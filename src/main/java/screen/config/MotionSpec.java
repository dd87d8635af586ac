/*
 * Holds fixed motion timings and a screen-height breakpoint in one shared instance, all computed
 * once when the class loads. The getters return those stored values unchanged.
 */
package screen.config;

import h5.i_2;

public final class MotionSpec {

   public static final MotionSpec INSTANCE = new MotionSpec();

   private MotionSpec() {}

   private static final float heightBreakpoint = i_2.f(740);
   private static final long shortDuration = kotlin.time.c_2.s(150, g10.b_2.MILLISECONDS);
   private static final long mediumDuration = kotlin.time.c_2.s(500, g10.b_2.MILLISECONDS);
   private static final long longDuration = kotlin.time.c_2.s(300, g10.b_2.MILLISECONDS);

   public final long getLongDuration() {
      return longDuration;
   }

   public final long getShortDuration() {
      return shortDuration;
   }

   public final float getHeightBreakpoint() {
      return heightBreakpoint;
   }
}
