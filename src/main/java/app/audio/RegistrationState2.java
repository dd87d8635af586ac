package app.audio;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * SIP registration state; None is the state with no registration.
 */
public enum RegistrationState2 {
   None,
   Registered,
   Ongoing;

   private static final a_2 entries = b_2.a(values());

   @NotNull
   public static a_2 getEntries() {
      return entries;
   }
}
