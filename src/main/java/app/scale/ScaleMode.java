/*
 * Three scale choices, returned by getEntries() in declaration order Fit, Crop, FillBounds from a
 * list built once when the enum loads.
 */
package app.scale;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScaleMode {
  Fit,
  Crop,
  FillBounds;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  @NotNull
  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
