/*
 * Carries the five navigation arguments of the address info screen in one string-keyed map: an
 * available number, a phone number, a country code string, a cancellation-confirmation flag and a
 * purchase flow type. Arguments come in through fromBundle or fromSavedStateHandle, or are
 * assembled with the nested Builder. They go out again through toBundle or toSavedStateHandle
 * under the same five keys. The read and write paths replace an absent key with a default: null
 * for the three object arguments, true for confirmCancellation and PurchaseFlowType.DEPENDENT for
 * flowType. flowType is the only argument rejected when null.
 */
package com.alleren.base.purchases.packages.numbers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.alleren.base.purchases.PurchaseFlowType;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;

import java.io.Serializable;
import java.util.HashMap;

public class AddressInfoFragmentArgs implements NavArgs {
  /**
   * Holds each argument under its key name, so every getter casts. A key that is absent differs
   * from a key mapped to null, and equals checks that difference separately from the values.
   */
  private final HashMap arguments = new HashMap();

  private AddressInfoFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so a Builder changed after build does
   * not alter the built arguments.
   */
  private AddressInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressInfoFragmentArgs __result = new AddressInfoFragmentArgs();
    // Sets the class loader before any read so the bundle can rebuild the app's own Parcelable or
    // Serializable classes, such as AvailableNumber, when it unmarshals them.
    bundle.setClassLoader(AddressInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("availableNumber")) {
      // The check is on the declared class, not on the value, so it gives the same answer on every
      // call. The throwing branch runs only if AvailableNumber is neither Parcelable nor
      // Serializable.
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        // bundle.get returns whatever was stored, so a null stored under the key passes through
        // and is kept as null.
        AvailableNumber availableNumber = (AvailableNumber) bundle.get("availableNumber");
        __result.arguments.put("availableNumber", availableNumber);
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is stored as an explicit null, so after fromBundle the map always holds all
      // five keys.
      __result.arguments.put("availableNumber", null);
    }
    if (bundle.containsKey("phoneNumber")) {
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        PhoneNumber phoneNumber = (PhoneNumber) bundle.get("phoneNumber");
        __result.arguments.put("phoneNumber", phoneNumber);
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("phoneNumber", null);
    }
    if (bundle.containsKey("countryCodeString")) {
      String countryCodeString = bundle.getString("countryCodeString");
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      __result.arguments.put("countryCodeString", null);
    }
    if (bundle.containsKey("confirmCancellation")) {
      boolean confirmCancellation = bundle.getBoolean("confirmCancellation");
      __result.arguments.put("confirmCancellation", confirmCancellation);
    } else {
      // Default when the bundle carries nothing: cancellation is confirmed unless the bundle
      // explicitly holds false.
      __result.arguments.put("confirmCancellation", true);
    }
    if (bundle.containsKey("flowType")) {
      if(Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        PurchaseFlowType flowType = (PurchaseFlowType) bundle.get("flowType");
        // Unlike the other object arguments, flowType may be absent but not present with null. An
        // explicit null fails here instead of reaching getFlowType, which is declared non-null.
        if (flowType == null) {
          throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("flowType", flowType);
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent flowType falls back to DEPENDENT. For example, a bundle holding only
      // "countryCodeString" yields DEPENDENT with confirmCancellation true and both number
      // arguments null.
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressInfoFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle for a SavedStateHandle, with the same defaults and the same null check on
    // flowType. It reads each value with a plain cast, with no Parcelable or Serializable type
    // checks and no class loader setup.
    AddressInfoFragmentArgs __result = new AddressInfoFragmentArgs();
    if (savedStateHandle.contains("availableNumber")) {
      AvailableNumber availableNumber = (AvailableNumber) savedStateHandle.get("availableNumber");
      __result.arguments.put("availableNumber", availableNumber);
    } else {
      __result.arguments.put("availableNumber", null);
    }
    if (savedStateHandle.contains("phoneNumber")) {
      PhoneNumber phoneNumber = (PhoneNumber) savedStateHandle.get("phoneNumber");
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      __result.arguments.put("phoneNumber", null);
    }
    if (savedStateHandle.contains("countryCodeString")) {
      String countryCodeString = (String) savedStateHandle.get("countryCodeString");
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      __result.arguments.put("countryCodeString", null);
    }
    if (savedStateHandle.contains("confirmCancellation")) {
      boolean confirmCancellation = (boolean) savedStateHandle.get("confirmCancellation");
      __result.arguments.put("confirmCancellation", confirmCancellation);
    } else {
      __result.arguments.put("confirmCancellation", true);
    }
    if (savedStateHandle.contains("flowType")) {
      PurchaseFlowType flowType = (PurchaseFlowType) savedStateHandle.get("flowType");
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("flowType", flowType);
    } else {
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public AvailableNumber getAvailableNumber() {
    return (AvailableNumber) arguments.get("availableNumber");
  }

  @SuppressWarnings("unchecked")
  public PhoneNumber getPhoneNumber() {
    return (PhoneNumber) arguments.get("phoneNumber");
  }

  @SuppressWarnings("unchecked")
  public String getCountryCodeString() {
    return (String) arguments.get("countryCodeString");
  }

  @SuppressWarnings("unchecked")
  public boolean getConfirmCancellation() {
    // Unboxes the stored Boolean; fromBundle and fromSavedStateHandle always store one, defaulting
    // to true.
    return (boolean) arguments.get("confirmCancellation");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PurchaseFlowType getFlowType() {
    return (PurchaseFlowType) arguments.get("flowType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes all five keys even when the map lacks some, filling the gaps with the same defaults
    // that fromBundle applies. As a result, toBundle followed by fromBundle gives back the same
    // values.
    Bundle __result = new Bundle();
    if (arguments.containsKey("availableNumber")) {
      // A null value takes the putParcelable branch whatever the declared type, because a null
      // reference can be cast to Parcelable and stored without knowing its class. Non-null values
      // go to putParcelable or putSerializable depending on which interface the class implements.
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || arguments.get("availableNumber") == null) {
        __result.putParcelable("availableNumber", Parcelable.class.cast(arguments.get("availableNumber")));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.putSerializable("availableNumber", Serializable.class.cast(arguments.get("availableNumber")));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is written as null under the same name, so every key is present in the
      // output bundle.
      __result.putSerializable("availableNumber", null);
    }
    if (arguments.containsKey("phoneNumber")) {
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || arguments.get("phoneNumber") == null) {
        __result.putParcelable("phoneNumber", Parcelable.class.cast(arguments.get("phoneNumber")));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.putSerializable("phoneNumber", Serializable.class.cast(arguments.get("phoneNumber")));
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("phoneNumber", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      __result.putString("countryCodeString", (String) arguments.get("countryCodeString"));
    } else {
      __result.putString("countryCodeString", null);
    }
    if (arguments.containsKey("confirmCancellation")) {
      boolean confirmCancellation = (boolean) arguments.get("confirmCancellation");
      __result.putBoolean("confirmCancellation", confirmCancellation);
    } else {
      __result.putBoolean("confirmCancellation", true);
    }
    if (arguments.containsKey("flowType")) {
      if(Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || arguments.get("flowType") == null) {
        __result.putParcelable("flowType", Parcelable.class.cast(arguments.get("flowType")));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.putSerializable("flowType", Serializable.class.cast(arguments.get("flowType")));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The DEPENDENT default is written with putSerializable, while a stored value goes through
      // the Parcelable check first. Either way, fromBundle reads it back with bundle.get.
      __result.putSerializable("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same branching and defaults as toBundle, but stores every value with set. The cast
    // to Parcelable or Serializable only confirms the type before storing.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("availableNumber")) {
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || arguments.get("availableNumber") == null) {
        __result.set("availableNumber", Parcelable.class.cast(arguments.get("availableNumber")));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.set("availableNumber", Serializable.class.cast(arguments.get("availableNumber")));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("availableNumber", null);
    }
    if (arguments.containsKey("phoneNumber")) {
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || arguments.get("phoneNumber") == null) {
        __result.set("phoneNumber", Parcelable.class.cast(arguments.get("phoneNumber")));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.set("phoneNumber", Serializable.class.cast(arguments.get("phoneNumber")));
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("phoneNumber", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      __result.set("countryCodeString", (String) arguments.get("countryCodeString"));
    } else {
      __result.set("countryCodeString", null);
    }
    if (arguments.containsKey("confirmCancellation")) {
      boolean confirmCancellation = (boolean) arguments.get("confirmCancellation");
      __result.set("confirmCancellation", confirmCancellation);
    } else {
      __result.set("confirmCancellation", true);
    }
    if (arguments.containsKey("flowType")) {
      if(Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || arguments.get("flowType") == null) {
        __result.set("flowType", Parcelable.class.cast(arguments.get("flowType")));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.set("flowType", Serializable.class.cast(arguments.get("flowType")));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("flowType", PurchaseFlowType.DEPENDENT);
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
    AddressInfoFragmentArgs that = (AddressInfoFragmentArgs) object;
    // Two instances are equal only when each key is present in both or absent in both, and the
    // values match. For example, an instance built from an empty Builder differs from one read
    // from an empty bundle, because the latter holds all five keys with defaults; this check
    // returns false before any value is compared.
    if (arguments.containsKey("availableNumber") != that.arguments.containsKey("availableNumber")) {
      return false;
    }
    if (getAvailableNumber() != null ? !getAvailableNumber().equals(that.getAvailableNumber()) : that.getAvailableNumber() != null) {
      return false;
    }
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("countryCodeString") != that.arguments.containsKey("countryCodeString")) {
      return false;
    }
    if (getCountryCodeString() != null ? !getCountryCodeString().equals(that.getCountryCodeString()) : that.getCountryCodeString() != null) {
      return false;
    }
    if (arguments.containsKey("confirmCancellation") != that.arguments.containsKey("confirmCancellation")) {
      return false;
    }
    if (getConfirmCancellation() != that.getConfirmCancellation()) {
      return false;
    }
    if (arguments.containsKey("flowType") != that.arguments.containsKey("flowType")) {
      return false;
    }
    if (getFlowType() != null ? !getFlowType().equals(that.getFlowType()) : that.getFlowType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses only the values, not key presence, so two instances that equals separates by presence
    // alone can still share a hash, which the equals contract allows. Example with every object
    // argument null and confirmCancellation true: result goes 31, 961, 29791, 923522, then
    // 28629182. Overflow on larger values wraps silently.
    int result = 1;
    result = 31 * result + (getAvailableNumber() != null ? getAvailableNumber().hashCode() : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
    result = 31 * result + (getConfirmCancellation() ? 1 : 0);
    result = 31 * result + (getFlowType() != null ? getFlowType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressInfoFragmentArgs{"
        + "availableNumber=" + getAvailableNumber()
        + ", phoneNumber=" + getPhoneNumber()
        + ", countryCodeString=" + getCountryCodeString()
        + ", confirmCancellation=" + getConfirmCancellation()
        + ", flowType=" + getFlowType()
        + "}";
  }

  /**
   * Collects arguments for build. Unlike fromBundle, it fills in no defaults, so an argument that
   * is never set stays absent from the built map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull AddressInfoFragmentArgs original) {
      // Copies the original's entries, keeping which keys are absent, so edits made here leave the
      // original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressInfoFragmentArgs build() {
      // The constructor copies the map, so this Builder can keep being changed and reused without
      // affecting the returned instance.
      AddressInfoFragmentArgs result = new AddressInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAvailableNumber(AvailableNumber availableNumber) {
      this.arguments.put("availableNumber", availableNumber);
      return this;
    }

    @NonNull
    public Builder setPhoneNumber(PhoneNumber phoneNumber) {
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public Builder setCountryCodeString(String countryCodeString) {
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    @NonNull
    public Builder setConfirmCancellation(boolean confirmCancellation) {
      this.arguments.put("confirmCancellation", confirmCancellation);
      return this;
    }

    @NonNull
    public Builder setFlowType(@NonNull PurchaseFlowType flowType) {
      // The @NonNull annotation is not enforced at runtime, so this check is what keeps a null
      // flowType out of the map; the other object setters accept null.
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("flowType", flowType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public AvailableNumber getAvailableNumber() {
      return (AvailableNumber) arguments.get("availableNumber");
    }

    @SuppressWarnings("unchecked")
    public PhoneNumber getPhoneNumber() {
      return (PhoneNumber) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    public String getCountryCodeString() {
      return (String) arguments.get("countryCodeString");
    }

    @SuppressWarnings("unchecked")
    public boolean getConfirmCancellation() {
      return (boolean) arguments.get("confirmCancellation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PurchaseFlowType getFlowType() {
      return (PurchaseFlowType) arguments.get("flowType");
    }
  }
}
