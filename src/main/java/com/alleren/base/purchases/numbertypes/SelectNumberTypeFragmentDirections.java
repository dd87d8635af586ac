/*
 * Builds the navigation actions that leave the number-type selection screen: one toward a region
 * picker and one toward a number picker. Each static factory checks its required arguments and
 * returns an action object that keeps every value in a private map keyed by argument name. Chained
 * setters add or replace values. Navigation then reads getActionId for the target and getArguments
 * for a Bundle built from that map. equals and hashCode compare the map contents plus the action
 * id, so two actions built with the same values count as the same.
 */
package com.alleren.base.purchases.numbertypes;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

public class SelectNumberTypeFragmentDirections {
  /**
   * The private constructor means no instance of this holder can be made; callers use only the
   * static factory methods.
   */
  private SelectNumberTypeFragmentDirections() {
  }

  /**
   * Returns a region action holding the two required values. A null for either makes the
   * constructor throw IllegalArgumentException. accountSubscription stays absent from the map
   * until setAccountSubscription is called.
   */
  @NonNull
  public static ActionSelectNumberTypeFragmentToSelectRegionFragment actionSelectNumberTypeFragmentToSelectRegionFragment(
      @NonNull String countryCodeString, @NonNull NumberGroup numberGroup) {
    return new ActionSelectNumberTypeFragmentToSelectRegionFragment(countryCodeString, numberGroup);
  }

  /**
   * Returns a number action with its three required values. areaCode, accountSubscription,
   * location and userLocation stay absent from the map until their setters run, and getArguments
   * then writes each of them as a null entry.
   */
  @NonNull
  public static ActionSelectNumberTypeFragmentToSelectNumberFragment actionSelectNumberTypeFragmentToSelectNumberFragment(
      @NonNull String countryCodeString, @NonNull NumberGroup numberGroup,
      @NonNull SearchType searchType) {
    return new ActionSelectNumberTypeFragmentToSelectNumberFragment(countryCodeString, numberGroup, searchType);
  }

