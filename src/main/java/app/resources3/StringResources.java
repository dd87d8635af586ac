/*
 * Fixed int ids for string names, read statically. Many names match entries in DrawableResources,
 * such as pi2_selfie_fail or the pi2_option_ icons, but the values differ, so each constant only
 * works with string lookups.
 */
package app.resources3;

public abstract class StringResources {
    public static final int pi2_document_failed = 2132017165;

    public static final int pi2_document_start_hero = 2132017168;

    /**
     * The five pi2_government_id_nfc_scan_ ids run consecutively from 2132017169 to 2132017173.
     */
    public static final int pi2_government_id_nfc_scan_back_closed = 2132017169;

    public static final int pi2_government_id_nfc_scan_back_then_front = 2132017170;

    public static final int pi2_government_id_nfc_scan_front_closed = 2132017171;

    public static final int pi2_government_id_nfc_scan_id_card = 2132017172;

    public static final int pi2_government_id_nfc_scan_photo_page = 2132017173;

    public static final int pi2_id_back_fail = 2132017175;

    public static final int pi2_id_front_fail = 2132017176;

    public static final int pi2_id_scan_loading = 2132017178;

    public static final int pi2_inquiry_failed = 2132017180;

    public static final int pi2_inquiry_start_hero = 2132017181;

    public static final int pi2_inquiry_successanimation = 2132017182;

    public static final int pi2_nfc_tap = 2132017184;

    /**
     * The nine pi2_option_ ids run consecutively from 2132017185 to 2132017193, in the same name
     * order as the p2_option_ drawables.
     */
    public static final int pi2_option_check_icon = 2132017185;

    public static final int pi2_option_chevron_icon = 2132017186;

    public static final int pi2_option_flag_icon = 2132017187;

    public static final int pi2_option_globe_icon = 2132017188;

    public static final int pi2_option_home_icon = 2132017189;

    public static final int pi2_option_id_document_icon = 2132017190;

    public static final int pi2_option_id_icon = 2132017191;

    public static final int pi2_option_phone_icon = 2132017192;

    public static final int pi2_option_user_icon = 2132017193;

    /**
     * The four pi2_passport_nfc_ ids that follow also run consecutively, from 2132017194 to
     * 2132017197.
     */
    public static final int pi2_passport_nfc_check = 2132017194;

    public static final int pi2_passport_nfc_scan_hero = 2132017195;

    public static final int pi2_passport_nfc_scan_ready_hero = 2132017196;

    public static final int pi2_passport_nfc_start_hero = 2132017197;

    public static final int pi2_selfie_fail = 2132017200;
}
