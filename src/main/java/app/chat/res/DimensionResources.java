/*
 * Gathers int identifiers under dimension-style names as static fields of an abstract class that
 * has no instance state. Some fields carry their value on the declaration line and are
 * compile-time constants. The others are blank finals that receive a value only when the static
 * block at the end runs during class initialization. A caller that reads only the constant fields
 * never triggers that initialization, while the first read of a blank final does. In the static
 * block, values climb as the names sort, from zuia_ai_disclaimer_icon_alpha at 0x7f0704c6 to
 * zuic_message_toolbar_height at 0x7f070576.
 */
package app.chat.res;

/**
 * All members are static, so code uses them as DimensionResources.zuia_bubble_radius and never
 * through an instance. Every literal here begins with 0x7f, so each value stays below
 * Integer.MAX_VALUE and is positive.
 */
public abstract class DimensionResources {

    /**
     * This blank final gets 0x7f0704cd in the static block. Because it is not a constant
     * expression, any class that reads it must load this one at run time.
     */
    public static final int zuia_avatar_image_size;

    /**
     * A constant expression: 0x7f0704d2 is copied into each compiled class that reads it. Changing
     * it here without recompiling those classes leaves them holding the old number.
     */
    public static final int zuia_bubble_radius = 0x7f0704d2;
    /**
     * Its value, 0x7f0704d3, is one above zuia_bubble_radius because the longer name with the
     * _small suffix sorts after the shorter one.
     */
    public static final int zuia_bubble_radius_small;

    /**
     * This is 0x7f0704d4, just after zuia_bubble_radius_small's 0x7f0704d3. The values keep rising
     * with the sorted names, even though the declarations mix constants and blank finals.
     */
    public static final int zuia_bubble_view_minimum_width = 0x7f0704d4;

    public static final int zuia_border_width;

    public static final int zuia_carousel_button_corner_size;

    public static final int zuia_carousel_button_margin;

    public static final int zuia_carousel_image_height;
    /**
     * Declared after zuia_carousel_image_height yet given the lower value, 0x7f0704dc against
     * 0x7f0704dd, because the values follow sorted names rather than declaration order. A field's
     * position in this list says nothing about its value.
     */
    public static final int zuia_carousel_height;

    public static final int zuia_carousel_end_padding;

    public static final int zuia_carousel_text_size;

    public static final int zuia_carousel_next_prev_stroke_width;

    public static final int zuia_default_expanded_touch_area;

    /**
     * Declared before zuia_avatar_medium but holds the higher value, 0x7f0704d0 against
     * 0x7f0704ce, because medium sorts before small.
     */
    public static final int zuia_avatar_small = 0x7f0704d0;
    public static final int zuia_avatar_medium = 0x7f0704ce;

    /**
     * Set to 0x7f0704cf in the static block, which fills the gap between zuia_avatar_medium at
     * 0x7f0704ce and zuia_avatar_small at 0x7f0704d0.
     */
    public static final int zuia_avatar_rounded_corner_size;

    public static final int zuia_control_min_size;

    public static final int zuia_end_conversation_menu_close_button_icon_size = 0x7f070513;
    public static final int zuia_end_conversation_menu_close_button_size = 0x7f070514;

    public static final int zuia_end_conversation_menu_corner_radius = 0x7f070515;
    public static final int zuia_end_conversation_menu_border_width = 0x7f070512;
    public static final int zuia_end_conversation_close_button_focus_border_padding = 0x7f070510;

    public static final int zuia_end_conversation_horizontal_spacing_medium = 0x7f070511;

    public static final int zuia_end_conversation_menu_end_conversation_loading_animation_size = 0x7f070516;

    public static final int zuia_end_conversation_menu_title_text_size = 0x7f07051c;
    public static final int zuia_end_conversation_menu_title_letter_spacing = 0x7f07051a;
    public static final int zuia_end_conversation_menu_title_line_height = 0x7f07051b;
    public static final int zuia_end_conversation_menu_text_letter_spacing = 0x7f070517;
    public static final int zuia_end_conversation_menu_text_size = 0x7f070519;
    public static final int zuia_end_conversation_menu_text_line_height = 0x7f070518;

