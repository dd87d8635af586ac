/*
 * Keeps int constants named for alpha levels, line limits, counts, a corner radius and animation
 * timings; each is fixed at compile time and inlined by javac into every class that reads it.
 */
package app.chat.res;

public abstract class IntegerResources {

    public static final int zuia_text_cell_border_alpha = 2131492970;
    public static final int zuia_conversation_cell_divider_alpha = 2131492962;
    public static final int zuia_conversation_header_maximum_line =  2131492963;
    public static final int zuia_conversation_list_cell_title_max_lines = 2131492966;

    public static final int zuia_conversation_list_cell_last_message_max_lines = 2131492965;

    /**
     * The max and min count fields hold the fixed numbers 2131492967 and 2131492968, not small
     * counts. Nothing in this class supplies a count, so comparing a count directly against either
     * field would test it against those large numbers.
     */
    public static final int zuia_conversation_list_cell_unread_messages_max_count = 2131492967;

    public static final int zuia_conversation_list_cell_unread_messages_min_count = 2131492968;

    public static final int zuia_conversation_list_cell_date_max_lines = 2131492964;

    public static final int zuia_ended_label_corner_radius = 2131492969;
    public static final int zuia_activity_message_text_alpha = 2131492954;

    public static final int zuia_button_banner_animation_delay = 2131492957;
    public static final int zuia_button_banner_animation_duration = 2131492958;
    public static final int zuia_button_banner_max_lines = 2131492959;
    public static final int zuia_button_line_count = 2131492960;
    public static final int zuia_connection_banner_animation_duration = 2131492961;
    public static final int zuia_ai_disclaimer_text_alpha = 2131492956;
    public static final int zuia_ai_disclaimer_icon_alpha = 2131492955;

    public static final int zuia_wait_time_banner_subtitle_alpha = 2131492971;
}
