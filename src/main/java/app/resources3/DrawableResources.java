/*
 * Fixed int ids for drawable names, read statically. Several names here, such as
 * pi2_document_failed or pi2_selfie_fail, also appear in StringResources with different values, so
 * a constant must be taken from the class that matches the resource kind.
 */
package app.resources3;

public abstract class DrawableResources {

    /**
     * The nine p2_option_ icon ids run consecutively from 2131231522 to 2131231530.
     */
    public static final int p2_option_check_icon = 2131231522;
    public static final int p2_option_chevron_icon = 2131231523;
    public static final int p2_option_flag_icon = 2131231524;
    public static final int p2_option_globe_icon = 2131231525;
    public static final int p2_option_home_icon = 2131231526;
    public static final int p2_option_id_document_icon = 2131231527;
    public static final int p2_option_id_icon = 2131231528;
    public static final int p2_option_phone_icon = 2131231529;
    public static final int p2_option_user_icon = 2131231530;

    /**
     * From here on the ids are not consecutive, so no value can be derived from its neighbours.
     */
    public static final int pi2_document_failed = 2131231555;

    public static final int pi2_document_start_hero = 2131231556;

    public static final int pi2_edit_icon = 2131231558;

    public static final int pi2_ic_file_pdf = 2131231577;

    public static final int pi2_id_back_fail = 2131231583;

    public static final int pi2_id_front_fail = 2131231584;

    public static final int pi2_inquiry_failed = 2131231586;

    public static final int pi2_inquiry_start_hero = 2131231589;

    public static final int pi2_passport_nfc_start_hero = 2131231595;

    public static final int pi2_selfie_fail = 2131231603;

    public static final int pi2_shared_arrow_back_16 = 2131231604;

    public static final int pi2_shared_arrow_back_24 = 2131231605;

    public static final int pi2_shared_close_icon = 2131231606;


}
