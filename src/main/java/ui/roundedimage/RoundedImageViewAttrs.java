/*
 * Pairs an array of attribute IDs, RoundedImageView, with named int constants, each giving the
 * position of one attribute in that array. For example, RoundedImageView_riv_oval is 13 and
 * selects the fourteenth entry. The constants run without gaps from 0 to 17.
 */
package ui.roundedimage;

public abstract class RoundedImageViewAttrs {
  public static final int RoundedImageView_android_scaleType = 0;

  public static final int RoundedImageView_border_color = 1;

  public static final int RoundedImageView_border_width = 2;

  public static final int RoundedImageView_corner_radius = 3;

  public static final int RoundedImageView_is_oval = 4;

  public static final int RoundedImageView_riv_border_color = 5;

  public static final int RoundedImageView_riv_border_width = 6;

  public static final int RoundedImageView_riv_corner_radius = 7;

  public static final int RoundedImageView_riv_corner_radius_bottom_left = 8;

  public static final int RoundedImageView_riv_corner_radius_bottom_right = 9;

  public static final int RoundedImageView_riv_corner_radius_top_left = 10;

  public static final int RoundedImageView_riv_corner_radius_top_right = 11;

  public static final int RoundedImageView_riv_mutate_background = 12;

  public static final int RoundedImageView_riv_oval = 13;

  public static final int RoundedImageView_riv_tile_mode = 14;

  public static final int RoundedImageView_riv_tile_mode_x = 15;

  public static final int RoundedImageView_riv_tile_mode_y = 16;

  public static final int RoundedImageView_round_background = 17;

  /**
   * Holds 18 entries, one for each index constant from 0 to 17. Inserting or reordering an entry
   * shifts every later position, and the constants after it must then be renumbered to match.
   */
  public static final int[] RoundedImageView = new int[] { 16843037, 2130968724, 2130968725, 2130968980, 2130969308, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969831 };
}
