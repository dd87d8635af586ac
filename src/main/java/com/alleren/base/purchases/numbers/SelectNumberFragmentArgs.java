/*
 * Carries the seven navigation arguments for the number-selection screen in one untyped HashMap
 * keyed by argument name, and converts them to and from a Bundle or a SavedStateHandle. fromBundle
 * and fromSavedStateHandle fill the map, putting explicit nulls for absent optional keys and
 * throwing IllegalArgumentException when countryCodeString, numberGroup or searchType is missing
 * or null. The getters cast entries back out of the map, and toBundle and toSavedStateHandle write
 * them back under the same key strings, so readers and writers must agree on those strings
 * exactly. The nested Builder seeds or copies a map, lets setters change it, and build copies it
 * into a new instance.
 */
package com.alleren.base.purchases.numbers;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.SearchType;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Instances cannot be changed after construction because nothing but the constructors and the two
 * factory methods writes to arguments; to change a value, copy it into a Builder, set the value,
 * and build again.
 */
public class SelectNumberFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value, and whether a key is present is tracked apart from its value:
   * equals compares containsKey results, so a key holding null is not the same as a key that is
   * absent.
   */
  @SuppressWarnings("ImplicitArrayCreation")
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle and fromSavedStateHandle, which then fill the empty map themselves.
   */
  private SelectNumberFragmentArgs() {
  }

  /**
   * putAll copies the Builder's entries into this instance's own map, so later setter calls on the
   * same Builder do not reach an instance that was already built.
   */
  @SuppressWarnings("unchecked")
  private SelectNumberFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the keys in a fixed order and stops at the first problem. For example, a Bundle lacking
   * countryCodeString throws before numberGroup or searchType are even examined. When it returns,
   * the map holds all seven keys, with null for each optional one that was absent.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectNumberFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectNumberFragmentArgs __result = new SelectNumberFragmentArgs();
    // The class loader is set before any get call so the Bundle can unmarshal this app's
    // Parcelable or Serializable classes when it reads them.
    bundle.setClassLoader(SelectNumberFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("areaCode")) {
      // The check looks at the class, not at the value, so it gives the same outcome on every
      // call; the exception branch runs only if the class implements neither interface.
      if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
        // The key is known to be present here, so a null result means a null was stored; that is
        // accepted because this argument is optional.
        AllerenAreaCode areaCode = (AllerenAreaCode) bundle.get("areaCode");
        __result.arguments.put("areaCode", areaCode);
      } else {
        throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Stores an explicit null instead of leaving the key out, so this result compares equal to
      // one read back from a Bundle written by toBundle, which also writes the key.
      __result.arguments.put("areaCode", null);
    }
    if (bundle.containsKey("countryCodeString")) {
      String countryCodeString;
      countryCodeString = bundle.getString("countryCodeString");
      // A key that is present but holds null is rejected in the same way as a missing key, unlike
      // location, which accepts a stored null.
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCodeString\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("numberGroup")) {
      if (Parcelable.class.isAssignableFrom(NumberGroup.class) || Serializable.class.isAssignableFrom(NumberGroup.class)) {
        NumberGroup numberGroup = (NumberGroup) bundle.get("numberGroup");
        // A null value is rejected even though the key is present, so getNumberGroup never returns
        // null on an instance built here.
        if (numberGroup == null) {
          throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("numberGroup", numberGroup);
      } else {
        throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accountSubscription")) {
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        AccountSubscription accountSubscription = (AccountSubscription) bundle.get("accountSubscription");
        __result.arguments.put("accountSubscription", accountSubscription);
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("accountSubscription", null);
    }
    if (bundle.containsKey("location")) {
      String location;
      // No null check here: a stored null is kept as the value, and it reads the same as an absent
      // key.
      location = bundle.getString("location");
      __result.arguments.put("location", location);
    } else {
      __result.arguments.put("location", null);
    }
    if (bundle.containsKey("userLocation")) {
      if (Parcelable.class.isAssignableFrom(Address.class) || Serializable.class.isAssignableFrom(Address.class)) {
        Address userLocation = (Address) bundle.get("userLocation");
        __result.arguments.put("userLocation", userLocation);
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("userLocation", null);
    }
    if (bundle.containsKey("searchType")) {
      if (Parcelable.class.isAssignableFrom(SearchType.class) || Serializable.class.isAssignableFrom(SearchType.class)) {
        SearchType searchType = (SearchType) bundle.get("searchType");
        // A null value is rejected even though the key is present, which keeps the @NonNull getter
        // truthful.
        if (searchType == null) {
          throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("searchType", searchType);
      } else {
        throw new UnsupportedOperationException(SearchType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"searchType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same required and optional rules as fromBundle, but reads typed values straight
   * from the handle, so it has no class-loader step and no Parcelable or Serializable check. A
   * value of the wrong type fails at the cast with ClassCastException.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectNumberFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectNumberFragmentArgs __result = new SelectNumberFragmentArgs();
    if (savedStateHandle.contains("areaCode")) {
      AllerenAreaCode areaCode = (AllerenAreaCode) savedStateHandle.get("areaCode");
      __result.arguments.put("areaCode", areaCode);
    } else {
      __result.arguments.put("areaCode", null);
    }
    if (savedStateHandle.contains("countryCodeString")) {
      String countryCodeString;
      countryCodeString = savedStateHandle.get("countryCodeString");
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCodeString", countryCodeString);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCodeString\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("numberGroup")) {
      NumberGroup numberGroup;
      numberGroup = (NumberGroup) savedStateHandle.get("numberGroup");
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("numberGroup", numberGroup);
    } else {
      throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("accountSubscription")) {
      AccountSubscription accountSubscription;
      accountSubscription = (AccountSubscription) savedStateHandle.get("accountSubscription");
      __result.arguments.put("accountSubscription", accountSubscription);
    } else {
      __result.arguments.put("accountSubscription", null);
    }
    if (savedStateHandle.contains("location")) {
      String location;
      location = savedStateHandle.get("location");
      __result.arguments.put("location", location);
    } else {
      __result.arguments.put("location", null);
    }
    if (savedStateHandle.contains("userLocation")) {
      Address userLocation;
      userLocation = (Address) savedStateHandle.get("userLocation");
      __result.arguments.put("userLocation", userLocation);
    } else {
      __result.arguments.put("userLocation", null);
    }
    if (savedStateHandle.contains("searchType")) {
      SearchType searchType;
      searchType = (SearchType) savedStateHandle.get("searchType");
      if (searchType == null) {
        throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("searchType", searchType);
    } else {
      throw new IllegalArgumentException("Required argument \"searchType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns null both when the area code was absent and when it was stored as null; use equals or
   * the map's key presence to tell these cases apart.
   */
  @SuppressWarnings("unchecked")
  public AllerenAreaCode getAreaCode() {
    return (AllerenAreaCode) arguments.get("areaCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCodeString() {
    return (String) arguments.get("countryCodeString");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public NumberGroup getNumberGroup() {
    return (NumberGroup) arguments.get("numberGroup");
  }

  @SuppressWarnings("unchecked")
  public AccountSubscription getAccountSubscription() {
    return (AccountSubscription) arguments.get("accountSubscription");
  }

  @SuppressWarnings("unchecked")
  public String getLocation() {
    return (String) arguments.get("location");
  }

  @SuppressWarnings("unchecked")
  public Address getUserLocation() {
    return (Address) arguments.get("userLocation");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SearchType getSearchType() {
    return (SearchType) arguments.get("searchType");
  }

  /**
   * Picks the Bundle method that matches each argument's declared type: putParcelable when the
   * class is Parcelable or the value is null, and putSerializable otherwise. An optional key that
   * is missing from the map is still written, as null, while a required key that is missing is
   * skipped.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("areaCode")) {
      AllerenAreaCode areaCode = (AllerenAreaCode) arguments.get("areaCode");
      // A null value takes the putParcelable branch because Parcelable.class.cast(null) returns
      // null without a type check, so a null can be stored whatever interface the class
      // implements.
      if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || areaCode == null) {
        __result.putParcelable("areaCode", Parcelable.class.cast(areaCode));
      } else if (Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
        __result.putSerializable("areaCode", Serializable.class.cast(areaCode));
      } else {
        throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing null keeps the key in the Bundle, so fromBundle later finds it and reads it back
      // as an explicit null.
      __result.putSerializable("areaCode", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      String countryCodeString = (String) arguments.get("countryCodeString");
      __result.putString("countryCodeString", countryCodeString);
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
    }
    if (arguments.containsKey("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
        __result.putParcelable("accountSubscription", Parcelable.class.cast(accountSubscription));
      } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        __result.putSerializable("accountSubscription", Serializable.class.cast(accountSubscription));
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writes null for an absent key, just as the areaCode branch does, so the key is always
      // present in the Bundle.
      __result.putSerializable("accountSubscription", null);
    }
    if (arguments.containsKey("location")) {
      String location = (String) arguments.get("location");
      __result.putString("location", location);
    } else {
      __result.putString("location", null);
    }
    if (arguments.containsKey("userLocation")) {
      Address userLocation = (Address) arguments.get("userLocation");
      if (Parcelable.class.isAssignableFrom(Address.class) || userLocation == null) {
        __result.putParcelable("userLocation", Parcelable.class.cast(userLocation));
      } else if (Serializable.class.isAssignableFrom(Address.class)) {
        __result.putSerializable("userLocation", Serializable.class.cast(userLocation));
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("userLocation", null);
    }
    if (arguments.containsKey("searchType")) {
      SearchType searchType = (SearchType) arguments.get("searchType");
      if (Parcelable.class.isAssignableFrom(SearchType.class) || searchType == null) {
        __result.putParcelable("searchType", Parcelable.class.cast(searchType));
      } else if (Serializable.class.isAssignableFrom(SearchType.class)) {
        __result.putSerializable("searchType", Serializable.class.cast(searchType));
      } else {
        throw new UnsupportedOperationException(SearchType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Follows toBundle branch for branch, but writes each value with set on a fresh
   * SavedStateHandle. As a result, passing the handle back through fromSavedStateHandle gives the
   * same keys holding the same values.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("areaCode")) {
      AllerenAreaCode areaCode = (AllerenAreaCode) arguments.get("areaCode");
      if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || areaCode == null) {
        // The cast does not change the value. It only chooses between the Parcelable and the
        // Serializable branch, and a null takes the first branch just as it does in toBundle.
        __result.set("areaCode", Parcelable.class.cast(areaCode));
      } else if (Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
        __result.set("areaCode", Serializable.class.cast(areaCode));
      } else {
        throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("areaCode", null);
    }
    if (arguments.containsKey("countryCodeString")) {
      String countryCodeString = (String) arguments.get("countryCodeString");
      __result.set("countryCodeString", countryCodeString);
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
    }
    if (arguments.containsKey("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
        __result.set("accountSubscription", Parcelable.class.cast(accountSubscription));
      } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        __result.set("accountSubscription", Serializable.class.cast(accountSubscription));
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("accountSubscription", null);
    }
    if (arguments.containsKey("location")) {
      String location = (String) arguments.get("location");
      __result.set("location", location);
    } else {
      __result.set("location", null);
    }
    if (arguments.containsKey("userLocation")) {
      Address userLocation = (Address) arguments.get("userLocation");
      if (Parcelable.class.isAssignableFrom(Address.class) || userLocation == null) {
        __result.set("userLocation", Parcelable.class.cast(userLocation));
      } else if (Serializable.class.isAssignableFrom(Address.class)) {
        __result.set("userLocation", Serializable.class.cast(userLocation));
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("userLocation", null);
    }
    if (arguments.containsKey("searchType")) {
      SearchType searchType = (SearchType) arguments.get("searchType");
      if (Parcelable.class.isAssignableFrom(SearchType.class) || searchType == null) {
        __result.set("searchType", Parcelable.class.cast(searchType));
      } else if (Serializable.class.isAssignableFrom(SearchType.class)) {
        __result.set("searchType", Serializable.class.cast(searchType));
      } else {
        throw new UnsupportedOperationException(SearchType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * For each argument in turn, compares key presence first and then the value through its getter.
   * Because the getters return null both for an absent key and for a stored null, the containsKey
   * check is the only thing that tells those two cases apart.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelectNumberFragmentArgs that = (SelectNumberFragmentArgs) object;
    if (arguments.containsKey("areaCode") != that.arguments.containsKey("areaCode")) {
      return false;
    }
    // A null-safe comparison: two nulls match, a null and a non-null differ, and otherwise the
    // value type's own equals decides.
    if (getAreaCode() != null ? !getAreaCode().equals(that.getAreaCode()) : that.getAreaCode() != null) {
      return false;
    }
    if (arguments.containsKey("countryCodeString") != that.arguments.containsKey("countryCodeString")) {
      return false;
    }
    if (getCountryCodeString() != null ? !getCountryCodeString().equals(that.getCountryCodeString()) : that.getCountryCodeString() != null) {
      return false;
    }
    if (arguments.containsKey("numberGroup") != that.arguments.containsKey("numberGroup")) {
      return false;
    }
    if (getNumberGroup() != null ? !getNumberGroup().equals(that.getNumberGroup()) : that.getNumberGroup() != null) {
      return false;
    }
    if (arguments.containsKey("accountSubscription") != that.arguments.containsKey("accountSubscription")) {
      return false;
    }
    if (getAccountSubscription() != null ? !getAccountSubscription().equals(that.getAccountSubscription()) : that.getAccountSubscription() != null) {
      return false;
    }
    if (arguments.containsKey("location") != that.arguments.containsKey("location")) {
      return false;
    }
    if (getLocation() != null ? !getLocation().equals(that.getLocation()) : that.getLocation() != null) {
      return false;
    }
    if (arguments.containsKey("userLocation") != that.arguments.containsKey("userLocation")) {
      return false;
    }
    if (getUserLocation() != null ? !getUserLocation().equals(that.getUserLocation()) : that.getUserLocation() != null) {
      return false;
    }
    if (arguments.containsKey("searchType") != that.arguments.containsKey("searchType")) {
      return false;
    }
    if (getSearchType() != null ? !getSearchType().equals(that.getSearchType()) : that.getSearchType() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the seven values in declaration order with the usual multiply-by-31 step and ignores
   * key presence. Instances that differ only in a missing versus a null entry therefore share a
   * hash, which equals still tells apart, and the equals/hashCode contract holds. For example, if
   * every value hashes to 0, the result is 31^7 wrapped to int, which is 1742810335.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAreaCode() != null ? getAreaCode().hashCode() : 0);
    result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
    result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
    result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
    result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
    result = 31 * result + (getUserLocation() != null ? getUserLocation().hashCode() : 0);
    result = 31 * result + (getSearchType() != null ? getSearchType().hashCode() : 0);
    return result;
  }

  /**
   * Formats the values through the getters, so an absent key and a stored null both print as
   * "null".
   */
  @Override
  public String toString() {
    return "SelectNumberFragmentArgs{"
        + "areaCode=" + getAreaCode()
        + ", countryCodeString=" + getCountryCodeString()
        + ", numberGroup=" + getNumberGroup()
        + ", accountSubscription=" + getAccountSubscription()
        + ", location=" + getLocation()
        + ", userLocation=" + getUserLocation()
        + ", searchType=" + getSearchType()
        + "}";
  }

  /**
   * Keeps its own mutable map so arguments can be changed before build. The three-argument
   * constructor seeds only the required keys, and optional keys stay absent until a setter runs,
   * so a built instance can lack keys that fromBundle would have filled with null. Such an
   * instance is not equal to one read back through toBundle and fromBundle.
   */
  public static final class Builder {
    @SuppressWarnings("ImplicitArrayCreation")
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of original, including its key presence, so a key absent there stays
     * absent here until a setter adds it.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectNumberFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String countryCodeString, @NonNull NumberGroup numberGroup,
        @NonNull SearchType searchType) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      if (searchType == null) {
        throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchType", searchType);
    }

    /**
     * Can be called more than once: each call copies the current map, so setters used afterwards
     * do not affect instances built earlier.
     */
    @NonNull
    public SelectNumberFragmentArgs build() {
      SelectNumberFragmentArgs result = new SelectNumberFragmentArgs(arguments);
      return result;
    }

    /**
     * Accepts null and stores it as an explicit entry, which equals treats as different from never
     * calling this setter.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAreaCode(AllerenAreaCode areaCode) {
      this.arguments.put("areaCode", areaCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCountryCodeString(@NonNull String countryCodeString) {
      // Repeats the constructor's null check so the required value cannot be cleared after the
      // Builder is made.
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNumberGroup(@NonNull NumberGroup numberGroup) {
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountSubscription(AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLocation(String location) {
      this.arguments.put("location", location);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUserLocation(Address userLocation) {
      this.arguments.put("userLocation", userLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSearchType(@NonNull SearchType searchType) {
      if (searchType == null) {
        throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchType", searchType);
      return this;
    }

    /**
     * Reads the Builder's current map, so the result reflects the latest setter call, or null for
     * an optional argument that was never set.
     */
    @SuppressWarnings("unchecked")
    public AllerenAreaCode getAreaCode() {
      return (AllerenAreaCode) arguments.get("areaCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCodeString() {
      return (String) arguments.get("countryCodeString");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NumberGroup getNumberGroup() {
      return (NumberGroup) arguments.get("numberGroup");
    }

    @SuppressWarnings("unchecked")
    public AccountSubscription getAccountSubscription() {
      return (AccountSubscription) arguments.get("accountSubscription");
    }

    @SuppressWarnings("unchecked")
    public String getLocation() {
      return (String) arguments.get("location");
    }

    @SuppressWarnings("unchecked")
    public Address getUserLocation() {
      return (Address) arguments.get("userLocation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SearchType getSearchType() {
      return (SearchType) arguments.get("searchType");
    }
  }
}
