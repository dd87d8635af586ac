/*
 * Builds the navigation requests that leave the country selection screen: each static factory
 * returns an object that names one destination action id and carries the arguments for it. A
 * caller takes a factory result, may chain setters to add optional arguments, and passes it to the
 * Navigation library, which reads getActionId and getArguments. Each action class keeps its
 * arguments in a private HashMap keyed by argument name. getArguments copies that map into a new
 * Bundle on each call, picking putString, putParcelable or putSerializable by argument type.
 * Required arguments are checked for null in both the constructor and their setters, so they are
 * always present in the map.
 */
package com.alleren.base.purchases.countries;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested action types; the private constructor stops anyone from
 * creating an instance of the holder itself.
 */
public class SelectCountryFragmentDirections {
  private SelectCountryFragmentDirections() {
  }

  /**
   * Needs no arguments, so both optional values start unset and are written as null bundle entries
   * until a setter stores them.
   */
  @NonNull
  public static ActionSelectCountryFragmentToSelectNumberTypeFragment actionSelectCountryFragmentToSelectNumberTypeFragment(
      ) {
    return new ActionSelectCountryFragmentToSelectNumberTypeFragment();
  }

  /**
   * All three values are required, so a null in any of them makes the nested constructor throw
   * IllegalArgumentException, and nothing is returned.
   */
  @NonNull
  public static ActionSelectCountryFragmentToSelectNumberFragment actionSelectCountryFragmentToSelectNumberFragment(
      @NonNull String countryCodeString, @NonNull NumberGroup numberGroup,
      @NonNull SearchType searchType) {
    return new ActionSelectCountryFragmentToSelectNumberFragment(countryCodeString, numberGroup, searchType);
  }

  /**
   * Only the country code string and number group are required here; accountSubscription can be
   * chained on afterwards.
   */
  @NonNull
  public static ActionSelectCountryFragmentToSelectRegionFragment actionSelectCountryFragmentToSelectRegionFragment(
      @NonNull String countryCodeString, @NonNull NumberGroup numberGroup) {
    return new ActionSelectCountryFragmentToSelectRegionFragment(countryCodeString, numberGroup);
  }

