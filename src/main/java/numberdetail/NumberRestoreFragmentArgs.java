/*
 * Navigation arguments for a restore screen, carrying one required PhoneNumber under the key
 * "number". fromBundle reads and checks it from a Bundle, Builder sets it from code, and toBundle
 * writes it back as a Parcelable or Serializable. The value lives in a private map, so equals,
 * hashCode and toString all read it through getNumber.
 */
package numberdetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.alleren.base.repository.database.entities.PhoneNumber;

import java.io.Serializable;
import java.util.HashMap;

public class NumberRestoreFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Only "number" is ever stored here, and it is never null once set
   * through fromBundle or Builder.
   */
  private final HashMap arguments = new HashMap();

  private NumberRestoreFragmentArgs() {
  }

  private NumberRestoreFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NumberRestoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NumberRestoreFragmentArgs __result = new NumberRestoreFragmentArgs();
    // The class loader is set first so the bundle can unpack a PhoneNumber that the framework's
    // loader may not know.
    bundle.setClassLoader(NumberRestoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("number")) {
      // This tests the class, not the value, so it fails only if PhoneNumber implements neither
      // interface.
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        PhoneNumber number = (PhoneNumber) bundle.get("number");
        if (number != null) {
          __result.arguments.put("number", number);
        } else {
          throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
        }
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key and a null value both throw IllegalArgumentException, so a returned instance
      // always holds a number.
      throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public PhoneNumber getNumber() {
    return (PhoneNumber) arguments.get("number");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("number")) {
      PhoneNumber number = (PhoneNumber) arguments.get("number");
      // A null value would go through putParcelable, but neither fromBundle nor Builder ever
      // stores one.
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || number == null) {
        __result.putParcelable("number", (Parcelable) Parcelable.class.cast(number));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.putSerializable("number", (Serializable) Serializable.class.cast(number));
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
    NumberRestoreFragmentArgs that = (NumberRestoreFragmentArgs) object;
    // Key presence is compared before the value, because getNumber returns null both when the key
    // is absent and when it maps to null.
    if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
      return false;
    }
    if (getNumber() != null ? !getNumber().equals(that.getNumber()) : that.getNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With no number the hash is 31 * 1 + 0 = 31; otherwise it is 31 plus the number's hash.
    result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NumberRestoreFragmentArgs{"
        + "number=" + getNumber()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected here, so build always yields args that hold a number.
     */
    public Builder(PhoneNumber number) {
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("number", number);
    }

    @NonNull
    public NumberRestoreFragmentArgs build() {
      NumberRestoreFragmentArgs result = new NumberRestoreFragmentArgs(arguments);
      return result;
    }
  }
}
