/*
 * Enum of three call modes, with its constants exposed in declaration order through an entries
 * list built once at class initialization.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallMode {
   PHONE,
   DIAGNOSTIC,
   DISCONNECTED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return entries;
   }
}
