/*
 * Three registration states, None, Registered and Ongoing, exposed in declaration order through an
 * entries list built once.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RegistrationState2 {
   None,
   Registered,
   Ongoing;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return entries;
   }
}