  /**
   * Action to the region picker. It carries countryCodeString and numberGroup, which are required,
   * and an optional accountSubscription.
   */
  public static class ActionSelectNumberTypeFragmentToSelectRegionFragment implements NavDirections {
    /**
     * Raw map from argument name to value. A missing key and a key stored with a null value are
     * different states, and both equals and getArguments check for the key before reading the
     * value.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectNumberTypeFragmentToSelectRegionFragment(
        @NonNull String countryCodeString, @NonNull NumberGroup numberGroup) {
      // Each null check runs before its put, so the map never holds null for a required key. A
      // null numberGroup throws only after countryCodeString has been stored, but the half-built
      // object is never returned.
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
    }

    /**
     * Replaces countryCodeString and returns this so setters can be chained; null is rejected just
     * as in the constructor.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectRegionFragment setCountryCodeString(
        @NonNull String countryCodeString) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    /**
     * Same contract as setCountryCodeString: null throws, any other value replaces the old one.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectRegionFragment setNumberGroup(
        @NonNull NumberGroup numberGroup) {
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    /**
     * No null check here. An explicit null keeps the key present, so equals reports this action
     * unequal to one where the setter never ran, even though both give the same hashCode and both
     * put a null under this key in the Bundle.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectRegionFragment setAccountSubscription(
        AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    /**
     * Copies the map into a new Bundle under the same key names, which the destination uses to
     * read its arguments.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor stores this key in every instance, so countryCodeString reaches the Bundle
      // for every action built through the factory.
      if (arguments.containsKey("countryCodeString")) {
        String countryCodeString = (String) arguments.get("countryCodeString");
        __result.putString("countryCodeString", countryCodeString);
      }
      if (arguments.containsKey("numberGroup")) {
        NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
        // The branch depends on the declared class NumberGroup, not on the runtime value. A
        // Parcelable class goes through putParcelable, a Serializable one through putSerializable,
        // and anything else throws UnsupportedOperationException when the Bundle is built. A null
        // value always takes the first branch, and since Class.cast accepts null, a null entry is
        // stored.
        if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
          __result.putParcelable("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
        } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
          __result.putSerializable("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
        } else {
          throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountSubscription")) {
        AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
        if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
          __result.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
        } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
          __result.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
        } else {
          throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset accountSubscription is still written as a null entry, so the Bundle holds this
        // key whether or not the setter ran.
        __result.putSerializable("accountSubscription", null);
      }
      return __result;
    }

    /**
     * Resource id of the navigation action toward the region picker; equals and hashCode both
     * include it.
     */
    @Override
    public int getActionId() {
      return R.id.action_selectNumberTypeFragment_to_selectRegionFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCountryCodeString() {
      return (String) arguments.get("countryCodeString");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public NumberGroup getNumberGroup() {
      return (NumberGroup) arguments.get("numberGroup");
    }

    /**
     * Returns null both when the value was never set and when it was set to null. Only the private
     * map's containsKey, as used by equals, tells these two apart.
     */
    @SuppressWarnings("unchecked")
    public AccountSubscription getAccountSubscription() {
      return (AccountSubscription) arguments.get("accountSubscription");
    }

    /**
     * For each argument, compares key presence first and then the value, so an unset optional
     * differs from one explicitly set to null. The action id is compared last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectNumberTypeFragmentToSelectRegionFragment that = (ActionSelectNumberTypeFragmentToSelectRegionFragment) object;
      if (arguments.containsKey("countryCodeString") != that.arguments.containsKey("countryCodeString")) {
        return false;
      }
      // Null-safe comparison: the values match when both are null or when equals returns true.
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
      // Both instances are of the same class here and return the same constant, so this check
      // never fails.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and, for each value in turn, multiplies by 31 and adds its hash, counting null
     * as 0. The action id is added last. For example, with country hash c, group hash g and no
     * subscription, the result is ((31 + c) × 31 + g) × 31 × 31 + id, which wraps on int overflow.
     */
    @Override
    public int hashCode() {
      int __result = 1;
      __result = 31 * __result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
      __result = 31 * __result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
      __result = 31 * __result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    /**
     * Text for logging that lists the action id and each value; string concatenation prints a null
     * value as "null".
     */
    @Override
    public String toString() {
      return "ActionSelectNumberTypeFragmentToSelectRegionFragment(actionId=" + getActionId() + "){"
          + "countryCodeString=" + getCountryCodeString()
          + ", numberGroup=" + getNumberGroup()
          + ", accountSubscription=" + getAccountSubscription()
          + "}";
    }
  }

  /**
   * Action to the number picker. countryCodeString, numberGroup and searchType are required;
   * areaCode, accountSubscription, location and userLocation are optional.
   */
  public static class ActionSelectNumberTypeFragmentToSelectNumberFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks in the order country code, number group, search type, so when several are null the
     * exception names the first one in that order.
     */
    private ActionSelectNumberTypeFragmentToSelectNumberFragment(
        @NonNull String countryCodeString, @NonNull NumberGroup numberGroup,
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

    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setCountryCodeString(
        @NonNull String countryCodeString) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    /**
     * No null check: null stores the key with a null value, which getArguments writes through
     * putParcelable as a null entry.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setAreaCode(
        AllerenAreaCode areaCode) {
      this.arguments.put("areaCode", areaCode);
      return this;
    }

    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setNumberGroup(
        @NonNull NumberGroup numberGroup) {
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setAccountSubscription(
        AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    /**
     * A plain string written with putString; null is accepted and kept as a present key.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setLocation(String location) {
      this.arguments.put("location", location);
      return this;
    }

    /**
     * android.location.Address implements Parcelable, so getArguments takes the putParcelable
     * branch for this value.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setUserLocation(
        Address userLocation) {
      this.arguments.put("userLocation", userLocation);
      return this;
    }

    /**
     * Same contract as the constructor: null throws, any other value replaces the old search type.
     */
    @NonNull
    public ActionSelectNumberTypeFragmentToSelectNumberFragment setSearchType(
        @NonNull SearchType searchType) {
      if (searchType == null) {
        throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchType", searchType);
      return this;
    }

    /**
     * Writes every key present in the map. Each optional key also gets a null entry when unset, so
     * the destination finds areaCode, accountSubscription, location and userLocation in every
     * Bundle, possibly as null.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("areaCode")) {
        AllerenAreaCode areaCode = (AllerenAreaCode) arguments.get("areaCode");
        // areaCode follows the same declared-type rule as numberGroup: the class decides between
        // Parcelable and Serializable, and a null value always goes through putParcelable.
        if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || areaCode == null) {
          __result.putParcelable("areaCode", (Parcelable) Parcelable.class.cast(areaCode));
        } else if (Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
          __result.putSerializable("areaCode", (Serializable) Serializable.class.cast(areaCode));
        } else {
          throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("areaCode", null);
      }
      if (arguments.containsKey("countryCodeString")) {
        String countryCodeString = (String) arguments.get("countryCodeString");
        __result.putString("countryCodeString", countryCodeString);
      }
      if (arguments.containsKey("numberGroup")) {
        NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
        if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
          __result.putParcelable("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
        } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
          __result.putSerializable("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
        } else {
          throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountSubscription")) {
        AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
        if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
          __result.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
        } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
          __result.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
        } else {
          throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("accountSubscription", null);
      }
      // location is a String in both branches; when it is unset, an explicit null string is
      // written so the key still exists.
      if (arguments.containsKey("location")) {
        String location = (String) arguments.get("location");
        __result.putString("location", location);
      } else {
        __result.putString("location", null);
      }
      if (arguments.containsKey("userLocation")) {
        Address userLocation = (Address) arguments.get("userLocation");
        if (Parcelable.class.isAssignableFrom(Address.class) || userLocation == null) {
          __result.putParcelable("userLocation", (Parcelable) Parcelable.class.cast(userLocation));
        } else if (Serializable.class.isAssignableFrom(Address.class)) {
          __result.putSerializable("userLocation", (Serializable) Serializable.class.cast(userLocation));
        } else {
          throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("userLocation", null);
      }
      if (arguments.containsKey("searchType")) {
        SearchType searchType = (SearchType) arguments.get("searchType");
        // If SearchType is an enum that does not implement Parcelable, the second branch is taken,
        // because every Java enum is Serializable, and the value goes in through putSerializable.
        if (Parcelable.class.isAssignableFrom(SearchType.class) || searchType == null) {
          __result.putParcelable("searchType", (Parcelable) Parcelable.class.cast(searchType));
        } else if (Serializable.class.isAssignableFrom(SearchType.class)) {
          __result.putSerializable("searchType", (Serializable) Serializable.class.cast(searchType));
        } else {
          throw new UnsupportedOperationException(SearchType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_selectNumberTypeFragment_to_selectNumberFragment;
    }

    /**
     * Each optional getter here returns null both when its value is unset and when it was set to
     * null.
     */
    @SuppressWarnings("unchecked")
    public AllerenAreaCode getAreaCode() {
      return (AllerenAreaCode) arguments.get("areaCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCountryCodeString() {
      return (String) arguments.get("countryCodeString");
    }

    @NonNull
    @SuppressWarnings("unchecked")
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

    @NonNull
    @SuppressWarnings("unchecked")
    public SearchType getSearchType() {
      return (SearchType) arguments.get("searchType");
    }

    /**
     * Applies the region action's rule to all seven arguments: key presence first, then null-safe
     * value equality, then the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectNumberTypeFragmentToSelectNumberFragment that = (ActionSelectNumberTypeFragmentToSelectNumberFragment) object;
      if (arguments.containsKey("areaCode") != that.arguments.containsKey("areaCode")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the seven values in the same order equals checks them, multiplying by 31 at each step
     * and counting null as 0, then adds the action id, so equal actions get equal hashes.
     */
    @Override
    public int hashCode() {
      int __result = 1;
      __result = 31 * __result + (getAreaCode() != null ? getAreaCode().hashCode() : 0);
      __result = 31 * __result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
      __result = 31 * __result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
      __result = 31 * __result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
      __result = 31 * __result + (getLocation() != null ? getLocation().hashCode() : 0);
      __result = 31 * __result + (getUserLocation() != null ? getUserLocation().hashCode() : 0);
      __result = 31 * __result + (getSearchType() != null ? getSearchType().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    /**
     * Text for logging that lists the action id and all seven values, with unset optionals shown
     * as "null".
     */
    @Override
    public String toString() {
      return "ActionSelectNumberTypeFragmentToSelectNumberFragment(actionId=" + getActionId() + "){"
          + "areaCode=" + getAreaCode()
          + ", countryCodeString=" + getCountryCodeString()
          + ", numberGroup=" + getNumberGroup()
          + ", accountSubscription=" + getAccountSubscription()
          + ", location=" + getLocation()
          + ", userLocation=" + getUserLocation()
          + ", searchType=" + getSearchType()
          + "}";
    }
  }
}
