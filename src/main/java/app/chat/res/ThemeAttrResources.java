/*
 * Lists int identifiers for theme attributes as static fields on an abstract class with no
 * instance members. Fields given a value on their declaration line are compile-time constants,
 * which the compiler inlines into the classes that read them. The rest are blank finals assigned
 * in the static block, so the first read of one from elsewhere initializes this class. Values rise
 * with the sorted field names rather than with the grouping under the section comments;
 * actionButtonStyle, for example, sorts first and has the lowest value, 0x7f04000e.
 */
package app.chat.res;

/** Theme resources for `?attr` */
public abstract class ThemeAttrResources {

    public static final int aiDisclaimerImageColor = 0x7f04002d;
    public static final int aiDisclaimerStyle = 0x7f04002e;
    /**
     * This blank final is valued 0x7f04002f in the static block, one above aiDisclaimerStyle's
     * constant 0x7f04002e, as the names' sort order gives.
     */
    public static final int aiDisclaimerTextColor;
    public static final int bottomSheetActionTextColor;
    public static final int bottomSheetBackgroundColor;
    public static final int bottomSheetMessageTextColor;
    public static final int bottomSheetStyle = 0x7f0400a4;
    public static final int connectionBannerRadius;
    public static final int connectionBannerStyle = 0x7f040166;

    // ConversationHeader
    public static final int conversationHeaderArrowBackColor = 0x7f040180;
    public static final int conversationHeaderDescriptionStyle = 0x7f040181;
    public static final int conversationHeaderStyle = 0x7f040182;
    public static final int conversationHeaderTitleStyle = 0x7f040183;

    /**
     * Assigned 0x7f04000e in the static block, the smallest value in this class, because
     * actionButtonStyle sorts before every other name here.
     */
    public static final int actionButtonStyle;
    public static final int attachButtonStyle = 0x7f04004b;
    public static final int attachMenuStyle = 0x7f04004c;
    public static final int sendButtonStyle = 0x7f040504;
    public static final int formButtonStyle;

    // ConversationsList RetryErrorView
    public static final int conversationsListRetryErrorTitleStyle = 0x7f040186;
    public static final int conversationsListRetryErrorSubtitleStyle = 0x7f040185;
    public static final int conversationsListRetryErrorDrawableColor = 0x7f040184;

    // ItemView
    public static final int itemStyle = 0x7f0402f5;
    public static final int itemTitleColor = 0x7f0402fc;
    public static final int itemSubtitleColor = 0x7f0402f6;

    // Loading Indicator View
    public static final int trackColor = 0x7f04062f;
    public static final int indicatorColor = 0x7f0402c7;
    public static final int loadingIndicatorStyle = 0x7f04037c;

    // Unread Messages
    public static final int unreadMessagesBackgroundColor;
    public static final int unreadMessagesButtonsBackgroundColor;
    public static final int unreadMessagesLabelColor;
    public static final int unreadMessagesRadius = 0x7f04065a;
    public static final int unreadMessagesStyle = 0x7f04065b;

    // Load More
    public static final int messageLoadMoreStyle = 0x7f0403e5;
    public static final int messageLoadMoreFailedRetryTextColor = 0x7f0403e3;
    public static final int messageLoadMoreProgressBarColor = 0x7f0403e4;

    // Fields
    public static final int editTextFieldStyle = 0x7f0401f6;
    public static final int editTextFieldTextAppearance = 0x7f0401f7;
    public static final int fieldShapeAppearanceOverlay = 0x7f040245;
    public static final int fieldStyle = 0x7f040246;
    public static final int fieldThemeOverlay = 0x7f040247;

    // Message Composer
    public static final int messageComposerStyle = 0x7f0403e2;

    // Typing Indicator Cell
    public static final int typingIndicatorCellStyle = 0x7f040646;

    // Quick Reply Option
    public static final int quickReplyOptionTextColor = 0x7f0404bf;
    public static final int quickReplyOptionTextSize = 0x7f0404c0;
    public static final int quickReplyOptionStrokeColor = 0x7f0404bc;
    public static final int quickReplyOptionStrokeWidth = 0x7f0404bd;
    public static final int quickReplyOptionRadius = 0x7f0404bb;
    public static final int quickReplyOptionStyle = 0x7f0404be;

    public static final int messageCellRadiusSize;
    public static final int messageCellSmallRadiusSize;

    // Message Bubble Cell
    public static final int messageCellInboundBackgroundColor = 0x7f0403dd;
    public static final int messageCellInboundTextColor = 0x7f0403de;

    // Message Receipt
    public static final int messageReceiptInboundLabelColor;
    /**
     * The receipt label colors are blank finals and the icon colors are constants. In name order
     * each IconColor takes the value just below its LabelColor: inbound is 0x7f0403e6 and
     * 0x7f0403e7, outbound failed is 0x7f0403e8 and 0x7f0403e9, and outbound is 0x7f0403ea and
     * 0x7f0403eb.
     */
    public static final int messageReceiptInboundIconColor = 0x7f0403e6;
    public static final int messageReceiptOutboundLabelColor;
    public static final int messageReceiptOutboundIconColor = 0x7f0403ea;
    public static final int messageReceiptOutboundFailedLabelColor;
    public static final int messageReceiptOutboundFailedIconColor = 0x7f0403e8;
    public static final int messageReceiptStyle = 0x7f0403ec;

    // Message Text Cell
    public static final int messageTextCellStyle = 0x7f0403ed;

    /**
     * Declared apart from connectionBannerRadius and connectionBannerStyle, yet its 0x7f040164
     * sits just below their 0x7f040165 and 0x7f040166, because values follow sorted names.
     */
    public static final int connectionBannerAnimationDuration = 0x7f040164;

    static {
        // Each blank final gets exactly one assignment here, in sorted-name order. None of them is
        // a constant expression, so a read from another class runs this block first if the class
        // has not yet been initialized.
        actionButtonStyle = 0x7f04000e;
        aiDisclaimerTextColor = 0x7f04002f;
        bottomSheetActionTextColor = 0x7f04009f;
        bottomSheetBackgroundColor = 0x7f0400a0;
        bottomSheetMessageTextColor = 0x7f0400a3;
        connectionBannerRadius = 0x7f040165;
        formButtonStyle = 0x7f040282;
        messageCellRadiusSize = 0x7f0403df;
        messageCellSmallRadiusSize = 0x7f0403e0;
        messageReceiptInboundLabelColor = 0x7f0403e7;
        messageReceiptOutboundFailedLabelColor = 0x7f0403e9;
        messageReceiptOutboundLabelColor = 0x7f0403eb;
        unreadMessagesBackgroundColor = 0x7f040657;
        unreadMessagesButtonsBackgroundColor = 0x7f040658;
        unreadMessagesLabelColor = 0x7f040659;
    }
}