    public static final int zuia_ended_label_background_alpha = 0x7f07051d;
    public static final int zuia_ended_label_border_alpha = 0x7f07051e;
    public static final int zuia_ended_label_border_width = 0x7f07051f;
    public static final int zuia_ended_label_letter_spacing = 0x7f070520;
    public static final int zuia_ended_label_line_height = 0x7f070521;
    public static final int zuia_ended_label_padding_horizontal = 0x7f070522;
    public static final int zuia_ended_label_padding_vertical = 0x7f070523;
    public static final int zuia_ended_label_text_size = 0x7f070524;

    /**
     * Declared side by side with its vertical counterpart, yet the values 0x7f07052f and
     * 0x7f070566 lie far apart. The values follow sorted names, and horizontal and vertical names
     * fall in different stretches of that order.
     */
    public static final int zuia_horizontal_message_padding;
    public static final int zuia_vertical_message_padding;

    public static final int zuia_horizontal_typing_indicator_padding = 0x7f070537;

    public static final int zuia_typing_indicator_dots_container_size = 0x7f07055d;

    public static final int zuia_message_composer_radius;
    public static final int zuia_message_composer_stroke_width;
    public static final int zuia_message_composer_view_size = 0x7f07053f;

    public static final int zuia_button_banner_margin_top = 0x7f0704d5;
    public static final int zuia_button_banner_text_size = 0x7f0704d6;

    public static final int zuia_ai_disclaimer_text_alpha;
    public static final int zuia_ai_disclaimer_icon_alpha;

    public static final int zuia_quick_reply_options_radius = 0x7f070550;
    public static final int zuia_quick_reply_spacing = 0x7f070553;
    public static final int zuia_quick_reply_options_min_height = 0x7f07054e;
    public static final int zuia_quick_reply_options_width;
    public static final int zuia_quick_reply_options_min_tapping_height = 0x7f07054f;
    public static final int zuia_quick_reply_options_text_size = 0x7f070551;
    public static final int zuia_vertical_quick_reply_margin = 0x7f070567;

    public static final int zuia_text_line_spacing = 0x7f07055c;

    /**
     * The vertical spacing fields mix constants and blank finals. Sorted by name they run large,
     * medium, small, xlarge, xsmall, xxlarge, xxxlarge, with values climbing one at a time from
     * 0x7f070568 to 0x7f07056e.
     */
    public static final int zuia_vertical_spacing_xxxlarge = 0x7f07056e;
    public static final int zuia_vertical_spacing_large;
    public static final int zuia_vertical_spacing_xxlarge = 0x7f07056d;
    public static final int zuia_vertical_spacing_xlarge;
    public static final int zuia_vertical_spacing_medium = 0x7f070569;
    public static final int zuia_vertical_spacing_small;
    public static final int zuia_vertical_spacing_xsmall = 0x7f07056c;
    public static final int zuia_horizontal_spacing_medium;

    /**
     * Set to 0x7f070559 in the static block. zuia_spacing_xlarge, declared below with 0x7f070558,
     * sorts just before it because xl comes before xs.
     */
    public static final int zuia_spacing_xsmall;
    public static final int zuia_spacing_small;

    public static final int zuia_horizontal_spacing_small;
    public static final int zuia_horizontal_spacing_xxsmall;

    public static final int zuia_spacing_medium;

    public static final int zuia_spacing_large;
    public static final int zuia_spacing_xlarge = 0x7f070558;

    public static final int zuia_divider_size;

