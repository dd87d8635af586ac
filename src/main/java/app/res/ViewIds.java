/*
 * Holds int ids for views as static fields, one per name, with values rising in declaration order
 * from 2131427474 to 2131429554 and gaps wherever a number has no field here. A few, such as
 * address_fields and text_view, are initialized inline and become compile-time constants copied
 * into callers; the rest are blank finals assigned in the static initializer, so callers read them
 * from the class at run time and a change here reaches them without recompiling.
 */
package app.res;

/**
 * Declared abstract and given only static members, so it cannot be instantiated directly and works
 * purely as a namespace.
 */
public abstract class ViewIds {
  public static final int add_signature_label;
  public static final int address_city;
  public static final int address_expand_components_button;
  public static final int address_field_collapsed;
  public static final int address_field_collapsed_text_view;
  public static final int address_field_expanded;
  public static final int address_field_expanded_text_view;
  /**
   * Inline value 2131427481 lies between address_field_expanded_text_view (2131427480) and
   * address_fields_collapsed (2131427482), so both kinds of field share one ascending sequence.
   */
  public static final int address_fields = 2131427481;
  public static final int address_fields_collapsed;
  public static final int address_fields_expanded;
  public static final int address_label;
  public static final int address_postal_code;
  public static final int address_subdivision;
  public static final int address_suite;
  /**
   * The jump from address_suite (2131427487) to 2131427607 shows the ids are not contiguous, so
   * names that sort next to each other need not have neighbouring values.
   */
  public static final int bottom_guideline = 2131427607;
  /**
   * bottom_sheet is 2131427609, two above the inline bottom_guideline at 2131427607; no field here
   * holds 2131427608.
   */
  public static final int bottom_sheet;
  public static final int checkbox;
  public static final int checkbox_description;
  public static final int checkbox_error;
  public static final int checkbox_group_container;
  public static final int checkbox_group_error;
  public static final int checkbox_group_label;
  public static final int checkbox_label;
  public static final int container = 2131427947;
  public static final int date_label;
  /**
   * Each date part has an edit-text id exactly one higher: day 2131428006 and day_edit_text
   * 2131428007, with the same step for month and year.
   */
  public static final int day;
  public static final int day_edit_text;
  public static final int edit_signature_icon;
  public static final int edit_text;
  public static final int edit_text_city;
  public static final int edit_text_postal_code;
  public static final int edit_text_subdivision;
  public static final int edit_text_suite;
  public static final int error_label;
  public static final int expand_search_bar;
  /**
   * The ordinal names do not follow numeric order: first is 2131428176, fourth 2131428219, second
   * 2131429113 and third 2131429336, matching alphabetical rather than ordinal order.
   */
  public static final int first;
  public static final int first_edit_text;
  public static final int footer_begin_margin;
  public static final int footer_container = 2131428201;
  public static final int footer_container_inner;
  public static final int footer_end_margin;
  public static final int fourth;
  public static final int hairline;
  /**
   * idb_container (2131428353, inline) is followed directly by the eight idb_ fields at 2131428354
   * through 2131428361, with no gap.
   */
  public static final int idb_container = 2131428353;
  public static final int idb_country_input;
  public static final int idb_country_text_view;
  public static final int idb_description;
  public static final int idb_id_type_input;
  public static final int idb_id_type_text_view;
  public static final int idb_label;
  public static final int idb_value_input;
  public static final int idb_value_text_view;
  /**
   * inputLayout (2131428402) and input_layout (2131428407) are different ids despite
   * near-identical names, so using one in place of the other targets a different id.
   */
  public static final int inputLayout = 2131428402;
  public static final int input_layout = 2131428407;
  public static final int label;
  public static final int left_guideline;
  public static final int list_content;
  public static final int list_content_separator;
  public static final int list_selector = 2131428503;
  public static final int month;
  public static final int month_edit_text;
  public static final int navigation_bar = 2131428676;
  public static final int nestedScroll = 2131428685;
  /**
   * ColorIds' values 2131428831 and 2131428843 fill gaps in this run, just below pi2_current_state
   * (2131428832) and just above pi2_mask_text_watcher (2131428842), so the two classes share one
   * numbering.
   */
  public static final int pi2_current_state;
  public static final int pi2_government_id_nfc_scan_can_access_code;
  public static final int pi2_government_id_nfc_scan_date_of_birth;
  public static final int pi2_government_id_nfc_scan_document_number;
  public static final int pi2_government_id_nfc_scan_error_label;
  public static final int pi2_government_id_nfc_scan_expiration_date;
  public static final int pi2_government_id_nfc_scan_launch_button;
  public static final int pi2_mask_text_watcher;
  public static final int progress_indicator;
  public static final int radio_button;
  public static final int radio_button_container;
  public static final int radio_button_description;
  public static final int radio_button_label;
  public static final int radio_group_error;
  public static final int radio_group_label;
  public static final int recyclerview_inquiry_select_list;
  public static final int right_guideline;
  public static final int root_layout = 2131429046;
  public static final int search_bar_edit_text;
  public static final int search_bar_text_input;
  public static final int second;
  public static final int second_edit_text;
  public static final int secureInputLayout = 2131429121;
  public static final int shadow;
  public static final int signature_container;
  public static final int signature_preview;
  /**
   * text_view (2131429317) is inline but textview_input_select (2131429331) is not, so only the
   * former can appear as a switch case label.
   */
  public static final int text_view = 2131429317;
  public static final int textview_input_select;
  public static final int textview_input_select_sheet_title;
  public static final int third;
  public static final int top_app_bar;
  public static final int year;
  public static final int year_edit_text;

