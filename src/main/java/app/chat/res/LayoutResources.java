/*
 * Gathers int constants named for layouts of cells, banners, carousels, forms, article views and
 * the composer. Each is a compile-time constant that javac inlines into the classes reading it, so
 * a changed number needs those readers rebuilt, or they keep the old value.
 */
package app.chat.res;

/**
 * The suppressed warning name is one that IDE inspections use for members whose visibility could
 * be narrowed; javac itself ignores it, so it changes nothing at run time.
 */
@SuppressWarnings("WeakerAccess")
public abstract class LayoutResources {

    public static final int zuia_view_messages_divider = 2131624518;
    public static final int zuia_view_unread_messages =2131624524;
    public static final int zuia_view_divider = 2131624504;
    public static final int zuia_view_connection_banner = 2131624500;

    public static final int zuia_view_retry_error_view = 2131624521;

    public static final int zuia_view_text_cell = 2131624522;
    public static final int zuia_view_image_cell = 2131624509;
    public static final int zuia_view_typing_indicator_cell = 2131624523;
    public static final int zuia_view_item = 2131624511;
    public static final int zuia_view_item_group = 2131624512;
    public static final int zuia_view_loading_indicator = 2131624513;
    /**
     * The carousel cell and its avatar, button and article item layouts are four separate values
     * (2131624496, 2131624498, 2131624499, 2131624497), not offsets from one base, so each must be
     * named directly.
     */
    public static final int zuia_view_carousel_cell = 2131624496;
    public static final int zuia_view_carousel_item_avatar = 2131624498;
    public static final int zuia_view_carousel_item_button = 2131624499;
    public static final int zuia_view_carousel_item_article =2131624497;

    public static final int zuia_view_attachment_menu =2131624495;
    public static final int zuia_view_message_load_more = 2131624516;
    public static final int zuia_view_attachment_carousel_article =2131624493;
    public static final int zuia_view_attachment_item_article_cell =2131624494;

    public static final int zuia_view_article_header =2131624491;

    public static final int zuia_item_field_option = 2131624488;

    public static final int zuia_view_field_response = 2131624506;
    public static final int zuia_view_file_cell = 2131624507;
    public static final int zuia_view_field = 2131624505;
    public static final int zuia_view_form = 2131624508;
    public static final int zuia_view_image_viewer = 2131624510;

    public static final int zuia_view_message_composer = 2131624515;
    public static final int zuia_view_message_receipt = 2131624517;

    public static final int zuia_view_article_viewer = 2131624492;
    public static final int zuia_view_article_content = 2131624489;
    public static final int zuia_view_article_feedback_banner = 2131624490;


    public static final int zuia_view_quick_reply = 2131624519;
    public static final int zuia_view_quick_reply_option = 2131624520;

    public static final int zuia_view_conversation_extension = 2131624501;

    public static final int zuia_view_conversation_extension_header = 2131624502;

    public static final int zuia_view_conversation_header = 2131624503;

    /**
     * This is the only field here whose name starts with neither zuia_view nor zuia_item, so code
     * that finds these fields by that name prefix would skip it.
     */
    public static final int zuia_bottom_sheet_view = 2131624487;

    public static final int zuia_view_message_ai_disclaimer = 2131624514;
}