    public static final int zuia_activity_message_padding_horizontal = 0x7f0704c3;
    public static final int zuia_activity_message_text_padding_vertical = 0x7f0704c4;
    public static final int zuia_activity_message_line_height = 0x7f0704c2;
    public static final int zuia_activity_message_letter_spacing = 0x7f0704c1;
    public static final int zuia_attach_dialog_text_size = 0x7f0704c9;
    public static final int zuia_activity_message_container_padding_vertical = 0x7f0704c0;
    public static final int zuia_activity_message_text_size = 0x7f0704c5;

    /**
     * Together with the blank finals above, the horizontal spacing values run from 0x7f070530 for
     * large to 0x7f070536 for xxsmall, in name order.
     */
    public static final int zuia_horizontal_spacing_xlarge = 0x7f070533;
    public static final int zuia_horizontal_spacing_large = 0x7f070530;
    public static final int zuia_horizontal_spacing_xxlarge = 0x7f070535;

    public static final int zuia_horizontal_spacing_xsmall = 0x7f070534;
    public static final int zuia_header_title_text_size = 0x7f07052e;
    public static final int zuia_header_description_text_size = 0x7f07052b;
    public static final int zuia_header_arrow_back_margin = 0x7f07052a;
    public static final int zuia_header_logo_content_insert = 0x7f07052c;
    public static final int zuia_header_logo_margin = 0x7f07052d;
    /**
     * xx_small sorts after xsmall because x comes after s in the second letter. That gives this
     * field 0x7f07055a and zuia_spacing_xxx_small 0x7f07055b.
     */
    public static final int zuia_spacing_xx_small = 0x7f07055a;
    public static final int zuia_spacing_xxx_small = 0x7f07055b;

    public static final int zuia_conversation_cell_avatar_image_size;
    public static final int zuia_conversation_cell_radius = 0x7f0704e9;
    public static final int zuia_conversation_cell_title_text_size;
    public static final int zuia_conversation_cell_timestamp_line_height;
    public static final int zuia_conversation_cell_unread_line_height;
    public static final int zuia_conversation_cell_title_line_spacing;
    public static final int zuia_conversation_cell_timestamp_text_size;
    public static final int zuia_conversation_cell_subtitle_line_height;
    public static final int zuia_conversation_cell_line_spacing_extra = 0x7f0704e8;
    public static final int zuia_conversation_cell_unread_text_size;
    public static final int zuia_conversation_cell_title_line_height;
    public static final int zuia_conversation_cell_subtitle_text_size;

    /**
     * The plural conversations prefix sorts after every conversation_ name, since s comes after
     * the underscore. So this constant gets 0x7f07050b, right after
     * zuia_conversation_list_cell_vertical_padding at 0x7f07050a.
     */
    public static final int zuia_conversations_list_cell_text_size = 0x7f07050b;
    public static final int zuia_create_conversation_button_size = 0x7f07050c;
    public static final int zuia_create_conversation_button_text_size = 0x7f07050d;

    public static final int zuia_conversation_list_cell_horizontal_padding;
    public static final int zuia_conversation_list_cell_divider_alpha;
    public static final int zuia_conversation_list_cell_between_title_message_padding;
    public static final int zuia_conversation_list_cell_vertical_padding;

    /**
     * Each back-button field is declared beside its option-button twin. In the static block,
     * though, all back_button values (0x7f0704f3 to 0x7f0704f7) come before the option_button
     * values (0x7f0704f9 to 0x7f0704fd), with zuia_conversation_header_border_width at 0x7f0704f8
     * between them.
     */
    public static final int zuia_conversation_header_back_button_size;
    public static final int zuia_conversation_header_option_button_size;
    public static final int zuia_conversation_header_back_button_padding_top;
    public static final int zuia_conversation_header_option_button_padding_top;

    public static final int zuia_conversation_header_back_button_padding_bottom;
    public static final int zuia_conversation_header_option_button_padding_bottom;

    public static final int zuia_conversation_header_back_button_padding_start;
    public static final int zuia_conversation_header_option_button_padding_start;

    public static final int zuia_conversation_header_back_button_padding_end;
    public static final int zuia_conversation_header_option_button_padding_end;

