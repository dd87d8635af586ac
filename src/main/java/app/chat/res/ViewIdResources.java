/*
 * Provides int constants named for views such as buttons, labels, cells, carousels, banners,
 * forms, article and extension screens and the composer, for other classes to read as static
 * fields. Each is a compile-time constant that javac copies into its readers, so a changed value
 * reaches them only after they are recompiled. There are no methods or mutable state, so nothing
 * depends on call order; callers simply reference a field by name.
 */
package app.chat.res;

/**
 * The suppressed name targets IDE inspections that flag members whose access could be narrower;
 * javac ignores it, and the abstract modifier only blocks direct instantiation with new.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ViewIdResources {

    /**
     * These two values, 2131428604 and 2131428606, are the lowest in the class and lack the zuia_
     * prefix, so code that gathers fields by that prefix or by a numeric range around the others
     * would miss them.
     */
    public static final int menu_item_camera = 2131428604;
    public static final int menu_item_gallery = 2131428606;

    public static final int zuia_submit_button = 2131429786;

    /**
     * These four use the prefix zui_ rather than zuia_; within them the start field is 2131429634
     * and the end field 2131429633, so name order and numeric order disagree.
     */
    public static final int zui_divider_view_start = 2131429634;
    public static final int zui_divider_view_end = 2131429633;
    public static final int zui_message_divider = 2131429647;
    public static final int zui_message_divider_text = 2131429648;

    public static final int zuia_button = 2131429705;
    public static final int zuia_label_text = 2131429766;
    public static final int zuia_icon_image = 2131429759;
    public static final int zuia_progress_indicator = 2131429778;
    public static final int zuia_banner_background = 2131429699;
    public static final int zuia_banner_label = 2131429700;

    public static final int zuia_text_cell_view = 2131429789;
    public static final int zuia_text_cell_container = 2131429788;

    public static final int zuia_error_text = 2131429739;
    public static final int zuia_error_view = 2131429740;

    public static final int zuia_text_cell_compose_view = 2131429787;
    public static final int zuia_conversation_cell_compose_view = 2131429723;
    public static final int zuia_retry_button = 2131429783;

    public static final int zuia_image_view = 2131429760;
    public static final int zuia_image_view_overlay = 2131429761;

    public static final int zuia_message_text = 2131429773;
    public static final int zuia_message_receipt_container = 2131429772;
    public static final int zuia_error_indicator = 2131429736;
    /**
     * Copy and remove are consecutive values, 2131429718 and 2131429719. Because both are constant
     * expressions they can serve as case labels in the same switch; javac rejects a switch only
     * when its labels repeat a value.
     */
    public static final int zuia_cell_menu_copy = 2131429718;
    public static final int zuia_cell_menu_remove = 2131429719;
    /**
     * The carousel list item fields are declared avatar, title, description, image, container, but
     * their values end in 709, 713, 711, 712 and 710, so no item can be reached from another by a
     * fixed offset.
     */
    public static final int zuia_carousel_list = 2131429706;
    public static final int zuia_carousel_list_item_avatar = 2131429709;
    public static final int zuia_carousel_list_item_title = 2131429713;
    public static final int zuia_carousel_list_item_description = 2131429711;
    public static final int zuia_carousel_list_item_image = 2131429712;
    public static final int zuia_carousel_list_item_container = 2131429710;
    public static final int zuia_carousel_list_item_article_button = 2131429707;
    public static final int zuia_carousel_list_item_article_button_container = 2131429708;
    public static final int zuia_attach_button = 2131429684;
    public static final int zuia_send_button = 2131429784;
    public static final int zuia_text_field = 2131429790;
    public static final int zuia_new_messages_second_background = 2131429776;
    public static final int zuia_unread_messages_label = 2131429793;
    /**
     * The accessibility fields are separate numbers from the visible label field (2131429792 and
     * 2131429794 versus 2131429793), so code that handles one does not reach the other through
     * this class.
     */
    public static final int zuia_unread_messages_accessibility = 2131429792;
    public static final int zuia_unread_messages_label_accessibility = 2131429794;
    public static final int zuia_unread_messages_view = 2131429795;
    public static final int zuia_attachment_carousel_list = 2131429685;
    public static final int zuia_attachment_carousel_list_item_container = 2131429687;
    public static final int zuia_attachment_carousel_list_item_article_detail_container = 2131429686;
    public static final int zuia_attachment_carousel_list_item_image = 2131429688;
    public static final int zuia_attachment_carousel_list_item_type = 2131429691;
    public static final int zuia_attachment_carousel_title = 2131429696;
    public static final int zuia_attachment_carousel_list_item_separator = 2131429689;
    public static final int zuia_attachment_carousel_list_item_size = 2131429690;
    public static final int zuia_dismiss = 2131429734;
    public static final int zuia_conversation_header_compose_view = 2131429732;
    public static final int zuia_header_view = 2131429758;
    public static final int zuia_composer_container = 2131429721;
    public static final int zuia_form_layout = 2131429755;
    public static final int zuia_field_layout = 2131429748;
    public static final int zuia_field_label = 2131429747;
    public static final int zuia_field_input = 2131429746;

    /**
     * The attachment carousel next and prev buttons (2131429692 to 2131429695) and the carousel
     * next and prev buttons below (2131429714 to 2131429717) are distinct sets; swapping one
     * family's field for the other's yields a different number.
     */
    public static final int zuia_attachment_carousel_next_button = 2131429692;
    public static final int zuia_attachment_carousel_next_button_icon_view = 2131429693;
    public static final int zuia_attachment_carousel_prev_button = 2131429694;
    public static final int zuia_attachment_carousel_prev_button_icon_view = 2131429695;

    public static final int zuia_carousel_next_button = 2131429714;
    public static final int zuia_carousel_next_button_icon_view = 2131429715;
    public static final int zuia_carousel_prev_button = 2131429716;
    public static final int zuia_carousel_prev_button_icon_view = 2131429717;

    public static final int zuia_error_retry_message_text = 2131429738;
    public static final int zuia_error_retry_button = 2131429737;

    public static final int zuia_typing_indicator = 2131429791;

    /**
     * In this load group the numbers run container 2131429770, progress 2131429768, label
     * 2131429771, button 2131429769, again out of declaration order.
     */
    public static final int zuia_message_load_retry_container_view = 2131429770;
    public static final int zuia_message_load_more_progress_indicator = 2131429768;
    public static final int zuia_message_load_retry_label = 2131429771;
    public static final int zuia_message_load_retry_button = 2131429769;

    public static final int zuia_message_composer_view = 2131429767;

    public static final int zuia_avatar_compose_view = 2131429697;

    /**
     * The four quick reply fields are 2131429782, 2131429779, 2131429780 and 2131429781 in
     * declaration order, so the first one declared holds the highest value.
     */
    public static final int zuia_quick_reply_options_view_container = 2131429782;
    public static final int zuia_quick_reply_chip_container = 2131429779;
    public static final int zuia_quick_reply_chip_flow = 2131429780;
    public static final int zuia_quick_reply_options_view = 2131429781;

    public static final int zuia_file_name = 2131429751;
    public static final int zuia_dismiss_accessibility = 2131429735;
    public static final int zuia_file_icon = 2131429750;
    public static final int zuia_file_size = 2131429752;
    public static final int zuia_banner_layer = 2131429701;
    public static final int zuia_wait_time_banner_compose_view = 2131429796;

    public static final int zuia_form_field_counter_label = 2131429753;
    public static final int zuia_form_fields_container = 2131429754;
    public static final int zuia_form_response_subtitle = 2131429756;
    public static final int zuia_form_response_title = 2131429757;
    public static final int zuia_field_option = 2131429749;

    public static final int zuia_item_title = 2131429765;
    public static final int zuia_item_subtitle = 2131429764;
    public static final int zuia_item_container = 2131429763;

    public static final int zuia_conversation_header_toolbar = 2131429733;

    /**
     * From here to the end, fields inside each group appear in ascending numeric order, for
     * example 2131429663 through 2131429668 in the six lines below, unlike several groups above.
     */
    public static final int zuia_action_buttons_container = 2131429663;
    public static final int zuia_activity_message_compose_view = 2131429664;
    public static final int zuia_ai_border_view = 2131429665;
    public static final int zuia_ai_disclaimer_text = 2131429666;
    public static final int zuia_ai_sparkle_image = 2131429667;
    public static final int zuia_arrow_down = 2131429668;

    public static final int zuia_article_attachment_carousel = 2131429669;
    public static final int zuia_article_back_button = 2131429670;
    public static final int zuia_article_bottom_spacer = 2131429671;
    public static final int zuia_article_close_button = 2131429672;
    public static final int zuia_article_content_constraint_layout = 2131429673;
    public static final int zuia_article_header = 2131429674;
    public static final int zuia_article_loading_indicator_view = 2131429675;
    public static final int zuia_article_retry_error_view = 2131429676;
    public static final int zuia_article_scrollview = 2131429677;
    public static final int zuia_article_share_button = 2131429678;
    public static final int zuia_article_title = 2131429679;
    public static final int zuia_article_viewer_content = 2131429680;
    public static final int zuia_article_viewer_feedback_banner = 2131429681;
    public static final int zuia_article_viewer_header = 2131429682;
    public static final int zuia_article_webview_container = 2131429683;

    /**
     * The back, close and share icon view fields sit at 2131429698, 2131429720 and 2131429785,
     * spread apart rather than adjacent.
     */
    public static final int zuia_back_button_icon_view = 2131429698;
    public static final int zuia_close_button_icon_view = 2131429720;
    public static final int zuia_share_button_icon_view = 2131429785;

    public static final int zuia_bottom_sheet_actions_text = 2131429702;
    public static final int zuia_bottom_sheet_container = 2131429703;
    public static final int zuia_bottom_sheet_message_text = 2131429704;

    public static final int zuia_connection_banner = 2131429722;
    public static final int zuia_information_banner_compose_view = 2131429762;

    /**
     * The eight extension fields take the consecutive values 2131429724 through 2131429731; even
     * so, each should be read by name, since nothing in the class requires that the run stays
     * unbroken.
     */
    public static final int zuia_conversation_extension_back_button = 2131429724;
    public static final int zuia_conversation_extension_close_button = 2131429725;
    public static final int zuia_conversation_extension_header = 2131429726;
    public static final int zuia_conversation_extension_header_view = 2131429727;
    public static final int zuia_conversation_extension_loading_indicator_view = 2131429728;
    public static final int zuia_conversation_extension_retry_error_view = 2131429729;
    public static final int zuia_conversation_extension_title = 2131429730;
    public static final int zuia_conversation_extension_web_view_container = 2131429731;

    public static final int zuia_feedback_banner_bottom_guideline = 2131429741;
    public static final int zuia_feedback_banner_container = 2131429742;
    public static final int zuia_feedback_banner_guideline = 2131429743;
    public static final int zuia_feedback_banner_label = 2131429744;
    public static final int zuia_feedback_banner_options = 2131429745;

    /**
     * The text field margin and its barrier are the consecutive pair 2131429774 and 2131429775,
     * declared last although the class holds higher values such as 2131429796.
     */
    public static final int zuia_min_left_margin_text_field = 2131429774;
    public static final int zuia_min_left_margin_text_field_barrier = 2131429775;
}
