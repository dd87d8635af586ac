/*
 * Carries one required navigation argument, a PhoneNumber under the key phoneNumber, between a
 * Bundle and typed code. fromBundle reads and checks a Bundle, Builder makes an instance from a
 * non-null number, and toBundle writes the value back as Parcelable or Serializable, whichever the
 * type implements. The value lives in a raw HashMap that equals, hashCode and toString all read
 * through getPhoneNumber.
 */
package app.ralrivio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.PhoneNumber;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RalriVioPromptArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key ever stored here is phoneNumber.
   */
  private final HashMap arguments = new HashMap();

  private RalriVioPromptArgs() {
  }

  private RalriVioPromptArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RalriVioPromptArgs fromBundle(@NonNull Bundle bundle) {
    RalriVioPromptArgs __result = new RalriVioPromptArgs();
    // The class loader is set before bundle.get so that a parcelled PhoneNumber can be rebuilt
    // from the Bundle.
    bundle.setClassLoader(RalriVioPromptArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      // This check runs at runtime; if PhoneNumber implements neither interface the Bundle cannot
      // hold it, so an UnsupportedOperationException is thrown instead.
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        PhoneNumber phoneNumber = (PhoneNumber) bundle.get("phoneNumber");
        if (phoneNumber == null) {
          throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("phoneNumber", phoneNumber);
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key and a null value are both rejected, so an instance from fromBundle always
      // holds a non-null number.
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public PhoneNumber getPhoneNumber() {
    return (PhoneNumber) arguments.get("phoneNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phoneNumber")) {
      PhoneNumber phoneNumber = (PhoneNumber) arguments.get("phoneNumber");
      // Parcelable is tried first, and a null value also takes this branch, since casting null
      // succeeds and putParcelable then stores null.
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || phoneNumber == null) {
        __result.putParcelable("phoneNumber", (Parcelable) Parcelable.class.cast(phoneNumber));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.putSerializable("phoneNumber", (Serializable) Serializable.class.cast(phoneNumber));
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RalriVioPromptArgs that = (RalriVioPromptArgs) object;
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    // Null-safe comparison: two instances are equal when both lack a number or when their numbers
    // are equal.
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with no number the hash is 31 * 1 + 0 = 31.
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RalriVioPromptArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + "}";
  }

  /**
   * The number is required up front, so build never yields an instance without it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PhoneNumber phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
    }

    @NonNull
    public RalriVioPromptArgs build() {
      RalriVioPromptArgs result = new RalriVioPromptArgs(arguments);
      return result;
    }
  }
}
