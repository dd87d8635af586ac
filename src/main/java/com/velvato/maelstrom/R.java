package com.velvato.maelstrom;

public final class R {
    private R() {}

    /**
     * Attribute declarations.
     */
    public static final class attr {
        public static final int alpha = 2130968635;
        public static final int font = 2130969201;
        public static final int fontProviderAuthority = 2130969203;
        public static final int fontProviderCerts = 2130969204;
        public static final int fontProviderFetchStrategy = 2130969206;
        public static final int fontProviderFetchTimeout = 2130969207;
        public static final int fontProviderPackage = 2130969208;
        public static final int fontProviderQuery = 2130969209;
        public static final int fontStyle = 2130969211;
        public static final int fontVariationSettings = 2130969212;
        public static final int fontWeight = 2130969213;
        public static final int ttcIndex = 2130970181;

        private attr() {}
    }

    /**
     * Boolean declarations.
     */
    public static final class bool {
        public static final int enable_system_alarm_service_default = 2131034117;
        public static final int enable_system_foreground_service_default = 2131034118;
        public static final int enable_system_job_service_default = 2131034119;
        public static final int workmanager_test_configuration = 2131034121;

        private bool() {}
    }

    /**
     * Color declarations.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131100561;
        public static final int notification_icon_bg_color = 2131100562;
        public static final int ripple_material_light = 2131100604;
        public static final int secondary_text_default_material_light = 2131100614;

        private color() {}
    }

    /**
     * Dimension declarations.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165341;
        public static final int compat_button_inset_vertical_material = 2131165342;
        public static final int compat_button_padding_horizontal_material = 2131165343;
        public static final int compat_button_padding_vertical_material = 2131165344;
        public static final int compat_control_corner_material = 2131165345;
        public static final int compat_notification_large_icon_max_height = 2131165346;
        public static final int compat_notification_large_icon_max_width = 2131165347;
        public static final int notification_action_icon_size = 2131166099;
        public static final int notification_action_text_size = 2131166100;
        public static final int notification_big_circle_margin = 2131166101;
        public static final int notification_content_margin_start = 2131166102;
        public static final int notification_large_icon_height = 2131166103;
        public static final int notification_large_icon_width = 2131166104;
        public static final int notification_main_column_padding_top = 2131166105;
        public static final int notification_media_narrow_margin = 2131166106;
        public static final int notification_right_icon_size = 2131166107;
        public static final int notification_right_side_padding_top = 2131166108;
        public static final int notification_small_icon_background_padding = 2131166109;
        public static final int notification_small_icon_size_as_large = 2131166110;
        public static final int notification_subtext_size = 2131166111;
        public static final int notification_top_pad = 2131166112;
        public static final int notification_top_pad_large_text = 2131166113;

        private dimen() {}
    }

    /**
     * Drawable declarations.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131231503;
        public static final int notification_bg = 2131231505;
        public static final int notification_bg_low = 2131231506;
        public static final int notification_bg_low_normal = 2131231507;
        public static final int notification_bg_low_pressed = 2131231508;
        public static final int notification_bg_normal = 2131231509;
        public static final int notification_bg_normal_pressed = 2131231510;
        public static final int notification_icon_background = 2131231512;
        public static final int notification_template_icon_bg = 2131231514;
        public static final int notification_template_icon_low_bg = 2131231515;
        public static final int notification_tile_bg = 2131231516;
        public static final int notify_panel_notification_icon_bg = 2131231517;

        private drawable() {}
    }

    /**
     * Id declarations.
     */
    public static final class id {
        public static final int accessibility_action_clickable_span = 2131427345;
        public static final int accessibility_custom_action_0 = 2131427346;
        public static final int accessibility_custom_action_1 = 2131427347;
        public static final int accessibility_custom_action_10 = 2131427348;
        public static final int accessibility_custom_action_11 = 2131427349;
        public static final int accessibility_custom_action_12 = 2131427350;
        public static final int accessibility_custom_action_13 = 2131427351;
        public static final int accessibility_custom_action_14 = 2131427352;
        public static final int accessibility_custom_action_15 = 2131427353;
        public static final int accessibility_custom_action_16 = 2131427354;
        public static final int accessibility_custom_action_17 = 2131427355;
        public static final int accessibility_custom_action_18 = 2131427356;
        public static final int accessibility_custom_action_19 = 2131427357;
        public static final int accessibility_custom_action_2 = 2131427358;
        public static final int accessibility_custom_action_20 = 2131427359;
        public static final int accessibility_custom_action_21 = 2131427360;
        public static final int accessibility_custom_action_22 = 2131427361;
        public static final int accessibility_custom_action_23 = 2131427362;
        public static final int accessibility_custom_action_24 = 2131427363;
        public static final int accessibility_custom_action_25 = 2131427364;
        public static final int accessibility_custom_action_26 = 2131427365;
        public static final int accessibility_custom_action_27 = 2131427366;
        public static final int accessibility_custom_action_28 = 2131427367;
        public static final int accessibility_custom_action_29 = 2131427368;
        public static final int accessibility_custom_action_3 = 2131427369;
        public static final int accessibility_custom_action_30 = 2131427370;
        public static final int accessibility_custom_action_31 = 2131427371;
        public static final int accessibility_custom_action_4 = 2131427372;
        public static final int accessibility_custom_action_5 = 2131427373;
        public static final int accessibility_custom_action_6 = 2131427374;
        public static final int accessibility_custom_action_7 = 2131427375;
        public static final int accessibility_custom_action_8 = 2131427376;
        public static final int accessibility_custom_action_9 = 2131427377;
        public static final int action_container = 2131427402;
        public static final int action_divider = 2131427404;
        public static final int action_image = 2131427411;
        public static final int action_text = 2131427449;
        public static final int actions = 2131427453;
        public static final int async = 2131427527;
        public static final int blocking = 2131427592;
        public static final int chronometer = 2131427797;
        public static final int dialog_button = 2131428047;
        public static final int forever = 2131428210;
        public static final int icon = 2131428338;
        public static final int icon_group = 2131428341;
        public static final int info = 2131428390;
        public static final int italic = 2131428416;
        public static final int line1 = 2131428489;
        public static final int line3 = 2131428490;
        public static final int normal = 2131428698;
        public static final int notification_background = 2131428705;
        public static final int notification_main_column = 2131428706;
        public static final int notification_main_column_container = 2131428707;
        public static final int right_icon = 2131429038;
        public static final int right_side = 2131429040;
        public static final int tag_accessibility_actions = 2131429284;
        public static final int tag_accessibility_clickable_spans = 2131429285;
        public static final int tag_accessibility_heading = 2131429286;
        public static final int tag_accessibility_pane_title = 2131429287;
        public static final int tag_screen_reader_focusable = 2131429292;
        public static final int tag_transition_group = 2131429295;
        public static final int tag_unhandled_key_event_manager = 2131429296;
        public static final int tag_unhandled_key_listeners = 2131429297;
        public static final int text = 2131429302;
        public static final int text2 = 2131429303;
        public static final int time = 2131429337;
        public static final int title = 2131429342;

