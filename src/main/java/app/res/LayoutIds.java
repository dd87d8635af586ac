/*
 * Holds int ids for layout resources as static fields, with values rising in declaration order
 * from 2131624273 to 2131624319. Only pi2_inquiry_ui and pi2_ui_government_id_nfc_scan are
 * initialized inline and so are compile-time constants copied into callers; the others are blank
 * finals filled by the static initializer.
 */
package app.res;

public abstract class LayoutIds {
  public static final int pi2_input_select_bottom_sheet;
  public static final int pi2_inquiry_ui = 2131624278;
  public static final int pi2_radio_button;
  public static final int pi2_ui_2fa_auth;
  public static final int pi2_ui_address_field;
  public static final int pi2_ui_clickable_stack;
  public static final int pi2_ui_date_field;
  public static final int pi2_ui_date_list_item;
  public static final int pi2_ui_footer;
  /**
   * Inline value 2131624300 sits between pi2_ui_footer (2131624299) and pi2_ui_horizontal_stack
   * (2131624301), so inline and static-block ids form one ascending sequence.
   */
  public static final int pi2_ui_government_id_nfc_scan = 2131624300;
  public static final int pi2_ui_horizontal_stack;
  public static final int pi2_ui_input_checkbox;
  public static final int pi2_ui_input_checkbox_group;
  public static final int pi2_ui_input_number;
  public static final int pi2_ui_input_phone_number;
  public static final int pi2_ui_input_radio_group;
  public static final int pi2_ui_input_text;
  public static final int pi2_ui_input_text_area;
  public static final int pi2_ui_international_db_field;
  public static final int pi2_ui_list_item;
  public static final int pi2_ui_list_select;
  public static final int pi2_ui_main_view_container;
  public static final int pi2_ui_privacy_policy;
  public static final int pi2_ui_secure_text;
  public static final int pi2_ui_signature_field;
  public static final int pi2_ui_text;
  public static final int pi2_ui_title;

  static {
    // Each blank final must be assigned exactly once in this block or the class will not compile;
    // because these are not constant expressions, none of them can serve as a switch case label.
    pi2_input_select_bottom_sheet = 2131624273;
    pi2_radio_button = 2131624282;
    pi2_ui_2fa_auth = 2131624293;
    pi2_ui_address_field = 2131624294;
    pi2_ui_clickable_stack = 2131624296;
    pi2_ui_date_field = 2131624297;
    pi2_ui_date_list_item = 2131624298;
    pi2_ui_footer = 2131624299;
    // pi2_ui_horizontal_stack is 2131624301 and pi2_ui_input_checkbox is 2131624304; no field here
    // holds the values between them.
    pi2_ui_horizontal_stack = 2131624301;
    pi2_ui_input_checkbox = 2131624304;
    pi2_ui_input_checkbox_group = 2131624305;
    pi2_ui_input_number = 2131624306;
    pi2_ui_input_phone_number = 2131624307;
    pi2_ui_input_radio_group = 2131624308;
    pi2_ui_input_text = 2131624309;
    pi2_ui_input_text_area = 2131624310;
    pi2_ui_international_db_field = 2131624311;
    pi2_ui_list_item = 2131624312;
    pi2_ui_list_select = 2131624313;
    pi2_ui_main_view_container = 2131624314;
    pi2_ui_privacy_policy = 2131624315;
    pi2_ui_secure_text = 2131624316;
    pi2_ui_signature_field = 2131624317;
    pi2_ui_text = 2131624318;
    pi2_ui_title = 2131624319;
  }
}
