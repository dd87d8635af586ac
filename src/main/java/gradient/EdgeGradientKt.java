/*
 * Produces an edge gradient from a modifier, a width, a color and a direction flag. Each optional
 * argument whose $default bit is set gets a default: bit 1 for modifier, bit 2 for width, bit 4
 * for color. Every argument gets a two-bit slot in $dirty recording its change state. The body
 * runs only when the combined check passes. Afterwards the function registers invokeEdgeGradient
 * so that the same call can run again with the values it resolved.
 */
package gradient;

import app.theme.AppDimens;
import app.theme.AllerenTheme;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import l3.m_2;

import p1.j_2;

import s3.h1;
import s3.p1_2;

import v1.w2_2;

import w2.c0_2;
import w2.k4_2;
import w2.o3_2;
import w2.r_2;

public abstract class EdgeGradientKt {
   public static final void EdgeGradient(m_2 modifier, float width, long color, boolean reverse, r_2 $composer, int $changed, int $default) {
      // $dirty starts as the caller's $changed. Slot bits are ORed in only for arguments whose
      // slot the caller left at zero.
      int $dirty = $changed;
      r_2 composer = $composer.i(-470066029);
      int modifierDefault = $default & 1;
      m_2 currentModifier;
      if (modifierDefault != 0) {
         // An omitted modifier fills its whole slot: 6 is 2 | 4.
         $dirty |= 6;
         currentModifier = modifier;
      } else if (($changed & 6) == 0) {
         currentModifier = modifier;
         // This runs only when the caller's slot bits for modifier are both zero, and it then sets
         // 4 or 2 depending on the check's result.
         $dirty |= composer.U(modifier) ? 4 : 2;
      } else {
         currentModifier = modifier;
      }

      int widthDefault = $default & 2;
      if (widthDefault != 0) {
         // The width slot is 48, which is 16 | 32, and it is filled the same way as the modifier
         // slot.
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= composer.b(width) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         int colorFlag;
         // A defaulted color always gets 128. An explicit color gets 256 only when the check
         // returns true.
         if (($default & 4) == 0 && composer.d(color)) {
            colorFlag = 256;
         } else {
            colorFlag = 128;
         }

         $dirty |= colorFlag;
      }

      // reverse has no $default bit, so the caller must always supply it. Its slot is 1024 or
      // 2048.
      if (($changed & 3072) == 0) {
         $dirty |= composer.a(reverse) ? 2048 : 1024;
      }

      // 1171 is 1 + 2 + 16 + 128 + 1024, and 1170 is that sum without the 1. The first argument is
      // false only when bit 0 is clear and the lower bit of all four slots is set.
      if (composer.p(($dirty & 1171) != 1170, $dirty & 1)) {
         composer.G();
         if (($changed & 1) != 0 && !composer.O()) {
            composer.M();
            if (($default & 4) != 0) {
               // -897 is ~896, and 896 is 128 + 256 + 512, so this clears the color slot because
               // color was defaulted.
               $dirty &= -897;
            }
         } else {
            // Defaults are filled in only on this path. The other branch keeps the values it was
            // passed.
            if (modifierDefault != 0) {
               currentModifier = m_2.a_5;
            }

            if (widthDefault != 0) {
               width = AppDimens.INSTANCE.getEdgeGradientSize();
            }

            if (($default & 4) != 0) {
               // Resolves the theme background color, then clears the color slot bits, because the
               // passed color was replaced.
               color = AllerenTheme.INSTANCE.getColors(composer, 6).getBackground();
               $dirty &= -897;
            }
         }

         composer.x();
         if (c0_2.j()) {
            c0_2.n(-470066029, $dirty, -1, "com.alleren.shared.components.gradient.EdgeGradient (EdgeGradient.kt:20)");
         }

         // The two-element color list puts color first when reverse is true and second otherwise.
         // This swap is the only way reverse changes the output.
         v1.r_2.b(j_2.b(w2_2.h(w2_2.g(currentModifier, 0.0F, 1, null), width), h1.a_2.h(h1.b, reverse ? CollectionsKt.listOf(new p1_2[]{p1_2.g(color), p1_2.g(p1_2.b.d())}) : CollectionsKt.listOf(new p1_2[]{p1_2.g(p1_2.b.d()), p1_2.g(color)}), 0.0F, 0.0F, 0, 14, null), null, 0.0F, 6, null), composer, 0);
         if (c0_2.j()) {
            c0_2.m();
         }
      } else {
         composer.M();
      }

      // Java lambdas capture only effectively final locals. currentModifier, width and color are
      // reassigned above, so final copies are taken here.
      long finalColor = color;
      k4_2 scope = composer.m();
      if (scope != null) {
         m_2 finalModifier = currentModifier;
         float finalWidth = width;
         // The rerun gets the resolved modifier, width and color but the original $changed and
         // $default, so the $default bits still mark those arguments as defaulted.
         scope.a((Function2<r_2, Integer, Unit>) (restartComposer, flags) -> invokeEdgeGradient(finalModifier, finalWidth, finalColor, reverse, $changed, $default, restartComposer, (int) flags));
      }

   }

   /**
    * Adapts the rerun callback back into EdgeGradient. $changed is passed with bit 0 set, through
    * o3_2.a, and $default is passed unchanged.
    */
   private static final Unit invokeEdgeGradient(m_2 modifier, float width, long color, boolean reverse, int $changed, int $default, r_2 composer, int flags) {
      EdgeGradient(modifier, width, color, reverse, composer, o3_2.a($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
