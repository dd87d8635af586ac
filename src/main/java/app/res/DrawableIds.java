/*
 * Holds int ids for drawable resources, with values rising in declaration order. Ids given inline
 * are compile-time constants copied into callers when they compile; the rest are set in the static
 * block, so callers read them from the class at run time.
 */
package app.res;

public abstract class DrawableIds {
  public static final int pi2_bottom_sheet = 2131231537;
  public static final int pi2_create_persona_cta_card_icon;
  public static final int pi2_dropdown_arrow = 2131231557;
  public static final int pi2_inquiry_persona_branding;
  public static final int pi2_material_ic_calendar = 2131231591;
  public static final int pi2_material_ic_visibility_off;
  public static final int pi2_material_ic_visibility_on;
  public static final int pi2_reusable_persona_logo;
  public static final int pi2_ui_loading_spinner = 2131231608;

  static {
    pi2_create_persona_cta_card_icon = 2131231554;
    pi2_inquiry_persona_branding = 2131231588;
    pi2_material_ic_visibility_off = 2131231592;
    pi2_material_ic_visibility_on = 2131231593;
    pi2_reusable_persona_logo = 2131231597;
  }
}
