package app.recording;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * States of the voice recorder.
 */
public enum RecorderState {
  /**
   * Ordinal order follows the recorder lifecycle and must stay stable if ordinals are used.
   */
  INITIALIZING,
  NOT_READY,
  READY,
  RECORDING,
  SAVING,
  SAVED,
  ERROR;

  /**
   * Built once from values() so getEntries does not copy the array on each call.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

  @NotNull
  public static EnumEntries<RecorderState> getEntries() {
    return $ENTRIES;
  }
}