  static {
    // Every blank final above must be assigned exactly once in this block or compilation fails;
    // the first read of any such field triggers class initialization, which runs these assignments
    // before the value is returned.
    add_signature_label = 2131427474;
    address_city = 2131427475;
    address_expand_components_button = 2131427476;
    address_field_collapsed = 2131427477;
    address_field_collapsed_text_view = 2131427478;
    address_field_expanded = 2131427479;
    address_field_expanded_text_view = 2131427480;
    address_fields_collapsed = 2131427482;
    address_fields_expanded = 2131427483;
    address_label = 2131427484;
    address_postal_code = 2131427485;
    address_subdivision = 2131427486;
    address_suite = 2131427487;
    bottom_sheet = 2131427609;
    checkbox = 2131427778;
    checkbox_description = 2131427779;
    checkbox_error = 2131427780;
    checkbox_group_container = 2131427781;
    checkbox_group_error = 2131427782;
    checkbox_group_label = 2131427783;
    checkbox_label = 2131427784;
    date_label = 2131428004;
    day = 2131428006;
    day_edit_text = 2131428007;
    edit_signature_icon = 2131428099;
    edit_text = 2131428100;
    edit_text_city = 2131428101;
    edit_text_postal_code = 2131428104;
    edit_text_subdivision = 2131428105;
    edit_text_suite = 2131428106;
    error_label = 2131428130;
    expand_search_bar = 2131428141;
    first = 2131428176;
    first_edit_text = 2131428177;
    footer_begin_margin = 2131428200;
    footer_container_inner = 2131428202;
    footer_end_margin = 2131428204;
    fourth = 2131428219;
    hairline = 2131428282;
    idb_country_input = 2131428354;
    idb_country_text_view = 2131428355;
    idb_description = 2131428356;
    idb_id_type_input = 2131428357;
    idb_id_type_text_view = 2131428358;
    idb_label = 2131428359;
    idb_value_input = 2131428360;
    idb_value_text_view = 2131428361;
    label = 2131428465;
    left_guideline = 2131428485;
    list_content = 2131428499;
    list_content_separator = 2131428500;
    month = 2131428624;
    month_edit_text = 2131428625;
    pi2_current_state = 2131428832;
    pi2_government_id_nfc_scan_can_access_code = 2131428835;
    pi2_government_id_nfc_scan_date_of_birth = 2131428836;
    pi2_government_id_nfc_scan_document_number = 2131428837;
    pi2_government_id_nfc_scan_error_label = 2131428838;
    pi2_government_id_nfc_scan_expiration_date = 2131428839;
    pi2_government_id_nfc_scan_launch_button = 2131428840;
    pi2_mask_text_watcher = 2131428842;
    progress_indicator = 2131428890;
    radio_button = 2131428903;
    radio_button_container = 2131428904;
    radio_button_description = 2131428905;
    radio_button_label = 2131428906;
    radio_group_error = 2131428907;
    radio_group_label = 2131428908;
    recyclerview_inquiry_select_list = 2131428929;
    right_guideline = 2131429037;
    search_bar_edit_text = 2131429100;
    search_bar_text_input = 2131429101;
    second = 2131429113;
    second_edit_text = 2131429114;
    shadow = 2131429163;
    signature_container = 2131429186;
    signature_preview = 2131429189;
    textview_input_select = 2131429331;
    textview_input_select_sheet_title = 2131429332;
    third = 2131429336;
    top_app_bar = 2131429361;
    year = 2131429553;
    year_edit_text = 2131429554;
  }
}