        private id() {}
    }

    /**
     * Integer declarations.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131492947;

        private integer() {}
    }

    /**
     * Layout declarations.
     */
    public static final class layout {
        public static final int custom_dialog = 2131624048;
        public static final int notification_action = 2131624199;
        public static final int notification_action_tombstone = 2131624200;
        public static final int notification_template_custom_big = 2131624209;
        public static final int notification_template_icon_group = 2131624210;
        public static final int notification_template_part_chronometer = 2131624214;
        public static final int notification_template_part_time = 2131624215;

        private layout() {}
    }

    /**
     * String declarations.
     */
    public static final class string {
        public static final int app_name = 2132083067;
        public static final int status_bar_notification_info_overflow = 2132084438;

        private string() {}
    }

    /**
     * Style declarations.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132148953;
        public static final int TextAppearance_Compat_Notification_Info = 2132148954;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132148956;
        public static final int TextAppearance_Compat_Notification_Time = 2132148959;
        public static final int TextAppearance_Compat_Notification_Title = 2132148961;
        public static final int Widget_Compat_NotificationActionContainer = 2132149359;
        public static final int Widget_Compat_NotificationActionText = 2132149360;

        private style() {}
    }

    /**
     * Styleable declarations.
     */
    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968635,
                2130969347
        };
        public static final int[] FontFamily = {
                2130969203, 2130969204, 2130969205, 2130969206,
                2130969207, 2130969208, 2130969209, 2130969210
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969201, 2130969211, 2130969212,
                2130969213, 2130970181
        };
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int[] GradientColorItem = {
                16843173, 16844052
        };

        private styleable() {}
    }
}