    public static final int zuia_conversation_header_border_width;

    public static final int zuia_conversation_header_title_letter_spacing;
    public static final int zuia_conversation_header_title_line_height;
    public static final int zuia_conversation_header_title_text_size;
    public static final int zuia_conversation_header_subtitle_letter_spacing;
    public static final int zuia_conversation_header_subtitle_line_height;
    public static final int zuia_conversation_header_subtitle_text_size;

    /**
     * This is a blank final at 0x7f070539, while zuia_outer_stroke_width below is a constant at
     * 0x7f07054a. Whether a field is a constant has no bearing on its number.
     */
    public static final int zuia_inner_stroke_width;
    public static final int zuia_outer_stroke_width = 0x7f07054a;

    public static final int zuia_message_cell_radius;
    public static final int zuia_message_cell_radius_small = 0x7f07053c;

    public static final int zuia_message_cell_error_text_size = 0x7f07053a;

    public static final int zuia_retry_error_view_icon_padding_size = 0x7f070554;

    public static final int zuia_ic_back_arrow_focus_highlight_width = 0x7f070538;

    public static final int zuia_attachment_button_size = 0x7f0704ca;

    public static final int zuia_attachment_button_stroke_width;
    public static final int zuia_attachment_item_margin;

    public static final int zuia_article_attachment_border_alpha;

    public static final int zuia_form_vertical_padding = 0x7f070529;
    public static final int zuia_form_horizontal_padding = 0x7f070527;
    public static final int zuia_message_receipt_label_text_size = 0x7f070540;
    /**
     * The alpha-named fields use both forms. This field and zuia_form_response_border_alpha are
     * blank finals, while zuia_carousel_border_alpha is a constant, so reading one of these two
     * can initialize the class and reading the carousel field cannot.
     */
    public static final int zuia_form_border_alpha;
    public static final int zuia_form_response_border_alpha;
    public static final int zuia_form_field_counter_label_vertical_padding = 0x7f070526;

    public static final int zuia_carousel_border_alpha = 0x7f0704d8;

    public static final int zuia_carousel_item_width = 0x7f0704de;

    public static final int zuia_carousel_start_padding = 0x7f0704e3;

    public static final int zuia_carousel_next_prev_icon_size = 0x7f0704e0;
    public static final int zuia_carousel_next_prev_size = 0x7f0704e1;
    public static final int zuia_carousel_next_prev_elevation = 0x7f0704df;

    public static final int zuia_carousel_avatar_padding = 0x7f0704d7;

    public static final int zuia_connection_banner_radius = 0x7f0704e5;

    public static final int zuia_postback_error_banner_radius = 0x7f07054c;
    public static final int zuia_postback_error_banner_width;
    public static final int zuia_postback_error_banner_padding = 0x7f07054b;

    public static final int zuia_wait_time_banner_min_height;
    public static final int zuia_wait_time_banner_border_alpha;
    public static final int zuia_wait_time_banner_border_radius;
    /**
     * The only wait-time banner field set on its declaration line. Its 0x7f070575 follows
     * zuia_wait_time_banner_min_height at 0x7f070574, the last banner value in the static block.
     */
    public static final int zuia_wait_time_banner_stroke_width = 0x7f070575;
    public static final int zuia_wait_time_banner_icon_aspect_ratio;
    public static final int zuia_wait_time_banner_icon_relative_width;
    public static final int zuia_wait_time_banner_icon_relative_height;

    public static final int zuia_unread_message_divider_text_max_width = 0x7f07055f;
    public static final int zuia_unread_message_divider_text_padding = 0x7f070560;
    public static final int zuia_unread_message_divider_text_margin = 0x7f07055e;

    public static final int zuia_conversation_list_cell_divider_width = 0x7f070506;

    /**
     * zuic_ names sort after every zuia_ name. That is why this blank final takes 0x7f070576, the
     * highest value in the static block, and zuic_spacing_extra_large gets the next one,
     * 0x7f070577.
     */
    public static final int zuic_message_toolbar_height;
    public static final int zuic_spacing_extra_large = 0x7f070577;

