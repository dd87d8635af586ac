package app.audio;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * Connection mode of a call session.
 */
public enum CallMode {
   PHONE,
   DIAGNOSTIC,
   DISCONNECTED;

   /**
    * Built once from values(), so getEntries() does not copy the array on each call.
    */
   private static final a_2 entries = b_2.a(values());

   @NotNull
   public static a_2 getEntries() {
      return entries;
   }
}
