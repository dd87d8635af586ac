/*
 * Holds fixed int values under drawable-style names for other classes to read as static fields;
 * nothing here is computed or changed at run time. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it, and editing a number here does not reach those
 * classes until they are recompiled too. The class has no methods and no state beyond these
 * constants, so no call order has to be kept.
 */
package app.chat.res;

/**
 * Declared abstract so it cannot be created with new; it serves only as a holder of static fields,
 * though a subclass could still be declared.
 */
public abstract class DrawableResources {

    /**
     * The single, top, bottom and middle variants are four separate numbers whose numeric order
     * differs from their declaration order (single 2131231814, top 2131231815, bottom 2131231812,
     * middle 2131231813). A caller must pick the field it needs by name and never reach a
     * neighbour by adding or subtracting one.
     */
    public static final int zuia_message_cell_outbound_shape_single = 2131231814;
    public static final int zuia_message_cell_outbound_shape_top = 2131231815;
    public static final int zuia_message_cell_outbound_shape_bottom = 2131231812;
    public static final int zuia_message_cell_outbound_shape_middle = 2131231813;
    public static final int zuia_message_cell_inbound_shape_single = 2131231810;
    public static final int zuia_message_cell_inbound_shape_top = 2131231811;
    public static final int zuia_message_cell_inbound_shape_bottom = 2131231808;
    public static final int zuia_message_cell_inbound_shape_middle = 2131231809;
    /**
     * Only single and middle variants exist for the image cell shapes, unlike the four text cell
     * shapes above, so code that picks a shape by position has just these two fields to choose
     * from.
     */
    public static final int zuia_image_cell_message_outbound_shape_single = 2131231807;
    public static final int zuia_image_cell_message_outbound_shape_middle = 2131231806;
    public static final int zuia_image_cell_message_inbound_shape_single = 2131231805;
    public static final int zuia_image_cell_message_inbound_shape_middle = 2131231804;
    /**
     * Three outbound status values and one inbound value are declared, and all four differ
     * (2131231818, 2131231819, 2131231817, 2131231816), so they can sit as separate case labels in
     * one switch.
     */
    public static final int zuia_message_status_outbound_sending = 2131231818;
    public static final int zuia_message_status_outbound_sent = 2131231819;
    public static final int zuia_message_status_outbound_failed = 2131231817;
    public static final int zuia_message_status_inbound = 2131231816;
    public static final int zuia_ic_file = 2131231801;
    public static final int zuia_ic_camera = 2131231785;
    public static final int zuia_ic_gallery = 2131231802;
    public static final int zuia_ic_send = 2131231803;
    public static final int zuia_ic_arrow_back = 2131231781;
    public static final int zuia_ic_arrow_down = 2131231782;
    public static final int zuia_ic_attach = 2131231784;
    public static final int zuia_ic_cancel = 2131231786;
    public static final int zuia_retry_image = 2131231823;
    public static final int zuia_conversations_unread_messages_cell_shape = 2131231778;
    public static final int zuia_article_attachment_background = 2131231772;
    public static final int zuia_attachment_button_background = 2131231773;
    public static final int zuia_button_banner_background = 2131231775;
    public static final int zuia_ic_article_attachment_carousel = 2131231783;
    public static final int zuia_ic_carousel_cell_action_background = 2131231788;
    public static final int zuia_ic_carousel_cell_action_disabled = 2131231789;
    public static final int zuia_ic_carousel_cell_action_ripple_bottom = 2131231791;
    public static final int zuia_ic_carousel_cell_action_ripple = 2131231790;
    public static final int zuia_ic_carousel_button_ripple = 2131231787;
    public static final int zuia_ic_carousel_next_arrow = 2131231793;
    public static final int zuia_ic_carousel_prev_arrow = 2131231795;
    public static final int zuia_ic_ai_sparkles = 2131231780;
    public static final int zuia_ic_carousel_cell_border_shape = 2131231792;
    public static final int zuia_close_icon = 2131231776;
    public static final int zuia_reload_icon = 2131231822;
    public static final int zuia_share_icon = 2131231824;
    public static final int zuia_ic_carousel_prev_button_circle = 2131231796;
    public static final int zuia_ic_carousel_next_button_circle = 2131231794;
    public static final int zuia_ic_clock = 2131231797;
    public static final int zuia_ic_download_transcript = 2131231799;
    public static final int zuia_ic_end_conversation = 2131231800;

    public static final int zuia_avatar_default = 2131231774;
    public static final int zuia_conversation_avatar_default = 2131231777;

    public static final int zuia_animation_loading_juggle = 2131231770;
    public static final int zuia_animation_typing_indicator = 2131231771;

    public static final int zuia_cursor_background = 2131231779;

    public static final int zuia_unread_messages_background = 2131231827;

    public static final int zuia_skeleton_loader_inbound = 2131231825;
    public static final int zuia_skeleton_loader_outbound = 2131231826;
    public static final int zuia_more_options = 2131231820;
    public static final int zuia_quick_reply_option_background = 2131231821;
}
