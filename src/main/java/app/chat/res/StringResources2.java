/*
 * Holds int ids for the chat screens' visible and accessibility strings as public static final
 * fields on an abstract class with no instance members, so it works only as a namespace read
 * statically. Each field is a compile-time constant, so javac copies its value into every class
 * that reads it, and a changed value reaches those classes only after they are recompiled as well.
 * Fields are grouped by feature rather than sorted by value, and the values have gaps, so a
 * neighbour's number says nothing about the next free one.
 */
package app.chat.res;

/**
 * String resource ids.
 */
public abstract class StringResources2 {

    public static final int zuia_back_button_accessibility_label= 2132084758;
    /**
     * The four connection banner ids give separate labels for the connected, disconnected,
     * reconnecting and reconnected states; the refresh button label for the same banner is
     * declared much further down.
     */
    public static final int zuia_connection_banner_label_connected= 2132084760;
    public static final int zuia_connection_banner_label_disconnected= 2132084761;
    public static final int zuia_connection_banner_label_reconnecting= 2132084762;
    public static final int zuia_connection_banner_label_state_reconnected= 2132084763;
    public static final int zuia_form_dropdown_menu_accessibility_label= 2132084792;
    /**
     * Form field labels and validation errors sit together here, while the form submission error
     * is declared far below and the form message announcement sits in the accessibility block.
     */
    public static final int zuia_form_field_counter_label= 2132084793;
    public static final int zuia_form_field_invalid_email_error= 2132084794;
    public static final int zuia_form_field_max_character_error_with_name_label= 2132084795;
    public static final int zuia_form_field_min_character_error_with_name_label= 2132084796;
    public static final int zuia_form_field_required_accessibility_label= 2132084797;
    public static final int zuia_form_field_required_with_name_label= 2132084798;
    public static final int zuia_form_next_button= 2132084799;
    public static final int zuia_form_send_button= 2132084800;
    public static final int zuia_guide_article_view_article_failed_to_load_label= 2132084803;
    public static final int zuia_guide_article_view_attachment_carousel_accessibility_action= 2132084804;
    public static final int zuia_guide_article_view_attachment_carousel_accessibility_label= 2132084805;
    public static final int zuia_guide_article_view_attachment_carousel_accessibility_value= 2132084806;
    public static final int zuia_guide_article_view_tap_to_retry_label= 2132084810;
    public static final int zuia_image_thumbnail_accessibility_label= 2132084816;
    public static final int zuia_load_more_messages_failed_to_load= 2132084819;
    /**
     * List item labels come in pairs that tell a default title from a custom title, once for
     * ordinary items and once for ended conversations.
     */
    public static final int zuia_multiconvo_conversation_list_screen_item_conversation_default_title_accessibility_label= 2132084821;
    public static final int zuia_multiconvo_conversation_list_screen_item_default_title_accessibility_label= 2132084822;
    public static final int zuia_multiconvo_conversation_list_screen_item_end_conversation_custom_title_accessibility_label= 2132084823;
    public static final int zuia_multiconvo_conversation_list_screen_item_end_conversation_default_title_accessibility_label= 2132084824;
    public static final int zuia_multiconvo_conversation_screen_header_default_title_accessibility_label= 2132084825;
    public static final int zuia_new_content_change_accessibility_label= 2132084826;
    public static final int zuia_no_matches_found_label= 2132084832;
    public static final int zuia_option_not_supported= 2132084833;
    public static final int zuia_options_button_accessibility_label= 2132084834;
    public static final int zuia_options_menu_bottom_sheet_title= 2132084835;
    public static final int zuia_options_menu_download_transcript_label= 2132084837;
    public static final int zuia_postback_error_banner_accessibility_label= 2132084838;
    public static final int zuia_quick_reply_button_accessibility_label= 2132084840;
    public static final int zuia_send_button_accessibility_label= 2132084842;
    /**
     * Wait-time ids combine a qualifier with a unit. The about and within variants each have days,
     * hours, minute and minutes, while the plain join variant has only days, hours and minutes,
     * with no singular minute id.
     */
    public static final int zuia_static_wait_time_banner_join_about_days= 2132084844;
    public static final int zuia_static_wait_time_banner_join_about_hours= 2132084845;
    public static final int zuia_static_wait_time_banner_join_about_minute= 2132084846;
    public static final int zuia_static_wait_time_banner_join_about_minutes= 2132084847;
    public static final int zuia_static_wait_time_banner_join_days= 2132084848;
    public static final int zuia_static_wait_time_banner_join_hours= 2132084849;
    public static final int zuia_static_wait_time_banner_join_minutes= 2132084850;
    public static final int zuia_static_wait_time_banner_join_within_days= 2132084851;
    public static final int zuia_static_wait_time_banner_join_within_hours= 2132084852;
    public static final int zuia_static_wait_time_banner_join_within_minute= 2132084853;
    public static final int zuia_static_wait_time_banner_join_within_minutes= 2132084854;
    /**
     * These two wait-time messages carry no unit of time, unlike the join ids above.
     */
    public static final int zuia_static_wait_time_banner_will_be_shortly= 2132084861;
    public static final int zuia_static_wait_time_banner_you_are_up_next= 2132084862;
    /**
     * From here, fields use a different spacing style and fill numeric gaps left above. For
     * example, 2132084802 falls between the form submission error (2132084801) and the article
     * load failure (2132084803), so declaration order and numeric order differ.
     */
    public static final int zuia_generated_by_ai = 2132084802;
    /**
     * The six suffixes match the CLDR plural category names. Their values run consecutively from
     * 2132084727 to 2132084732 in alphabetical order of the suffix (few, many, one, other, two,
     * zero), not in count order.
     */
    public static final int zuia_accessibility_carousel_message_received_announcement_few = 2132084727;
    public static final int zuia_accessibility_carousel_message_received_announcement_many = 2132084728;
    public static final int zuia_accessibility_carousel_message_received_announcement_one = 2132084729;
    public static final int zuia_accessibility_carousel_message_received_announcement_other = 2132084730;
    public static final int zuia_accessibility_carousel_message_received_announcement_two = 2132084731;
    public static final int zuia_accessibility_carousel_message_received_announcement_zero = 2132084732;
    public static final int zuia_accessibility_file_message_received_announcement = 2132084733;
    public static final int zuia_accessibility_file_name_announcement = 2132084734;
    public static final int zuia_accessibility_form_message_received_announcement = 2132084735;
    public static final int zuia_accessibility_image_and_text_message_received_announcement = 2132084736;
    public static final int zuia_accessibility_image_announcement = 2132084737;
    public static final int zuia_accessibility_image_message_received_announcement = 2132084738;
    public static final int zuia_accessibility_loading_label = 2132084739;
    public static final int zuia_accessibility_message_dismiss = 2132084740;
    /**
     * There are four link content descriptions: one each for email, phone and URL links, plus a
     * separate id for text holding several kinds of link.
     */
    public static final int zuia_accessibility_message_text_content_description_email_address_links = 2132084742;
    public static final int zuia_accessibility_message_text_content_description_multiple_links = 2132084743;
    public static final int zuia_accessibility_message_text_content_description_phone_number_links = 2132084744;
    public static final int zuia_accessibility_message_text_content_description_url_links = 2132084745;
    public static final int zuia_accessibility_quick_replies_available_actions_announcement = 2132084746;
    public static final int zuia_accessibility_typing_indicator_announcement = 2132084747;
    /**
     * Three activity message labels cover a closed ticket, a transfer to email and an ended
     * conversation.
     */
    public static final int zuia_activity_message_closed_ticket_label = 2132084754;
    public static final int zuia_activity_message_email_transfer_label = 2132084755;
    public static final int zuia_activity_message_end_conversation_label = 2132084756;
    public static final int zuia_conversation_header_logo = 2132084765;
    public static final int zuia_conversation_list_item_content_accessibility_label = 2132084766;
    public static final int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 2132084767;
    /**
     * The single unread message label is declared here, but the plural unread label is declared
     * further down, so both places need checking when either changes.
     */
    public static final int zuia_conversation_list_item_one_unread_message_accessibility_label = 2132084768;
    public static final int zuia_conversation_list_item_unread_indicator_maximum = 2132084769;
    /**
     * Attachment dialog ids cover the source choices (camera, gallery) and the actions (take a
     * photo, upload a file).
     */
    public static final int zuia_dialog_camera = 2132084781;
    public static final int zuia_dialog_gallery = 2132084782;
    public static final int zuia_dialog_take_a_photo = 2132084783;
    public static final int zuia_dialog_upload_a_file = 2132084784;
    public static final int zuia_end_conversation_confirmation_message = 2132084787;
    public static final int zuia_guide_article_view_back_button_content_description = 2132084807;
    public static final int zuia_guide_article_view_close_button_content_description = 2132084808;
    public static final int zuia_guide_article_view_share_button_content_description = 2132084809;
    /**
     * The feedback banner has one question and exactly two answer ids, yes and no.
     */
    public static final int zuia_guide_feedback_banner_option_no = 2132084811;
    public static final int zuia_guide_feedback_banner_option_yes = 2132084812;
    public static final int zuia_guide_feedback_banner_question = 2132084813;
    public static final int zuia_label_add_attachments = 2132084817;
    public static final int zuia_label_send_message = 2132084818;
    public static final int zuia_connection_refresh_button_accessibility_label = 2132084764;
    public static final int zuia_hint_type_message = 2132084814;
    public static final int zuia_image_thumbnail_accessibility_action_label = 2132084815;
    public static final int zuia_load_more_view_retry_button_accessibility_label = 2132084820;
    public static final int zuia_new_messages_banner_close_button_accessibility_label = 2132084828;
    /**
     * End-conversation ids are split across this group, the confirmation message above and the
     * error message below, so a rename must cover all three places.
     */
    public static final int zuia_end_conversation_button_label = 2132084785;
    public static final int zuia_end_conversation_close_button_content_description = 2132084786;
    public static final int zuia_end_conversation_notice_label = 2132084789;
    public static final int zuia_end_conversation_pill_label = 2132084790;
    public static final int zuia_new_messages_banner_new_messages_accessibility_label = 2132084829;
    public static final int zuia_options_menu_download_transcript_error_message = 2132084836;
    public static final int zuia_conversation_list_item_unread_messages_accessibility_label = 2132084770;
    public static final int zuia_end_conversation_error_message = 2132084788;
    public static final int zuia_form_submission_error = 2132084801;
    /**
     * The queue position set uses the same six plural suffixes as the carousel announcement. Its
     * values run from 2132084855 to 2132084860 in the same alphabetical order, with few lowest and
     * zero highest.
     */
    public static final int zuia_static_wait_time_banner_queue_position_few = 2132084855;
    public static final int zuia_static_wait_time_banner_queue_position_many = 2132084856;
    public static final int zuia_static_wait_time_banner_queue_position_one = 2132084857;
    public static final int zuia_static_wait_time_banner_queue_position_other = 2132084858;
    public static final int zuia_static_wait_time_banner_queue_position_two = 2132084859;
    public static final int zuia_static_wait_time_banner_queue_position_zero = 2132084860;

}
