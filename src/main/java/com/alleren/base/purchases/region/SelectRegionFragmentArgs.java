/*
 * Carries three navigation arguments for the region selection screen (a country code string, a
 * number group and an optional account subscription) in one untyped map, and converts them to and
 * from a Bundle or a SavedStateHandle under fixed key strings. fromBundle and fromSavedStateHandle
 * throw IllegalArgumentException when either required key is absent or holds null, and store an
 * explicit null for a missing subscription. toBundle and toSavedStateHandle write the same keys
 * back out. The nested Builder fills its own map and passes it to the private constructor. equals,
 * hashCode and toString all read through the getters.
 */
package com.alleren.base.purchases.region;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.NumberGroup;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class SelectRegionFragmentArgs implements NavArgs {
    /**
     * Every method looks values up by the same literal key strings, so a key spelled differently
     * in one place would make that argument look absent there.
     */
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private SelectRegionFragmentArgs() {
    }

    @SuppressWarnings("unused")
    private SelectRegionFragmentArgs(HashMap argumentsMap) {
        // putAll copies the mappings into this instance's own map, so later changes to the Builder
        // that supplied argumentsMap do not reach an instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static SelectRegionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectRegionFragmentArgs __result = new SelectRegionFragmentArgs();
        // The class loader is set before any value is read so the Bundle can rebuild app-defined
        // types such as NumberGroup and AccountSubscription; without it, reading a parcelled
        // custom type can fail to find the class.
        bundle.setClassLoader(SelectRegionFragmentArgs.class.getClassLoader());
        // The country code is validated first, so a bundle missing both required keys reports
        // countryCodeString.
        if (bundle.containsKey("countryCodeString")) {
            String countryCodeString;
            countryCodeString = bundle.getString("countryCodeString");
            if (countryCodeString == null) {
                throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCodeString", countryCodeString);
        } else {
            throw new IllegalArgumentException("Required argument \"countryCodeString\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("numberGroup")) {
            NumberGroup numberGroup;
            // This test inspects the class, not the stored value, so it gives the same result on
            // every call; when it passes, the cast still throws ClassCastException if the key
            // holds an object of another type.
            if (Parcelable.class.isAssignableFrom(NumberGroup.class) || Serializable.class.isAssignableFrom(NumberGroup.class)) {
                numberGroup = (NumberGroup) bundle.get("numberGroup");
            } else {
                throw new UnsupportedOperationException(NumberGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but mapped to null is rejected just as a missing key is,
            // because the getter promises a non-null NumberGroup.
            if (numberGroup == null) {
                throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("numberGroup", numberGroup);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
        }
        // accountSubscription is optional: when the key is absent, an explicit null is stored, so
        // the key is present afterwards. An instance read here therefore differs in equals from
        // one built without calling setAccountSubscription, even though both getters return null.
        if (bundle.containsKey("accountSubscription")) {
            AccountSubscription accountSubscription;
            if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || Serializable.class.isAssignableFrom(AccountSubscription.class)) {
                accountSubscription = (AccountSubscription) bundle.get("accountSubscription");
            } else {
                throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("accountSubscription", accountSubscription);
        } else {
            __result.arguments.put("accountSubscription", null);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public static SelectRegionFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SelectRegionFragmentArgs __result = new SelectRegionFragmentArgs();
        // Unlike fromBundle, this path sets no class loader and does no type check; the value
        // returned by get is cast on assignment, so a value of the wrong type fails with
        // ClassCastException on that line.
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
            numberGroup = savedStateHandle.get("numberGroup");
            if (numberGroup == null) {
                throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("numberGroup", numberGroup);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroup\" is missing and does not have an android:defaultValue");
        }
        // Same optional handling as fromBundle: a missing key becomes a stored null, so both
        // readers give equal results for the same input.
        if (savedStateHandle.contains("accountSubscription")) {
            AccountSubscription accountSubscription;
            accountSubscription = savedStateHandle.get("accountSubscription");
            __result.arguments.put("accountSubscription", accountSubscription);
        } else {
            __result.arguments.put("accountSubscription", null);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getCountryCodeString() {
        // Every path that creates an instance stores a non-null value here: both readers reject
        // null, the Builder constructors either require it or copy a valid instance, and the
        // setter rejects null.
        return (String) arguments.get("countryCodeString");
    }

    @SuppressWarnings("unused")
    @NonNull
    public NumberGroup getNumberGroup() {
        return (NumberGroup) arguments.get("numberGroup");
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public AccountSubscription getAccountSubscription() {
        // Returns null both when the key maps to null and when it was never stored; only equals,
        // through containsKey, can tell these cases apart.
        return (AccountSubscription) arguments.get("accountSubscription");
    }

    @SuppressWarnings("unused")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The required keys need no else branch, because every valid instance holds them; the
        // optional key below does get one.
        if (arguments.containsKey("countryCodeString")) {
            String countryCodeString = (String) arguments.get("countryCodeString");
            __result.putString("countryCodeString", countryCodeString);
        }
        if (arguments.containsKey("numberGroup")) {
            NumberGroup numberGroup = (NumberGroup) arguments.get("numberGroup");
            // Parcelable wins when a class implements both interfaces. A null value also takes
            // this branch, because Class.cast(null) returns null without any type check.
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
            // An explicit null is written rather than leaving the key out, so fromBundle on this
            // result finds the key and stores null, the same outcome as for an absent key.
            __result.putSerializable("accountSubscription", null);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle key for key, using set instead of the typed Bundle putters, so
        // fromSavedStateHandle can read the result back.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("countryCodeString")) {
            String countryCodeString = (String) arguments.get("countryCodeString");
            __result.set("countryCodeString", countryCodeString);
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
        if (arguments.containsKey("accountSubscription")) {
            AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
            if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
                __result.set("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
            } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
                __result.set("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
            } else {
                throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An explicit null keeps the key present, so fromSavedStateHandle stores null for it
            // instead of taking its absent-key branch.
            __result.set("accountSubscription", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so an object of a subclass never equals an
        // instance of this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SelectRegionFragmentArgs that = (SelectRegionFragmentArgs) object;
        // Key presence is compared before values, so a key that was never set and a key holding
        // null count as different, even though the getter returns null for both.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies by 31 and adds the next hash, with 0 for null. With all three
        // values null: 31*1 = 31, then 31*31 = 961, then 961*31 = 29791. Key presence does not
        // enter the hash, which stays consistent with equals, since equal objects still hash
        // alike.
        result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
        result = 31 * result + (getNumberGroup() != null ? getNumberGroup().hashCode() : 0);
        result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Values are joined with string concatenation, so a null value prints as the text null.
        return "SelectRegionFragmentArgs{"
                + "countryCodeString=" + getCountryCodeString()
                + ", numberGroup=" + getNumberGroup()
                + ", accountSubscription=" + getAccountSubscription()
                + "}";
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static final class Builder {
        // This map belongs to the Builder alone. build passes it to a constructor that copies it,
        // so further setter calls after build do not alter results already built.
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull SelectRegionFragmentArgs original) {
            // Copies the key set exactly, including whether accountSubscription is present, so the
            // copy stays equal to the original until a setter changes it.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public Builder(@NonNull String countryCodeString, @NonNull NumberGroup numberGroup) {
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
        public SelectRegionFragmentArgs build() {
            // build performs no checks of its own; the required keys are valid only because both
            // constructors and the setters reject null.
            SelectRegionFragmentArgs result = new SelectRegionFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setCountryCodeString(@NonNull String countryCodeString) {
            if (countryCodeString == null) {
                throw new IllegalArgumentException("Argument \"countryCodeString\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCodeString", countryCodeString);
            return this;
        }

        @NonNull
        public Builder setNumberGroup(@NonNull NumberGroup numberGroup) {
            if (numberGroup == null) {
                throw new IllegalArgumentException("Argument \"numberGroup\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("numberGroup", numberGroup);
            return this;
        }

        @NonNull
        public Builder setAccountSubscription(AccountSubscription accountSubscription) {
            // null is accepted and still stores the key, which marks it as present for equals.
            this.arguments.put("accountSubscription", accountSubscription);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCodeString() {
            return (String) arguments.get("countryCodeString");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public NumberGroup getNumberGroup() {
            // Reads the in-progress map, so it reflects every setter call made so far.
            return (NumberGroup) arguments.get("numberGroup");
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public AccountSubscription getAccountSubscription() {
            return (AccountSubscription) arguments.get("accountSubscription");
        }
    }
}
