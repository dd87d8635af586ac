/*
 * Reads the change-password screen's single required navigation argument out of a Bundle and holds
 * it for the fragment. The constructor is private, so fromBundle is the only way to get an
 * instance. It checks the entry and stores it in the arguments map, which the getter, equals,
 * hashCode and toString all read. The bundle key and the map key are the same string.
 */
package app.changepassword;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.core.app.navigation.arguments.ChangePasswordViewTypeArgument;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ChangePasswordFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChangePasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ChangePasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangePasswordFragmentArgs __result = new ChangePasswordFragmentArgs();
    // Setting the class loader first lets the bundle unmarshal a Parcelable or Serializable value
    // of an app class; without it the get below may not find ChangePasswordViewTypeArgument.
    bundle.setClassLoader(ChangePasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ChangePasswordFragmentArgs")) {
      // This tests the argument's class, not the value, so it either always passes or always
      // throws.
      if (!Parcelable.class.isAssignableFrom(ChangePasswordViewTypeArgument.class) && !Serializable.class.isAssignableFrom(ChangePasswordViewTypeArgument.class)) {
        throw new UnsupportedOperationException(ChangePasswordViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ChangePasswordViewTypeArgument changePasswordFragmentArgs = (ChangePasswordViewTypeArgument) bundle.get("ChangePasswordFragmentArgs");
      // A present key with a null value is rejected just like a missing key, so the getter never
      // returns null on an instance built by fromBundle.
      if (changePasswordFragmentArgs == null) {
        throw new IllegalArgumentException("Argument \"ChangePasswordFragmentArgs\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ChangePasswordFragmentArgs", changePasswordFragmentArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"ChangePasswordFragmentArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ChangePasswordViewTypeArgument getChangePasswordFragmentArgs() {
    return (ChangePasswordViewTypeArgument) arguments.get("ChangePasswordFragmentArgs");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChangePasswordFragmentArgs that = (ChangePasswordFragmentArgs) object;
    if (arguments.containsKey("ChangePasswordFragmentArgs") != that.arguments.containsKey("ChangePasswordFragmentArgs")) {
      return false;
    }
    if (getChangePasswordFragmentArgs() != null ? !getChangePasswordFragmentArgs().equals(that.getChangePasswordFragmentArgs()) : that.getChangePasswordFragmentArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null argument this gives 31 * 1 + 0 = 31; otherwise it is 31 plus the argument's own
    // hash.
    result = 31 * result + (getChangePasswordFragmentArgs() != null ? getChangePasswordFragmentArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePasswordFragmentArgs{"
        + "ChangePasswordFragmentArgs=" + getChangePasswordFragmentArgs()
        + "}";
  }
}
