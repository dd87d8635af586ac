/*
 * Holds two int ids assigned in the static block, so neither is a compile-time constant.
 */
package app.sets;

public abstract class ColorIds {
  public static final int pi2_background_color_hint;
  public static final int pi2_modal_container;

  static {
    pi2_background_color_hint = 2131428831;
    pi2_modal_container = 2131428843;
  }
}
