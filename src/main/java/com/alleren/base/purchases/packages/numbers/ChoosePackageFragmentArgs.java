/*
 * Holds the arguments of the choose-package screen in one name-keyed map and converts them to and
 * from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read nine keys in a
 * fixed order. For absent optional keys they store null, false, "Hello" or
 * PurchaseFlowType.DEPENDENT. They throw IllegalArgumentException when "number" or "name" is
 * missing, or when a non-null key holds null. The typed getters cast values back out of the map.
 * toBundle and toSavedStateHandle write the map out again and use the same defaults for absent
 * keys. The nested Builder fills a map from a number and name, or from a copy of existing
 * arguments, and build() copies that map into a new instance.
 */
package com.alleren.base.purchases.packages.numbers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.purchases.PurchaseFlowType;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.repository.http.entities.NumberGroup;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No method of this class changes the map after construction. Only the private constructors and
 * the static factories fill it, so an instance holds whatever values it was built with.
 */
public class ChoosePackageFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Values are held as Object, so each getter casts. A key
   * can be present with a null value, and equals() tells that apart from an absent key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; the static factories then put every key themselves.
   */
  private ChoosePackageFragmentArgs() {
  }

  /**
   * Used only by Builder.build().
   */
  private ChoosePackageFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so Builder setter calls made after build() do not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each argument from the bundle. It fails fast on the first required key that is missing,
   * and stores an explicit entry for every optional key, so the returned map always has all nine
   * keys.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ChoosePackageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChoosePackageFragmentArgs __result = new ChoosePackageFragmentArgs();
    // Set before any read, so that Parcelable values such as CountryCode are unmarshalled with
    // this app's class loader rather than the framework default.
    bundle.setClassLoader(ChoosePackageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("countryCode")) {
      // The check is on the declared class and not on the value, so it gives the same answer on
      // every call. An enum passes it because every Java enum is Serializable.
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || Serializable.class.isAssignableFrom(CountryCode.class)) {
        // bundle.get returns whatever object is stored. A value of another type under this key
        // fails here with ClassCastException.
        CountryCode countryCode = (CountryCode) bundle.get("countryCode");
        __result.arguments.put("countryCode", countryCode);
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent optional object argument becomes an explicit null entry rather than a missing
      // key. This matters for equals(), which compares key presence.
      __result.arguments.put("countryCode", null);
    }
    if (bundle.containsKey("countryCodeString")) {
      String countryCodeString;
      // getString returns null both for a stored null and for a value of a non-String type, so
      // countryCodeString may be null either way.
      countryCodeString = bundle.getString("countryCodeString");
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      __result.arguments.put("countryCodeString", null);
    }
    if (bundle.containsKey("number")) {
      String number;
      number = bundle.getString("number");
      // A present key holding null is rejected, just as a missing key is. The same null also
      // reaches here when the stored value is not a String.
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("number", number);
    } else {
      // "number" and "name" have no default. A bundle without them cannot produce arguments at
      // all.
      throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("availableNumber")) {
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        AvailableNumber availableNumber = (AvailableNumber) bundle.get("availableNumber");
        __result.arguments.put("availableNumber", availableNumber);
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("availableNumber", null);
    }
    if (bundle.containsKey("numberGroup")) {
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || Serializable.class.isAssignableFrom(NumberGroup.class)) {
        NumberGroup numberGroup = (NumberGroup) bundle.get("numberGroup");
        __result.arguments.put("numberGroup", numberGroup);
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("numberGroup", null);
    }
    if (bundle.containsKey("isExtend")) {
      boolean isExtend;
      // getBoolean yields false when the stored value is not a boolean, so a mistyped entry reads
      // the same as an explicit false.
      isExtend = bundle.getBoolean("isExtend");
      __result.arguments.put("isExtend", isExtend);
    } else {
      __result.arguments.put("isExtend", false);
    }
    if (bundle.containsKey("test")) {
      String test;
      test = bundle.getString("test");
      if (test == null) {
        throw new IllegalArgumentException("Argument \"test\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("test", test);
    } else {
      // An absent "test" defaults to the string "Hello". toBundle and toSavedStateHandle write
      // that same default when the key is missing from the map.
      __result.arguments.put("test", "Hello");
    }
    if (bundle.containsKey("flowType")) {
      if (Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        PurchaseFlowType flowType = (PurchaseFlowType) bundle.get("flowType");
        // A present flowType key mapped to null is rejected. By contrast, countryCode,
        // availableNumber and numberGroup accept null.
        if (flowType == null) {
          throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("flowType", flowType);
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent flowType falls back to PurchaseFlowType.DEPENDENT, so getFlowType on a result of
      // this method is never null.
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  /**
   * Same keys, defaults and required checks as fromBundle. The difference is that values are cast
   * straight from the handle, with no Parcelable or Serializable check, so a value of the wrong
   * type fails with ClassCastException at the cast.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ChoosePackageFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChoosePackageFragmentArgs __result = new ChoosePackageFragmentArgs();
    if (savedStateHandle.contains("countryCode")) {
      CountryCode countryCode;
      countryCode = (CountryCode) savedStateHandle.get("countryCode");
      __result.arguments.put("countryCode", countryCode);
    } else {
      __result.arguments.put("countryCode", null);
    }
    if (savedStateHandle.contains("countryCodeString")) {
      String countryCodeString;
      countryCodeString = (String) savedStateHandle.get("countryCodeString");
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      __result.arguments.put("countryCodeString", null);
    }
    if (savedStateHandle.contains("number")) {
      String number;
      number = (String) savedStateHandle.get("number");
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("number", number);
    } else {
      throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("name")) {
      String name;
      name = (String) savedStateHandle.get("name");
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("availableNumber")) {
      AvailableNumber availableNumber;
      availableNumber = (AvailableNumber) savedStateHandle.get("availableNumber");
      __result.arguments.put("availableNumber", availableNumber);
    } else {
      __result.arguments.put("availableNumber", null);
    }
    if (savedStateHandle.contains("numberGroup")) {
      NumberGroup numberGroup;
      numberGroup = (NumberGroup) savedStateHandle.get("numberGroup");
      __result.arguments.put("numberGroup", numberGroup);
    } else {
      __result.arguments.put("numberGroup", null);
    }
    if (savedStateHandle.contains("isExtend")) {
      boolean isExtend;
      // The stored Object is cast to the primitive boolean, which unboxes a Boolean value.
      isExtend = (boolean) savedStateHandle.get("isExtend");
      __result.arguments.put("isExtend", isExtend);
    } else {
      __result.arguments.put("isExtend", false);
    }
    if (savedStateHandle.contains("test")) {
      String test;
      test = (String) savedStateHandle.get("test");
      if (test == null) {
        throw new IllegalArgumentException("Argument \"test\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("test", test);
    } else {
      __result.arguments.put("test", "Hello");
    }
    if (savedStateHandle.contains("flowType")) {
      PurchaseFlowType flowType;
      flowType = (PurchaseFlowType) savedStateHandle.get("flowType");
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("flowType", flowType);
    } else {
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  /**
   * The getters read the map without defaults of their own. The values they return are whatever
   * the factory or the Builder put there.
   */
  @SuppressWarnings("unchecked")
  public AvailableNumber getAvailableNumber() {
    return (AvailableNumber) arguments.get("availableNumber");
  }

  @SuppressWarnings("unchecked")
  public CountryCode getCountryCode() {
    return (CountryCode) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  public String getCountryCodeString() {
    return (String) arguments.get("countryCodeString");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PurchaseFlowType getFlowType() {
    return (PurchaseFlowType) arguments.get("flowType");
  }

  public boolean getIsExtend() {
    return (boolean) arguments.get("isExtend");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNumber() {
    return (String) arguments.get("number");
  }

  @SuppressWarnings("unchecked")
  public NumberGroup getNumberGroup() {
    return (NumberGroup) arguments.get("numberGroup");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTest() {
    return (String) arguments.get("test");
  }

  /**
   * For each key it first checks that both maps contain it or both lack it, then compares the
   * values with a null-safe equals. For example, arguments from fromBundle (countryCode stored as
   * null) differ from Builder arguments that never called setCountryCode (key absent), even though
   * both getters return null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Compares exact classes, so an object of any other class, a subclass included, is unequal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChoosePackageFragmentArgs that = (ChoosePackageFragmentArgs) object;
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (arguments.containsKey("countryCodeString") != that.arguments.containsKey("countryCodeString")) {
      return false;
    }
    if (getCountryCodeString() != null ? !getCountryCodeString().equals(that.getCountryCodeString()) : that.getCountryCodeString() != null) {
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
    if (arguments.containsKey("numberGroup") != that.arguments.containsKey("numberGroup")) {
      return false;
    }
    if (getNumberGroup() != null ? !getNumberGroup().equals(that.getNumberGroup()) : that.getNumberGroup() != null) {
      return false;
    }
    if (arguments.containsKey("isExtend") != that.arguments.containsKey("isExtend")) {
      return false;
    }
    // Compared as primitives, because isExtend is unboxed by the getter.
    if (getIsExtend() != that.getIsExtend()) {
      return false;
    }
    if (arguments.containsKey("test") != that.arguments.containsKey("test")) {
      return false;
    }
    if (getTest() != null ? !getTest().equals(that.getTest()) : that.getTest() != null) {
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

  /**
   * Folds the nine values in the same order equals() checks them, multiplying by 31 at each step.
   * A null counts as 0 and isExtend counts as 1 or 0. Example: with countryCode and
   * countryCodeString both null, result goes 1 → 31 → 961 before number's hash is added. Key
   * presence is not hashed, but equal objects still hash alike because their values match.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
    result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getAvailableNumber() != null ? getAvailableNumber().hashCode() : 0);
    result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
    // Booleans contribute 1 for true and 0 for false, the same encoding used for nulls.
    result = 31 * result + (getIsExtend() ? 1 : 0);
    result = 31 * result + (getTest() != null ? getTest().hashCode() : 0);
    result = 31 * result + (getFlowType() != null ? getFlowType().hashCode() : 0);
    return result;
  }

  /**
   * Writes every optional key even when the map lacks it, using null or the defaults, so
   * fromBundle on the result sees the same values. "number" and "name" are written only when
   * present in the map.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("countryCode")) {
      CountryCode countryCode = (CountryCode) arguments.get("countryCode");
      // Parcelable is tried first. A null value also takes this branch, because
      // Parcelable.class.cast(null) returns null without a type check, so a null is stored as a
      // null Parcelable.
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || countryCode == null) {
        __result.putParcelable("countryCode", Parcelable.class.cast(countryCode));
      } else if (Serializable.class.isAssignableFrom(CountryCode.class)) {
        __result.putSerializable("countryCode", Serializable.class.cast(countryCode));
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The key is still written with a null value, so the receiving side stores null for it just
      // as it would for an absent key.
      __result.putSerializable("countryCode", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      String countryCodeString = (String) arguments.get("countryCodeString");
      __result.putString("countryCodeString", countryCodeString);
    } else {
      __result.putString("countryCodeString", null);
    }
    // There is no else branch. If "number" or "name" were absent from the map, fromBundle on the
    // resulting bundle would throw.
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
      if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || availableNumber == null) {
        __result.putParcelable("availableNumber", Parcelable.class.cast(availableNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.putSerializable("availableNumber", Serializable.class.cast(availableNumber));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("availableNumber", null);
    }
    if (arguments.containsKey("numberGroup")) {
      NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
        __result.putParcelable("numberGroup", Parcelable.class.cast(numberGroup));
      } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
        __result.putSerializable("numberGroup", Serializable.class.cast(numberGroup));
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("numberGroup", null);
    }
    // An absent isExtend is written as false, matching the default that both factories use.
    if (arguments.containsKey("isExtend")) {
      boolean isExtend = (boolean) arguments.get("isExtend");
      __result.putBoolean("isExtend", isExtend);
    } else {
      __result.putBoolean("isExtend", false);
    }
    if (arguments.containsKey("test")) {
      String test = (String) arguments.get("test");
      __result.putString("test", test);
    } else {
      __result.putString("test", "Hello");
    }
    if (arguments.containsKey("flowType")) {
      PurchaseFlowType flowType = (PurchaseFlowType) arguments.get("flowType");
      if (Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || flowType == null) {
        __result.putParcelable("flowType", Parcelable.class.cast(flowType));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.putSerializable("flowType", Serializable.class.cast(flowType));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The default is stored with putSerializable. fromBundle reads it back with bundle.get,
      // which returns the object whichever put method stored it.
      __result.putSerializable("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  /**
   * Mirrors toBundle key for key, using set(). The Parcelable and Serializable branches differ
   * only in the cast, and each still throws UnsupportedOperationException for a type that is
   * neither.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("countryCode")) {
      CountryCode countryCode = (CountryCode) arguments.get("countryCode");
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || countryCode == null) {
        __result.set("countryCode", Parcelable.class.cast(countryCode));
      } else if (Serializable.class.isAssignableFrom(CountryCode.class)) {
        __result.set("countryCode", Serializable.class.cast(countryCode));
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("countryCode", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      String countryCodeString = (String) arguments.get("countryCodeString");
      __result.set("countryCodeString", countryCodeString);
    } else {
      __result.set("countryCodeString", null);
    }
    // As in toBundle, "number" and "name" are set only when present, so fromSavedStateHandle on
    // the result throws if either is missing.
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
        __result.set("availableNumber", Parcelable.class.cast(availableNumber));
      } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
        __result.set("availableNumber", Serializable.class.cast(availableNumber));
      } else {
        throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("availableNumber", null);
    }
    if (arguments.containsKey("numberGroup")) {
      NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
        __result.set("numberGroup", Parcelable.class.cast(numberGroup));
      } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
        __result.set("numberGroup", Serializable.class.cast(numberGroup));
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("numberGroup", null);
    }
    if (arguments.containsKey("isExtend")) {
      boolean isExtend = (boolean) arguments.get("isExtend");
      __result.set("isExtend", isExtend);
    } else {
      __result.set("isExtend", false);
    }
    if (arguments.containsKey("test")) {
      String test = (String) arguments.get("test");
      __result.set("test", test);
    } else {
      __result.set("test", "Hello");
    }
    if (arguments.containsKey("flowType")) {
      PurchaseFlowType flowType = (PurchaseFlowType) arguments.get("flowType");
      if (Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || flowType == null) {
        __result.set("flowType", Parcelable.class.cast(flowType));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.set("flowType", Serializable.class.cast(flowType));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("flowType", PurchaseFlowType.DEPENDENT);
    }
    return __result;
  }

  /**
   * Prints all nine values through the getters in a fixed order. A nullable key that is absent
   * from the map prints as null.
   */
  @Override
  public String toString() {
    return "ChoosePackageFragmentArgs{"
        + "countryCode=" + getCountryCode()
        + ", countryCodeString=" + getCountryCodeString()
        + ", number=" + getNumber()
        + ", name=" + getName()
        + ", availableNumber=" + getAvailableNumber()
        + ", numberGroup=" + getNumberGroup()
        + ", isExtend=" + getIsExtend()
        + ", test=" + getTest()
        + ", flowType=" + getFlowType()
        + "}";
  }

  /**
   * Holds a mutable map that build() copies. The setters for number, name, test and flowType
   * reject null with IllegalArgumentException, while the other setters accept null. Every setter
   * returns this so calls can be chained.
   */
  public static final class Builder {
    /**
     * Starts empty. Keys are added only by the constructors and the setters, so unset optional
     * keys stay absent rather than defaulted.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Only number and name are filled in here. The other keys stay absent until a setter runs, and
     * toBundle or toSavedStateHandle supply their defaults on output. A null number throws before
     * name is checked.
     */
    public Builder(@NonNull String number, @NonNull String name) {
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("number", number);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    /**
     * Copies every entry, explicit nulls included. Calling build() with no changes therefore
     * yields an instance equal to the original.
     */
    public Builder(@NonNull ChoosePackageFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each call gives a new instance with its own copy of the map, so one Builder can produce
     * several independent argument sets.
     */
    @NonNull
    public ChoosePackageFragmentArgs build() {
      ChoosePackageFragmentArgs result = new ChoosePackageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAvailableNumber(@Nullable AvailableNumber availableNumber) {
      this.arguments.put("availableNumber", availableNumber);
      return this;
    }

    @NonNull
    public Builder setCountryCode(@Nullable CountryCode countryCode) {
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public Builder setCountryCodeString(@Nullable String countryCodeString) {
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    /**
     * A null is refused here, which keeps getFlowType non-null whenever the value came through
     * this setter.
     */
    @NonNull
    public Builder setFlowType(@NonNull PurchaseFlowType flowType) {
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("flowType", flowType);
      return this;
    }

    /**
     * Stored boxed as a Boolean. The getters unbox it when reading.
     */
    @NonNull
    public Builder setIsExtend(boolean isExtend) {
      this.arguments.put("isExtend", isExtend);
      return this;
    }

    @NonNull
    public Builder setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @NonNull
    public Builder setNumber(@NonNull String number) {
      if (number == null) {
        throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("number", number);
      return this;
    }

    @NonNull
    public Builder setNumberGroup(@Nullable NumberGroup numberGroup) {
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    public Builder setTest(@NonNull String test) {
      if (test == null) {
        throw new IllegalArgumentException("Argument \"test\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("test", test);
      return this;
    }

    /**
     * The Builder getters read the builder's own map. A key that was never set or copied returns
     * null here.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public AvailableNumber getAvailableNumber() {
      return (AvailableNumber) arguments.get("availableNumber");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CountryCode getCountryCode() {
      return (CountryCode) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCountryCodeString() {
      return (String) arguments.get("countryCodeString");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PurchaseFlowType getFlowType() {
      return (PurchaseFlowType) arguments.get("flowType");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsExtend() {
      return (boolean) arguments.get("isExtend");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNumber() {
      return (String) arguments.get("number");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NumberGroup getNumberGroup() {
      return (NumberGroup) arguments.get("numberGroup");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTest() {
      return (String) arguments.get("test");
    }
  }
}