    public static final int zuia_option_menu_corner_radius;
    public static final int zuia_option_menu_title_letter_spacing;
    public static final int zuia_option_menu_title_line_height;
    public static final int zuia_option_menu_title_text_size;
    public static final int zuia_option_menu_item_icon_size;
    public static final int zuia_option_menu_item_letter_spacing;
    public static final int zuia_option_menu_item_line_height;
    public static final int zuia_option_menu_item_padding_vertical;
    public static final int zuia_option_menu_item_text_size;

    public static final int zuia_unread_messages_radius = 0x7f070564;
    public static final int zuia_unread_messages_accessibility_view_size = 0x7f070562;
    public static final int zuia_unread_messages_accessibility_padding = 0x7f070561;
    public static final int zuia_unread_messages_start_padding = 0x7f070565;
    public static final int zuia_unread_messages_end_padding = 0x7f070563;

    public static final int zuia_conversation_list_cell_unread_messages_horizontal_padding;
    public static final int zuia_conversation_list_cell_timestamp_alpha;

    static {
        // The block runs once, when the class is first initialized, and assigns each blank final
        // exactly once. Leaving one out or assigning it twice is a compile error. The lines are
        // kept in sorted-name order, so a new field's assignment goes where its name sorts, and
        // the hex values rise line by line from 0x7f0704c6 here.
        zuia_ai_disclaimer_icon_alpha = 0x7f0704c6;
        zuia_ai_disclaimer_text_alpha = 0x7f0704c7;
        zuia_article_attachment_border_alpha = 0x7f0704c8;
        zuia_attachment_button_stroke_width = 0x7f0704cb;
        zuia_attachment_item_margin = 0x7f0704cc;
        zuia_avatar_image_size = 0x7f0704cd;
        zuia_avatar_rounded_corner_size = 0x7f0704cf;
        zuia_border_width = 0x7f0704d1;
        zuia_bubble_radius_small = 0x7f0704d3;
        zuia_carousel_button_corner_size = 0x7f0704d9;
        zuia_carousel_button_margin = 0x7f0704da;
        zuia_carousel_end_padding = 0x7f0704db;
        zuia_carousel_height = 0x7f0704dc;
        zuia_carousel_image_height = 0x7f0704dd;
        zuia_carousel_next_prev_stroke_width = 0x7f0704e2;
        zuia_carousel_text_size = 0x7f0704e4;
        zuia_control_min_size = 0x7f0704e6;
        zuia_conversation_cell_avatar_image_size = 0x7f0704e7;
        zuia_conversation_cell_subtitle_line_height = 0x7f0704ea;
        zuia_conversation_cell_subtitle_text_size = 0x7f0704eb;
        zuia_conversation_cell_timestamp_line_height = 0x7f0704ec;
        zuia_conversation_cell_timestamp_text_size = 0x7f0704ed;
        zuia_conversation_cell_title_line_height = 0x7f0704ee;
        zuia_conversation_cell_title_line_spacing = 0x7f0704ef;
        zuia_conversation_cell_title_text_size = 0x7f0704f0;
        zuia_conversation_cell_unread_line_height = 0x7f0704f1;
        zuia_conversation_cell_unread_text_size = 0x7f0704f2;
        zuia_conversation_header_back_button_padding_bottom = 0x7f0704f3;
        zuia_conversation_header_back_button_padding_end = 0x7f0704f4;
        zuia_conversation_header_back_button_padding_start = 0x7f0704f5;
        zuia_conversation_header_back_button_padding_top = 0x7f0704f6;
        zuia_conversation_header_back_button_size = 0x7f0704f7;
        zuia_conversation_header_border_width = 0x7f0704f8;
        zuia_conversation_header_option_button_padding_bottom = 0x7f0704f9;
        zuia_conversation_header_option_button_padding_end = 0x7f0704fa;
        zuia_conversation_header_option_button_padding_start = 0x7f0704fb;
        zuia_conversation_header_option_button_padding_top = 0x7f0704fc;
        zuia_conversation_header_option_button_size = 0x7f0704fd;
        zuia_conversation_header_subtitle_letter_spacing = 0x7f0704fe;
        zuia_conversation_header_subtitle_line_height = 0x7f0704ff;
        zuia_conversation_header_subtitle_text_size = 0x7f070500;
        zuia_conversation_header_title_letter_spacing = 0x7f070501;
        zuia_conversation_header_title_line_height = 0x7f070502;
        zuia_conversation_header_title_text_size = 0x7f070503;
        zuia_conversation_list_cell_between_title_message_padding = 0x7f070504;
        zuia_conversation_list_cell_divider_alpha = 0x7f070505;
        zuia_conversation_list_cell_horizontal_padding = 0x7f070507;
        zuia_conversation_list_cell_timestamp_alpha = 0x7f070508;
        zuia_conversation_list_cell_unread_messages_horizontal_padding = 0x7f070509;
        zuia_conversation_list_cell_vertical_padding = 0x7f07050a;
        // The value jumps from 0x7f07050a to 0x7f07050e because three constants take 0x7f07050b to
        // 0x7f07050d: zuia_conversations_list_cell_text_size and the two
        // zuia_create_conversation_button fields.
        zuia_default_expanded_touch_area = 0x7f07050e;
        zuia_divider_size = 0x7f07050f;
        zuia_form_border_alpha = 0x7f070525;
        zuia_form_response_border_alpha = 0x7f070528;
        zuia_horizontal_message_padding = 0x7f07052f;
        zuia_horizontal_spacing_medium = 0x7f070531;
        zuia_horizontal_spacing_small = 0x7f070532;
        zuia_horizontal_spacing_xxsmall = 0x7f070536;
        zuia_inner_stroke_width = 0x7f070539;
        zuia_message_cell_radius = 0x7f07053b;
        zuia_message_composer_radius = 0x7f07053d;
        zuia_message_composer_stroke_width = 0x7f07053e;
        zuia_option_menu_corner_radius = 0x7f070541;
        zuia_option_menu_item_icon_size = 0x7f070542;
        zuia_option_menu_item_letter_spacing = 0x7f070543;
        zuia_option_menu_item_line_height = 0x7f070544;
        zuia_option_menu_item_padding_vertical = 0x7f070545;
        zuia_option_menu_item_text_size = 0x7f070546;
        zuia_option_menu_title_letter_spacing = 0x7f070547;
        zuia_option_menu_title_line_height = 0x7f070548;
        zuia_option_menu_title_text_size = 0x7f070549;
        zuia_postback_error_banner_width = 0x7f07054d;
        zuia_quick_reply_options_width = 0x7f070552;
        zuia_spacing_large = 0x7f070555;
        zuia_spacing_medium = 0x7f070556;
        zuia_spacing_small = 0x7f070557;
        zuia_spacing_xsmall = 0x7f070559;
        zuia_vertical_message_padding = 0x7f070566;
        zuia_vertical_spacing_large = 0x7f070568;
        zuia_vertical_spacing_small = 0x7f07056a;
        zuia_vertical_spacing_xlarge = 0x7f07056b;
        zuia_wait_time_banner_border_alpha = 0x7f07056f;
        zuia_wait_time_banner_border_radius = 0x7f070570;
        zuia_wait_time_banner_icon_aspect_ratio = 0x7f070571;
        zuia_wait_time_banner_icon_relative_height = 0x7f070572;
        zuia_wait_time_banner_icon_relative_width = 0x7f070573;
        zuia_wait_time_banner_min_height = 0x7f070574;
        // The last assignment, for the only zuic_ blank final. Any blank final added to the class
        // needs its own line in this block, or compilation fails.
        zuic_message_toolbar_height = 0x7f070576;
    }
}
