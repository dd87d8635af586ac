/*
 * Holds int ids for themes, theme overlays, widget styles, shape overlays and text appearances, as
 * compile-time constants on an abstract holder read statically. Because javac inlines each value,
 * editing one here affects other classes only once those classes are recompiled too.
 */
package app.chat.res;

/**
 * Style resource ids.
 */
public abstract class StyleResources {

    /**
     * The ThemeOverlay_ZendeskComponents_* family runs from 2132149264 to 2132149279 with no gaps
     * and in alphabetical order of name, from AiDisclaimer up to UnreadMessagesStyle, even though
     * the fields are declared out of that order.
     */
    public static final int ThemeOverlay_ZendeskComponents_UnreadMessagesStyle = 2132149279;
    public static final int ShapeAppearanceOverlay_Button_Circle = 2132148882;
    public static final int ShapeAppearanceOverlay_Pill = 2132148902;
    public static final int Widget_ZendeskComponents_MessageComposer_EditTextFieldStyle = 2132149679;
    /**
     * The Widget_ZendeskComponents_* ids also run without gaps, from 2132149672 (ActionButton) to
     * 2132149682 (Toolbar), in alphabetical order.
     */
    public static final int Widget_ZendeskComponents_ActionButton = 2132149672;
    public static final int Widget_ZendeskComponents_Toolbar = 2132149682;
    public static final int Theme_ZendeskComponents = 2132149148;
    public static final int BottomSheetDialogTheme = 2132148527;
    public static final int ThemeOverlay_ZendeskComponents_LoadingIndicatorStyle = 2132149271;
    public static final int ThemeOverlay_ZendeskComponents_MessageReceipt = 2132149274;
    public static final int ThemeOverlay_ZendeskComponents_MessageLoadMoreStyle = 2132149273;
    public static final int ThemeOverlay_ZendeskComponents_BottomSheetStyle = 2132149265;
    public static final int ThemeOverlay_ZendeskComponents_MessageComposer = 2132149272;
    public static final int Widget_ZendeskComponents_FormButton = 2132149675;
    public static final int ThemeOverlay_ZendeskComponents_TextCellStyle = 2132149276;
    /**
     * The same TextInputEditText_OutlinedBox_Dense suffix exists here as a widget style and below
     * as a theme overlay, with different ids (2132149681 and 2132149277), so the two are not
     * interchangeable.
     */
    public static final int Widget_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132149681;
    public static final int ThemeOverlay_ZendeskComponents_TypingIndicatorCellStyle = 2132149278;
    public static final int ThemeOverlay_ZendeskComponents_ConversationHeader = 2132149267;
    public static final int ThemeOverlay_ZendeskComponents_ConnectionBannerStyle = 2132149266;
    public static final int ThemeOverlay_ZendeskComponents_Field = 2132149269;
    public static final int ThemeOverlay_ZendeskComponents_ConversationsListRetryErrorStyle = 2132149268;
    public static final int TextAppearance_ZendeskComponents_ConversationsListRetryErrorTitleStyle_Title = 2132149032;
    public static final int TextAppearance_ZendeskComponents_ConversationsListRetryErrorTitleStyle_SubTitle = 2132149031;
    /**
     * Description and title styles exist both as Zendesk_Conversation_Header_* ids (2132149683 to
     * 2132149685) and as Widget_ZendeskComponents_ConversationHeader_* ids. Every value differs,
     * so none of them is an alias of another.
     */
    public static final int Zendesk_Conversation_Header = 2132149683;
    public static final int Widget_ZendeskComponents_ConversationHeader_Description = 2132149673;
    public static final int Zendesk_Conversation_Header_Description = 2132149684;
    public static final int Widget_ZendeskComponents_ConversationHeader_Title = 2132149674;
    public static final int Zendesk_Conversation_Header_Title = 2132149685;
    public static final int ThemeOverlay_ZendeskComponents_Item = 2132149270;
    public static final int Widget_ZendeskComponents_MessageComposer_SendButtonStyle = 2132149680;
    public static final int Widget_ZendeskComponents_ImageButton = 2132149676;
    public static final int Widget_ZendeskComponents_MessageComposer_AttachButtonStyle = 2132149677;
    public static final int Widget_ZendeskComponents_MessageComposer_AttachMenuStyle = 2132149678;
    public static final int ThemeOverlay_ZendeskComponents_QuickReplyOption = 2132149275;
    public static final int TextAppearance_ZendeskComponents_ArticleFeedbackBanner_Label = 2132149030;
    /**
     * The four lower-case attachment and article ids run from 2132149747 to 2132149750 in
     * alphabetical order of name.
     */
    public static final int article_attachment_title = 2132149747;
    public static final int ThemeOverlay_ZendeskComponents_AiDisclaimer = 2132149264;
    public static final int TextAppearance_ZendeskComponents_Subtitle2 = 2132149033;
    public static final int attachment_type_style = 2132149750;
    public static final int attachment_details_size = 2132149749;
    public static final int attachment_details_separator_style = 2132149748;
    public static final int ThemeOverlay_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132149277;

}
