/*
 * Seven recorder states, plus a read-only list of entries built once from values() and returned by
 * getEntries.
 */
package app.recording;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * States of the voice recorder.
 */
public enum RecorderState {
  INITIALIZING,
  NOT_READY,
  READY,
  RECORDING,
  SAVING,
  SAVED,
  ERROR;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  @NotNull
  public static EnumEntries<RecorderState> getEntries() {
    return $ENTRIES;
  }
}
