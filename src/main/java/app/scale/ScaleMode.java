package app.scale;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * Declaration order fixes ordinal() and the order of values(). Reordering constants changes both.
 */
public enum ScaleMode {
  Fit,
  Crop,
  FillBounds;

  /**
   * Built once from values() when the class initializes, and shared by every call to getEntries.
   */
  private static final a_2 $ENTRIES = b_2.a(values());

  @NotNull
  public static a_2 getEntries() {
    return $ENTRIES;
  }
}