  /**
   * ActionOnlyNavDirections carries just the action id, so this move passes no arguments and its
   * getArguments yields an empty Bundle.
   */
  @NonNull
  public static NavDirections actionSelectCountryFragmentToTrialNumberNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_selectCountryFragment_to_trial_number_nav_graph);
  }

  /**
   * Carries two optional arguments, accountSubscription and countryCode; neither is checked for
   * null.
   */
  public static class ActionSelectCountryFragmentToSelectNumberTypeFragment implements NavDirections {
    /**
     * A raw map keyed by argument name, which is why the methods carry unchecked warnings. A key
     * that is present but maps to null means the value was explicitly set to null, and equals
     * treats that differently from a key that was never stored.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so that instances come only from the outer factory, always starting with an empty
     * map.
     */
    @SuppressWarnings("unchecked")
    private ActionSelectCountryFragmentToSelectNumberTypeFragment() {
    }

    /**
     * Stores the value even when it is null, which makes the key present. It returns this so
     * setters can be chained.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberTypeFragment setAccountSubscription(
        AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberTypeFragment setCountryCode(CountryCode countryCode) {
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_selectCountryFragment_to_selectNumberTypeFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so setter calls made after it returns never show up in
      // a Bundle that was already handed out.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("accountSubscription")) {
        AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
        // The writer is chosen by the declared class, not by the runtime value. If the class
        // implements Parcelable, or the value is null, putParcelable is used, and a null goes in
        // that way. Otherwise a Serializable class goes through putSerializable. Any other class
        // throws UnsupportedOperationException at the moment the arguments are read.
        if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
          __outBundle.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
        } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
          __outBundle.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
        } else {
          throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset optional argument is still written, as null, so the receiving side always finds
        // the key.
        __outBundle.putSerializable("accountSubscription", null);
      }
      if (arguments.containsKey("countryCode")) {
        CountryCode countryCode = (CountryCode) arguments.get("countryCode");
        if (Parcelable.class.isAssignableFrom(CountryCode.class) || countryCode == null) {
          __outBundle.putParcelable("countryCode", (Parcelable) Parcelable.class.cast(countryCode));
        } else if (Serializable.class.isAssignableFrom(CountryCode.class)) {
          __outBundle.putSerializable("countryCode", (Serializable) Serializable.class.cast(countryCode));
        } else {
          throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("countryCode", null);
      }
      return __outBundle;
    }

    /**
     * Returns null both when the value was never set and when it was set to null; only the map's
     * key presence tells the two apart.
     */
    @SuppressWarnings("unchecked")
    public AccountSubscription getAccountSubscription() {
      return (AccountSubscription) arguments.get("accountSubscription");
    }

    @SuppressWarnings("unchecked")
    public CountryCode getCountryCode() {
      return (CountryCode) arguments.get("countryCode");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // The exact class comparison makes an instance of any other action type, or a subclass,
      // unequal even if its arguments match.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCountryFragmentToSelectNumberTypeFragment that = (ActionSelectCountryFragmentToSelectNumberTypeFragment) object;
      // Key presence is checked before the values, so an instance whose accountSubscription was
      // set to null is not equal to one that never set it, even though both getters return null.
      if (arguments.containsKey("accountSubscription") != that.arguments.containsKey("accountSubscription")) {
        return false;
      }
      if (getAccountSubscription() != null ? !getAccountSubscription().equals(that.getAccountSubscription()) : that.getAccountSubscription() != null) {
        return false;
      }
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
        return false;
      }
      // The action id is compared last; it is a constant for this class, so after the class check
      // it always matches.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // Each step multiplies the running total by 31 before adding the next part, so argument
      // order matters. With both arguments unset or null: 1 becomes 31, then 961, then 29791 plus
      // the action id. The int arithmetic wraps silently on overflow. Unset and null-valued
      // arguments both add 0, so instances that equals separates can still share a hash.
      int result = 1;
      result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Prints the action id and both current argument values; unset arguments print as null.
      return "ActionSelectCountryFragmentToSelectNumberTypeFragment(actionId=" + getActionId() + "){accountSubscription=" + getAccountSubscription() + ", countryCode=" + getCountryCode() + "}";
    }
  }

  /**
   * Carries three required arguments (countryCodeString, numberGroup, searchType) and four
   * optional ones (areaCode, accountSubscription, location, userLocation).
   */
  public static class ActionSelectCountryFragmentToSelectNumberFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each required value is checked before it is stored. A null argument throws out of the
     * constructor, so a half-filled instance never escapes.
     */
    @SuppressWarnings("unchecked")
    private ActionSelectCountryFragmentToSelectNumberFragment(@NonNull String countryCodeString,
        @NonNull NumberGroup numberGroup, @NonNull SearchType searchType) {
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
     * Optional, and null is accepted; it is stored like any other value and makes the key present.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setAreaCode(
        AllerenAreaCode areaCode) {
      this.arguments.put("areaCode", areaCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setCountryCodeString(
        @NonNull String countryCodeString) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setNumberGroup(
        @NonNull NumberGroup numberGroup) {
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setAccountSubscription(
        AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    /**
     * A plain String, so getArguments writes it with putString instead of going through the
     * Parcelable and Serializable branches.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setLocation(String location) {
      this.arguments.put("location", location);
      return this;
    }

    /**
     * android.location.Address implements Parcelable, so getArguments always writes this value
     * through putParcelable.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setUserLocation(Address userLocation) {
      this.arguments.put("userLocation", userLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectNumberFragment setSearchType(
        @NonNull SearchType searchType) {
      if (searchType == null) {
        throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("searchType", searchType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_selectCountryFragment_to_selectNumberFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Like the other optional values, areaCode is written as a null entry when it was never set.
      if (arguments.containsKey("areaCode")) {
        AllerenAreaCode areaCode = (AllerenAreaCode) arguments.get("areaCode");
        if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || areaCode == null) {
          __outBundle.putParcelable("areaCode", (Parcelable) Parcelable.class.cast(areaCode));
        } else if (Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
          __outBundle.putSerializable("areaCode", (Serializable) Serializable.class.cast(areaCode));
        } else {
          throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("areaCode", null);
      }
      // Required keys get no null fallback. They are always present because the constructor stores
      // them, the setters refuse null, and nothing removes them.
      if (arguments.containsKey("countryCodeString")) {
        __outBundle.putString("countryCodeString", (String) arguments.get("countryCodeString"));
      }
      if (arguments.containsKey("numberGroup")) {
        NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
        if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
          __outBundle.putParcelable("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
        } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
          __outBundle.putSerializable("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
        } else {
          throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("accountSubscription")) {
        AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
        if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
          __outBundle.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
        } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
          __outBundle.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
        } else {
          throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("accountSubscription", null);
      }
      // An unset location is written as a null String so the key still exists in the Bundle.
      if (arguments.containsKey("location")) {
        __outBundle.putString("location", (String) arguments.get("location"));
      } else {
        __outBundle.putString("location", null);
      }
      if (arguments.containsKey("userLocation")) {
        Address userLocation = (Address) arguments.get("userLocation");
        if (Parcelable.class.isAssignableFrom(Address.class) || userLocation == null) {
          __outBundle.putParcelable("userLocation", (Parcelable) Parcelable.class.cast(userLocation));
        } else if (Serializable.class.isAssignableFrom(Address.class)) {
          __outBundle.putSerializable("userLocation", (Serializable) Serializable.class.cast(userLocation));
        } else {
          throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("userLocation", null);
      }
      // searchType takes whichever branch its class allows. An enum that does not implement
      // Parcelable would land in the Serializable branch, because every Java enum is Serializable.
      if (arguments.containsKey("searchType")) {
        SearchType searchType = (SearchType) arguments.get("searchType");
        if (Parcelable.class.isAssignableFrom(SearchType.class) || searchType == null) {
          __outBundle.putParcelable("searchType", (Parcelable) Parcelable.class.cast(searchType));
        } else if (Serializable.class.isAssignableFrom(SearchType.class)) {
          __outBundle.putSerializable("searchType", (Serializable) Serializable.class.cast(searchType));
        } else {
          throw new UnsupportedOperationException(SearchType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public AllerenAreaCode getAreaCode() {
      return (AllerenAreaCode) arguments.get("areaCode");
    }

    /**
     * The non-null promise holds because the constructor and setCountryCodeString both reject
     * null.
     */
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

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCountryFragmentToSelectNumberFragment that = (ActionSelectCountryFragmentToSelectNumberFragment) object;
      // The same pattern repeats for all seven arguments: first key presence, then a null-aware
      // value comparison. The first mismatch returns false.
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

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // Seven argument terms and the action id are folded in, in field order, each after
      // multiplying by 31. Swapping the values of two arguments therefore usually changes the
      // result. Null or unset arguments add 0, in line with equals, which only declares instances
      // equal when every value matches.
      int result = 1;
      result = 31 * result + (getAreaCode() != null ? getAreaCode().hashCode() : 0);
      result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
      result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
      result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
      result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
      result = 31 * result + (getUserLocation() != null ? getUserLocation().hashCode() : 0);
      result = 31 * result + (getSearchType() != null ? getSearchType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Lists all seven arguments in the same order that equals and hashCode use; unset optional
      // values print as null.
      return "ActionSelectCountryFragmentToSelectNumberFragment(actionId=" + getActionId() + "){areaCode=" + getAreaCode() + ", countryCodeString=" + getCountryCodeString() + ", numberGroup=" + getNumberGroup() + ", accountSubscription=" + getAccountSubscription() + ", location=" + getLocation() + ", userLocation=" + getUserLocation() + ", searchType=" + getSearchType() + "}";
    }
  }

  /**
   * Carries two required arguments, countryCodeString and numberGroup, plus an optional
   * accountSubscription.
   */
  public static class ActionSelectCountryFragmentToSelectRegionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects a null countryCodeString before it looks at numberGroup, so when both are null the
     * error names countryCodeString.
     */
    @SuppressWarnings("unchecked")
    private ActionSelectCountryFragmentToSelectRegionFragment(@NonNull String countryCodeString,
        @NonNull NumberGroup numberGroup) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectRegionFragment setCountryCodeString(
        @NonNull String countryCodeString) {
      if (countryCodeString == null) {
        throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCodeString", countryCodeString);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectRegionFragment setNumberGroup(
        @NonNull NumberGroup numberGroup) {
      if (numberGroup == null) {
        throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberGroup", numberGroup);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCountryFragmentToSelectRegionFragment setAccountSubscription(
        AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_selectCountryFragment_to_selectRegionFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Required, so it is written only when present, which the constructor and setter guarantee.
      if (arguments.containsKey("countryCodeString")) {
        __outBundle.putString("countryCodeString", (String) arguments.get("countryCodeString"));
      }
      if (arguments.containsKey("numberGroup")) {
        NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
        if (Parcelable.class.isAssignableFrom(NumberGroup.class) || numberGroup == null) {
          __outBundle.putParcelable("numberGroup", (Parcelable) Parcelable.class.cast(numberGroup));
        } else if (Serializable.class.isAssignableFrom(NumberGroup.class)) {
          __outBundle.putSerializable("numberGroup", (Serializable) Serializable.class.cast(numberGroup));
        } else {
          throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The only optional argument here; an unset value becomes a null entry.
      if (arguments.containsKey("accountSubscription")) {
        AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
        if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
          __outBundle.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
        } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
          __outBundle.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
        } else {
          throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("accountSubscription", null);
      }
      return __outBundle;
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

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCountryFragmentToSelectRegionFragment that = (ActionSelectCountryFragmentToSelectRegionFragment) object;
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
      // Never decides the result once the class check has passed, since the id is fixed per class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // With all three arguments null the total runs 1, 31, 961, 29791, and the action id is added
      // last, with the same wrapping int arithmetic as the other action types.
      int result = 1;
      result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
      result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
      result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // The output starts with the class name and the action id, followed by the three argument
      // values.
      return "ActionSelectCountryFragmentToSelectRegionFragment(actionId=" + getActionId() + "){countryCodeString=" + getCountryCodeString() + ", numberGroup=" + getNumberGroup() + ", accountSubscription=" + getAccountSubscription() + "}";
    }
  }
}
