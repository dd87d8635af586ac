/*
 * Builds the navigation action that leads from the region screen to the number screen. A static
 * factory takes the three required values (country code string, number group and search type), and
 * the returned action's setters add or replace optional area code, account subscription, text
 * location and Address values in an internal map. As a NavDirections implementation, it reports
 * one fixed resource id through getActionId and turns the map into a Bundle in getArguments,
 * writing explicit nulls for optional keys that were never set. equals and hashCode cover every
 * argument plus the action id.
 */
package com.alleren.base.purchases.region;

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

@SuppressWarnings("unused")
public class SelectRegionFragmentDirections {
    /**
     * The private constructor leaves the static factory as this holder's only use.
     */
    private SelectRegionFragmentDirections() {
    }

    @NonNull
    public static ActionSelectRegionFragmentToSelectNumberFragment actionSelectRegionFragmentToSelectNumberFragment(@NonNull String countryCodeString, @NonNull NumberGroup numberGroup, @NonNull SearchType searchType) {
        // The action's constructor is private, so this factory is the only way to create one from
        // outside; a null required argument throws IllegalArgumentException before any object is
        // returned.
        return new ActionSelectRegionFragmentToSelectNumberFragment(countryCodeString, numberGroup, searchType);
    }

    public static class ActionSelectRegionFragmentToSelectNumberFragment implements NavDirections {
        /**
         * Which keys are present drives both getArguments and equals. The three required keys are
         * present from construction onward; the optional keys appear only after their setter runs.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionSelectRegionFragmentToSelectNumberFragment(@NonNull String countryCodeString, @NonNull NumberGroup numberGroup, @NonNull SearchType searchType) {
            // Checks run in parameter order, so when several arguments are null, countryCodeString
            // is the one reported.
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

        @SuppressWarnings({"WeakerAccess", "unused"})
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setAreaCode(AllerenAreaCode areaCode) {
            // A null areaCode is accepted and still stores the key. getArguments writes null
            // either way, but equals tells set-to-null apart from never-set.
            this.arguments.put("areaCode", areaCode);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setCountryCodeString(@NonNull String countryCodeString) {
            if (countryCodeString == null) {
                throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCodeString", countryCodeString);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setNumberGroup(@NonNull NumberGroup numberGroup) {
            if (numberGroup == null) {
                throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("numberGroup", numberGroup);
            return this;
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setAccountSubscription(AccountSubscription accountSubscription) {
            // Optional like areaCode: null is stored as a present key, and getAccountSubscription
            // cannot distinguish it from an unset one.
            this.arguments.put("accountSubscription", accountSubscription);
            return this;
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setLocation(String location) {
            // The location string is optional and may be null; getArguments writes it with
            // putString whether it is set or not.
            this.arguments.put("location", location);
            return this;
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setUserLocation(Address userLocation) {
            // android.location.Address implements Parcelable, so getArguments stores this value
            // through the putParcelable branch.
            this.arguments.put("userLocation", userLocation);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionSelectRegionFragmentToSelectNumberFragment setSearchType(@NonNull SearchType searchType) {
            // searchType stays required after construction, so replacing it with null is rejected
            // just as the factory rejects it.
            if (searchType == null) {
                throw new IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchType", searchType);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Each optional key that was never set still receives an explicit null entry, so the
            // receiving screen finds every optional key in the Bundle; the required keys have no
            // else branch because the constructor always stores them.
            if (arguments.containsKey("areaCode")) {
                AllerenAreaCode areaCode = (AllerenAreaCode) arguments.get("areaCode");
                // The branch is chosen per class, not per value. A null value takes the Parcelable
                // branch because Class.cast(null) returns null without a type check.
                if (Parcelable.class.isAssignableFrom(AllerenAreaCode.class) || areaCode == null) {
                    __result.putParcelable("areaCode", (Parcelable) Parcelable.class.cast(areaCode));
                } else if (Serializable.class.isAssignableFrom(AllerenAreaCode.class)) {
                    __result.putSerializable("areaCode", (Serializable) Serializable.class.cast(areaCode));
                } else {
                    throw new UnsupportedOperationException(AllerenAreaCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // A null stored with putSerializable is still just a null under the key, so the
                // putter chosen for it does not matter to the reader.
                __result.putSerializable("areaCode", null);
            }
            if (arguments.containsKey("countryCodeString")) {
                String countryCodeString = (String) arguments.get("countryCodeString");
                __result.putString("countryCodeString", countryCodeString);
            }
            if (arguments.containsKey("numberGroup")) {
                NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
                // Parcelable is checked before Serializable, so a class implementing both is
                // always written as a Parcelable.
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
            // Unlike the object-typed keys, the location string needs no Parcelable or
            // Serializable check; putString takes it directly, null included.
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
                // If SearchType is an enum that does not implement Parcelable, it takes the
                // Serializable branch, because every Java enum implements Serializable.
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
            // Returns the same resource id for every instance, tying this action to one navigation
            // route no matter which arguments were set.
            return R.id.action_selectRegionFragment_to_selectNumberFragment;
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public AllerenAreaCode getAreaCode() {
            // Returns null both when areaCode was never set and when it was set to null.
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

        @SuppressWarnings({"WeakerAccess", "unused"})
        public AccountSubscription getAccountSubscription() {
            return (AccountSubscription) arguments.get("accountSubscription");
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public String getLocation() {
            return (String) arguments.get("location");
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public Address getUserLocation() {
            return (Address) arguments.get("userLocation");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SearchType getSearchType() {
            // The constructor and setSearchType both reject null, so this getter never returns
            // null for an action made through the factory.
            return (SearchType) arguments.get("searchType");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelectRegionFragmentToSelectNumberFragment that = (ActionSelectRegionFragmentToSelectNumberFragment) object;
            // Each key is checked for presence first and then for value, in a fixed order, and the
            // first mismatch returns false; an unset key and a key set to null therefore compare
            // unequal.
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
            // Every instance returns the same id, so once the class check above has passed, this
            // comparison always succeeds.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each step multiplies the running result by 31 and adds the next hash, with 0 for
            // null. For example, if only the three required values are set, three zeros are folded
            // in for the unset optional keys, and the action id is added last.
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
        public String toString() {
            // The action id is printed as its integer value, followed by each argument through its
            // own toString, with null shown as the text null.
            return "ActionSelectRegionFragmentToSelectNumberFragment("
                    + "actionId=" + getActionId() + ")"
                    + "{areaCode=" + getAreaCode()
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
