/*
 * Holds the eleven navigation arguments for the subscription-choosing screen in one untyped
 * HashMap keyed by argument name, and converts them to and from an Android Bundle and a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read every key in a fixed order and throw
 * IllegalArgumentException when a key is absent or, for countryCode only, when its value is null.
 * The typed getters cast the map values back out. toBundle and toSavedStateHandle write back
 * whichever keys the map holds, choosing Parcelable or Serializable storage by each object's
 * class. The nested Builder fills its own map through its constructors and setters, and build
 * copies that map into a new instance, so setter calls made afterwards do not reach an instance
 * already built.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.repository.AvailableTrialNumber;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ChooseSubscriptionFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value. A key stored with a null value stays distinct from
   * an absent key, and equals, toBundle and toSavedStateHandle tell the two apart through
   * containsKey.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two from* factories, which start from this empty map and put every key in
   * turn before returning the object.
   */
  private ChooseSubscriptionFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so later puts on the Builder leave
   * this object's keys and values unchanged. HashMap.putAll copies references, so the stored
   * objects and arrays themselves are shared, not cloned.
   */
  private ChooseSubscriptionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseSubscriptionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChooseSubscriptionFragmentArgs __result = new ChooseSubscriptionFragmentArgs();
    // Sets the class loader before any read so the Bundle can rebuild this app's own Parcelable
    // classes when it unparcels its contents; otherwise reading those values may fail to find
    // their classes.
    bundle.setClassLoader(ChooseSubscriptionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isExtend")) {
      boolean isExtend;
      // getBoolean is reached only after containsKey succeeded, so its false default for a missing
      // key never applies here.
      isExtend = bundle.getBoolean("isExtend");
      __result.arguments.put("isExtend", isExtend);
    } else {
      throw new IllegalArgumentException("Required argument \"isExtend\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = (String)bundle.getString("countryCode");
      // countryCode is the only argument declared non-null, so a key that is present but holds
      // null is rejected here as well as a missing key.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("number")) {
      String number;
      number = (String)bundle.getString("number");
      __result.arguments.put("number", number);
    } else {
      throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("name")) {
      String name;
      name = (String)bundle.getString("name");
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("availableNumber")) {
      AvailableNumber availableNumber;
      // This test inspects the declared class, not the stored value, so its outcome is the same on
      // every call. bundle.get returns whatever object sits under the key, and the cast throws
      // ClassCastException if that object has another type; a null value passes through.
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        availableNumber = (AvailableNumber) bundle.get("availableNumber");
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("availableNumber", availableNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"availableNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("availableTrialNumber")) {
      AvailableTrialNumber availableTrialNumber;
      if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
        // Same class-level check and unchecked read as for availableNumber.
        availableTrialNumber = (AvailableTrialNumber) bundle.get("availableTrialNumber");
      } else {
        throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("availableTrialNumber", availableTrialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"availableTrialNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("phoneNumber")) {
      PhoneNumber phoneNumber;
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        // Same class-level check as above; a null phoneNumber is accepted because only countryCode
        // is checked for null.
        phoneNumber = (PhoneNumber) bundle.get("phoneNumber");
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("disclaimerText")) {
      String disclaimerText;
      disclaimerText = (String)bundle.getString("disclaimerText");
      __result.arguments.put("disclaimerText", disclaimerText);
    } else {
      throw new IllegalArgumentException("Required argument \"disclaimerText\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numberGroup")) {
      NumberGroup numberGroup;
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || Serializable.class.isAssignableFrom(NumberGroup.class)) {
        // Same class-level check as above; the object is stored without copying.
        numberGroup = (NumberGroup) bundle.get("numberGroup");
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("numberGroup", numberGroup);
    } else {
      throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("packageGroupSubtitle")) {
      String packageGroupSubtitle;
      packageGroupSubtitle = (String)bundle.getString("packageGroupSubtitle");
      __result.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
    } else {
      throw new IllegalArgumentException("Required argument \"packageGroupSubtitle\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("subscriptionGroups")) {
      SubscriptionGroup[] subscriptionGroups;
      // getParcelableArray returns a Parcelable[] whose runtime type may be plain Parcelable[]
      // rather than SubscriptionGroup[], so a direct cast could throw ClassCastException. The
      // elements are copied into a new typed array instead.
      Parcelable[] __array = bundle.getParcelableArray("subscriptionGroups");
      if (__array != null) {
        subscriptionGroups = new SubscriptionGroup[__array.length];
        // System.arraycopy checks each element against the target component type and throws
        // ArrayStoreException for any element that is not a SubscriptionGroup. A zero-length array
        // gives a zero-length result.
        System.arraycopy(__array, 0, subscriptionGroups, 0, __array.length);
      } else {
        // A key present with a null array keeps null rather than being treated as missing.
        subscriptionGroups = null;
      }
      __result.arguments.put("subscriptionGroups", subscriptionGroups);
    } else {
      throw new IllegalArgumentException("Required argument \"subscriptionGroups\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseSubscriptionFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChooseSubscriptionFragmentArgs __result = new ChooseSubscriptionFragmentArgs();
    if (savedStateHandle.contains("isExtend")) {
      boolean isExtend;
      // The assignment unboxes the stored value, so this key must hold a non-null Boolean.
      isExtend = savedStateHandle.get("isExtend");
      __result.arguments.put("isExtend", isExtend);
    } else {
      throw new IllegalArgumentException("Required argument \"isExtend\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("countryCode")) {
      String countryCode;
      countryCode = savedStateHandle.get("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("number")) {
      String number;
      number = savedStateHandle.get("number");
      __result.arguments.put("number", number);
    } else {
      throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("name")) {
      String name;
      name = savedStateHandle.get("name");
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("availableNumber")) {
      AvailableNumber availableNumber;
      // The generic get returns the stored object cast to the declared type, without copying it.
      availableNumber = savedStateHandle.get("availableNumber");
      __result.arguments.put("availableNumber", availableNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"availableNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("availableTrialNumber")) {
      AvailableTrialNumber availableTrialNumber;
      availableTrialNumber = savedStateHandle.get("availableTrialNumber");
      __result.arguments.put("availableTrialNumber", availableTrialNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"availableTrialNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("phoneNumber")) {
      PhoneNumber phoneNumber;
      phoneNumber = savedStateHandle.get("phoneNumber");
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("disclaimerText")) {
      String disclaimerText;
      disclaimerText = savedStateHandle.get("disclaimerText");
      __result.arguments.put("disclaimerText", disclaimerText);
    } else {
      throw new IllegalArgumentException("Required argument \"disclaimerText\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("numberGroup")) {
      NumberGroup numberGroup;
      numberGroup = savedStateHandle.get("numberGroup");
      __result.arguments.put("numberGroup", numberGroup);
    } else {
      throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("packageGroupSubtitle")) {
      String packageGroupSubtitle;
      packageGroupSubtitle = savedStateHandle.get("packageGroupSubtitle");
      __result.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
    } else {
      throw new IllegalArgumentException("Required argument \"packageGroupSubtitle\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("subscriptionGroups")) {
      SubscriptionGroup[] subscriptionGroups;
      // The stored value is cast straight to SubscriptionGroup[], unlike fromBundle, which copies
      // the array element by element.
      subscriptionGroups = ((SubscriptionGroup[]) savedStateHandle.get("subscriptionGroups"));
      __result.arguments.put("subscriptionGroups", subscriptionGroups);
    } else {
      throw new IllegalArgumentException("Required argument \"subscriptionGroups\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Unboxes the stored Boolean. Every creation path puts this key, either as a primitive or as an
   * unboxed and reboxed value, so the lookup finds a non-null Boolean.
   */
  public boolean getIsExtend() {
    return (boolean) arguments.get("isExtend");
  }

  /**
   * Non-null for every instance, because the factories, the Builder constructor and setCountryCode
   * each reject null before storing it.
   */
  @NonNull
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  /**
   * May return null, since neither the factories nor the Builder reject a null number.
   */
  public String getNumber() {
    return (String) arguments.get("number");
  }

  public String getName() {
    return (String) arguments.get("name");
  }

  /**
   * Returns the stored object itself, not a copy, so changes made through it are seen by every
   * holder of this instance.
   */
  public AvailableNumber getAvailableNumber() {
    return (AvailableNumber) arguments.get("availableNumber");
  }

  public AvailableTrialNumber getAvailableTrialNumber() {
    return (AvailableTrialNumber) arguments.get("availableTrialNumber");
  }

  public PhoneNumber getPhoneNumber() {
    return (PhoneNumber) arguments.get("phoneNumber");
  }

  public String getDisclaimerText() {
    return (String) arguments.get("disclaimerText");
  }

  public NumberGroup getNumberGroup() {
    return (NumberGroup) arguments.get("numberGroup");
  }

  public String getPackageGroupSubtitle() {
    return (String) arguments.get("packageGroupSubtitle");
  }

  /**
   * Returns the stored array reference, so element changes by a caller show through this instance
   * and any Bundle made from it afterwards.
   */
  public SubscriptionGroup[] getSubscriptionGroups() {
    return (SubscriptionGroup[]) arguments.get("subscriptionGroups");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isExtend")) {
      boolean isExtend = (boolean) arguments.get("isExtend");
      // putBoolean stores the primitive, which fromBundle reads back with getBoolean.
      __result.putBoolean("isExtend", isExtend);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    }
    if (arguments.containsKey("number")) {
      String number = (String) arguments.get("number");
      __result.putString("number", number);
    }
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.putString("name", name);
    }
    if (arguments.containsKey("availableNumber")) {
      AvailableNumber availableNumber = (AvailableNumber) arguments.get("availableNumber");
      // A null value goes through putParcelable even for a Serializable class, because null needs
      // no serialization and Parcelable.class.cast(null) returns null. A non-null value uses
      // putParcelable when the class implements Parcelable, otherwise putSerializable, and a class
      // implementing neither throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || availableNumber == null) {
        __result.putParcelable("availableNumber", (Parcelable) Parcelable.class.cast(availableNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.putSerializable("availableNumber", (Serializable) Serializable.class.cast(availableNumber));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("availableTrialNumber")) {
      AvailableTrialNumber availableTrialNumber = (AvailableTrialNumber) arguments.get("availableTrialNumber");
      // Same branch order as availableNumber: Parcelable or null first, then Serializable, else an
      // exception.
      if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || availableTrialNumber == null) {
        __result.putParcelable("availableTrialNumber", (Parcelable) Parcelable.class.cast(availableTrialNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
        __result.putSerializable("availableTrialNumber", (Serializable) Serializable.class.cast(availableTrialNumber));
      } else {
        throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("phoneNumber")) {
      PhoneNumber phoneNumber = (PhoneNumber) arguments.get("phoneNumber");
      // Same Parcelable-or-null, then Serializable choice; the value is written under the name
      // fromBundle expects.
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || phoneNumber == null) {
        __result.putParcelable("phoneNumber", (Parcelable) Parcelable.class.cast(phoneNumber));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.putSerializable("phoneNumber", (Serializable) Serializable.class.cast(phoneNumber));
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("disclaimerText")) {
      String disclaimerText = (String) arguments.get("disclaimerText");
      __result.putString("disclaimerText", disclaimerText);
    }
    if (arguments.containsKey("numberGroup")) {
      NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
        // Same Parcelable-or-null, then Serializable choice as the other object arguments.
        __result.putParcelable("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
      } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
        __result.putSerializable("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("packageGroupSubtitle")) {
      String packageGroupSubtitle = (String) arguments.get("packageGroupSubtitle");
      __result.putString("packageGroupSubtitle", packageGroupSubtitle);
    }
    if (arguments.containsKey("subscriptionGroups")) {
      SubscriptionGroup[] subscriptionGroups = (SubscriptionGroup[]) arguments.get("subscriptionGroups");
      // Java array covariance lets a SubscriptionGroup[] pass as Parcelable[] without copying;
      // fromBundle reverses this with its element-by-element copy.
      __result.putParcelableArray("subscriptionGroups", (Parcelable[]) subscriptionGroups);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isExtend")) {
      boolean isExtend = (boolean) arguments.get("isExtend");
      __result.set("isExtend", isExtend);
    }
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.set("countryCode", countryCode);
    }
    if (arguments.containsKey("number")) {
      String number = (String) arguments.get("number");
      __result.set("number", number);
    }
    if (arguments.containsKey("name")) {
      String name = (String) arguments.get("name");
      __result.set("name", name);
    }
    if (arguments.containsKey("availableNumber")) {
      AvailableNumber availableNumber = (AvailableNumber) arguments.get("availableNumber");
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || availableNumber == null) {
        // Here the Parcelable or Serializable branch only fixes the static type of the value
        // passed to set; the same object reference is stored either way.
        __result.set("availableNumber", (Parcelable) Parcelable.class.cast(availableNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.set("availableNumber", (Serializable) Serializable.class.cast(availableNumber));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("availableTrialNumber")) {
      AvailableTrialNumber availableTrialNumber = (AvailableTrialNumber) arguments.get("availableTrialNumber");
      if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || availableTrialNumber == null) {
        __result.set("availableTrialNumber", (Parcelable) Parcelable.class.cast(availableTrialNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
        __result.set("availableTrialNumber", (Serializable) Serializable.class.cast(availableTrialNumber));
      } else {
        throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("phoneNumber")) {
      PhoneNumber phoneNumber = (PhoneNumber) arguments.get("phoneNumber");
      if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || phoneNumber == null) {
        __result.set("phoneNumber", (Parcelable) Parcelable.class.cast(phoneNumber));
      } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
        __result.set("phoneNumber", (Serializable) Serializable.class.cast(phoneNumber));
      } else {
        throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("disclaimerText")) {
      String disclaimerText = (String) arguments.get("disclaimerText");
      __result.set("disclaimerText", disclaimerText);
    }
    if (arguments.containsKey("numberGroup")) {
      NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
        __result.set("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
      } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
        __result.set("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("packageGroupSubtitle")) {
      String packageGroupSubtitle = (String) arguments.get("packageGroupSubtitle");
      __result.set("packageGroupSubtitle", packageGroupSubtitle);
    }
    if (arguments.containsKey("subscriptionGroups")) {
      SubscriptionGroup[] subscriptionGroups = (SubscriptionGroup[]) arguments.get("subscriptionGroups");
      // The typed array is stored as is, matching the direct cast that fromSavedStateHandle
      // applies when reading it back.
      __result.set("subscriptionGroups", subscriptionGroups);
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
    ChooseSubscriptionFragmentArgs that = (ChooseSubscriptionFragmentArgs) object;
    // Checking presence first separates an absent key from one stored with null, which the value
    // comparison alone would treat alike.
    if (arguments.containsKey("isExtend") != that.arguments.containsKey("isExtend")) {
      return false;
    }
    // Compares the unboxed booleans by value.
    if (getIsExtend() != that.getIsExtend()) {
      return false;
    }
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    // Compares by String.equals, so two separate strings with the same characters count as equal.
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
      return false;
    }
    if (getNumber() != null ? !getNumber().equals(that.getNumber()) : that.getNumber() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("availableNumber") != that.arguments.containsKey("availableNumber")) {
      return false;
    }
    if (getAvailableNumber() != null ? !getAvailableNumber().equals(that.getAvailableNumber()) : that.getAvailableNumber() != null) {
      return false;
    }
    if (arguments.containsKey("availableTrialNumber") != that.arguments.containsKey("availableTrialNumber")) {
      return false;
    }
    if (getAvailableTrialNumber() != null ? !getAvailableTrialNumber().equals(that.getAvailableTrialNumber()) : that.getAvailableTrialNumber() != null) {
      return false;
    }
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("disclaimerText") != that.arguments.containsKey("disclaimerText")) {
      return false;
    }
    if (getDisclaimerText() != null ? !getDisclaimerText().equals(that.getDisclaimerText()) : that.getDisclaimerText() != null) {
      return false;
    }
    if (arguments.containsKey("numberGroup") != that.arguments.containsKey("numberGroup")) {
      return false;
    }
    if (getNumberGroup() != null ? !getNumberGroup().equals(that.getNumberGroup()) : that.getNumberGroup() != null) {
      return false;
    }
    if (arguments.containsKey("packageGroupSubtitle") != that.arguments.containsKey("packageGroupSubtitle")) {
      return false;
    }
    if (getPackageGroupSubtitle() != null ? !getPackageGroupSubtitle().equals(that.getPackageGroupSubtitle()) : that.getPackageGroupSubtitle() != null) {
      return false;
    }
    if (arguments.containsKey("subscriptionGroups") != that.arguments.containsKey("subscriptionGroups")) {
      return false;
    }
    if (getSubscriptionGroups() != null ? !getSubscriptionGroups().equals(that.getSubscriptionGroups()) : that.getSubscriptionGroups() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsExtend() ? 1 : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getAvailableNumber() != null ? getAvailableNumber().hashCode() : 0);
    result = 31 * result + (getAvailableTrialNumber() != null ? getAvailableTrialNumber().hashCode() : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getDisclaimerText() != null ? getDisclaimerText().hashCode() : 0);
    result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
    result = 31 * result + (getPackageGroupSubtitle() != null ? getPackageGroupSubtitle().hashCode() : 0);
    // Arrays.hashCode hashes the array by its elements in order and returns 0 for a null array.
    result = 31 * result + Arrays.hashCode(getSubscriptionGroups());
    return result;
  }

  @Override
  public String toString() {
    // Reads each value through its getter, so null arguments print as the text null.
    return "ChooseSubscriptionFragmentArgs{"
        + "isExtend=" + getIsExtend()
        + ", countryCode=" + getCountryCode()
        + ", number=" + getNumber()
        + ", name=" + getName()
        + ", availableNumber=" + getAvailableNumber()
        + ", availableTrialNumber=" + getAvailableTrialNumber()
        + ", phoneNumber=" + getPhoneNumber()
        + ", disclaimerText=" + getDisclaimerText()
        + ", numberGroup=" + getNumberGroup()
        + ", packageGroupSubtitle=" + getPackageGroupSubtitle()
        + ", subscriptionGroups=" + getSubscriptionGroups()
        + "}";
  }

  /**
   * Collects arguments in its own map before build. One constructor sets all eleven at once, the
   * other starts from an existing instance's entries, and setters then replace single values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Puts isExtend before checking countryCode, but a null countryCode throws and the Builder is
     * never returned. Only countryCode is checked; every other argument, the array included, may
     * be null.
     */
    public Builder(boolean isExtend, @NonNull String countryCode, String number, String name,
        AvailableNumber availableNumber, AvailableTrialNumber availableTrialNumber,
        PhoneNumber phoneNumber, String disclaimerText, NumberGroup numberGroup,
        String packageGroupSubtitle, SubscriptionGroup[] subscriptionGroups) {
      this.arguments.put("isExtend", isExtend);
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      this.arguments.put("number", number);
      this.arguments.put("name", name);
      this.arguments.put("availableNumber", availableNumber);
      this.arguments.put("availableTrialNumber", availableTrialNumber);
      this.arguments.put("phoneNumber", phoneNumber);
      this.arguments.put("disclaimerText", disclaimerText);
      this.arguments.put("numberGroup", numberGroup);
      this.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
      this.arguments.put("subscriptionGroups", subscriptionGroups);
    }

    public Builder(@NonNull ChooseSubscriptionFragmentArgs original) {
      // Copies the instance's entries, so the Builder starts with the same eleven keys and later
      // setters do not change the original instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ChooseSubscriptionFragmentArgs build() {
      ChooseSubscriptionFragmentArgs result = new ChooseSubscriptionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsExtend(boolean isExtend) {
      this.arguments.put("isExtend", isExtend);
      return this;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      // Keeps the same non-null rule as the constructor, so the Builder's map never holds a null
      // countryCode.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public Builder setNumber(String number) {
      // Replaces any earlier value and returns this Builder so calls can be chained; null is
      // accepted.
      this.arguments.put("number", number);
      return this;
    }

    @NonNull
    public Builder setName(String name) {
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public Builder setAvailableNumber(AvailableNumber availableNumber) {
      // Stores the object reference as given; the built instance and the Builder then share it.
      this.arguments.put("availableNumber", availableNumber);
      return this;
    }

    @NonNull
    public Builder setAvailableTrialNumber(AvailableTrialNumber availableTrialNumber) {
      this.arguments.put("availableTrialNumber", availableTrialNumber);
      return this;
    }

    @NonNull
    public Builder setPhoneNumber(PhoneNumber phoneNumber) {
      this.arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @NonNull
    public Builder setDisclaimerText(String disclaimerText) {
      this.arguments.put("disclaimerText", disclaimerText);
      return this;
    }

    @NonNull
    public Builder setNumberGroup(NumberGroup numberGroup) {
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    public Builder setPackageGroupSubtitle(String packageGroupSubtitle) {
      this.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
      return this;
    }

    @NonNull
    public Builder setSubscriptionGroups(SubscriptionGroup[] subscriptionGroups) {
      // Stores the array reference as given, so later edits to its elements show through in every
      // instance built from this Builder.
      this.arguments.put("subscriptionGroups", subscriptionGroups);
      return this;
    }

    /**
     * Reads the Builder's current value, reflecting any setters called since construction; the key
     * is always present because both constructors put it.
     */
    public boolean getIsExtend() {
      return (boolean) arguments.get("isExtend");
    }

    @NonNull
    public String getCountryCode() {
      // Non-null, because the constructor and setCountryCode both reject null before storing.
      return (String) arguments.get("countryCode");
    }

    public String getNumber() {
      return (String) arguments.get("number");
    }

    public String getName() {
      return (String) arguments.get("name");
    }

    public AvailableNumber getAvailableNumber() {
      return (AvailableNumber) arguments.get("availableNumber");
    }

    public AvailableTrialNumber getAvailableTrialNumber() {
      return (AvailableTrialNumber) arguments.get("availableTrialNumber");
    }

    public PhoneNumber getPhoneNumber() {
      return (PhoneNumber) arguments.get("phoneNumber");
    }

    public String getDisclaimerText() {
      return (String) arguments.get("disclaimerText");
    }

    public NumberGroup getNumberGroup() {
      return (NumberGroup) arguments.get("numberGroup");
    }

    public String getPackageGroupSubtitle() {
      return (String) arguments.get("packageGroupSubtitle");
    }

    public SubscriptionGroup[] getSubscriptionGroups() {
      // Returns the stored array reference itself rather than a copy.
      return (SubscriptionGroup[]) arguments.get("subscriptionGroups");
    }
  }
}
