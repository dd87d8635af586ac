/*
 * Reads the optional showRegularToolbar flag from a navigation Bundle, using false when the key is
 * absent. It exposes the flag with equals and hashCode based on its value.
 */
package app.conversations;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NumberComposeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NumberComposeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NumberComposeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NumberComposeFragmentArgs __result = new NumberComposeFragmentArgs();
    bundle.setClassLoader(NumberComposeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showRegularToolbar")) {
      boolean showRegularToolbar = bundle.getBoolean("showRegularToolbar");
      __result.arguments.put("showRegularToolbar", showRegularToolbar);
    } else {
      // Storing the default keeps the key always present, so the unboxing cast in
      // getShowRegularToolbar never meets null.
      __result.arguments.put("showRegularToolbar", false);
    }
    return __result;
  }

  public boolean getShowRegularToolbar() {
    return (boolean) arguments.get("showRegularToolbar");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NumberComposeFragmentArgs that = (NumberComposeFragmentArgs) object;
    // After fromBundle both sides always hold the key, so in practice only the flag comparison
    // below decides the result.
    if (arguments.containsKey("showRegularToolbar") != that.arguments.containsKey("showRegularToolbar")) {
      return false;
    }
    if (getShowRegularToolbar() != that.getShowRegularToolbar()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true hashes to 31 * 1 + 1 = 32 and false to 31.
    result = 31 * result + (getShowRegularToolbar() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NumberComposeFragmentArgs{"
        + "showRegularToolbar=" + getShowRegularToolbar()
        + "}";
  }
}
