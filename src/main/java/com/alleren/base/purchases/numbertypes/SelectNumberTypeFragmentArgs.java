/*
 * Holds two optional navigation arguments, an AccountSubscription and a CountryCode, in a
 * string-keyed map and converts them to and from a Bundle or a SavedStateHandle. The two static
 * factories always store both keys, with null for any key missing from the source, so the getters
 * return null rather than fail. toBundle and toSavedStateHandle write each key back, picking the
 * Parcelable or Serializable form from the declared class. The nested Builder starts empty or from
 * a copy of an existing instance's map, and build() copies that map again into a new instance.
 */
package com.alleren.base.purchases.numbertypes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.CountryCode;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectNumberTypeFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by "accountSubscription" and "countryCode"; a key can be present with a null
   * value, and equals, toBundle and toSavedStateHandle tell present-with-null apart from absent
   * through containsKey.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SelectNumberTypeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectNumberTypeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectNumberTypeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectNumberTypeFragmentArgs __result = new SelectNumberTypeFragmentArgs();
    // Setting the class loader before get lets app-defined Parcelable values be unmarshalled; with
    // the default loader their classes may not be found.
    bundle.setClassLoader(SelectNumberTypeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountSubscription")) {
      // The test is on the declared class, not on the stored value, so for a given class it is
      // either always true or throws whenever the key is present.
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        // Bundle.get returns whatever was stored under the key; a value of another type fails here
        // with a ClassCastException.
        AccountSubscription accountSubscription = (AccountSubscription) bundle.get("accountSubscription");
        __result.arguments.put("accountSubscription", accountSubscription);
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Storing null for an absent key means every instance built here has both keys, unlike one
      // from the empty Builder.
      __result.arguments.put("accountSubscription", null);
    }
    if (bundle.containsKey("countryCode")) {
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || Serializable.class.isAssignableFrom(CountryCode.class)) {
        CountryCode countryCode = (CountryCode) bundle.get("countryCode");
        __result.arguments.put("countryCode", countryCode);
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("countryCode", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectNumberTypeFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectNumberTypeFragmentArgs __result = new SelectNumberTypeFragmentArgs();
    // Unlike fromBundle, this path does no class-loader setup and no Parcelable or Serializable
    // check; it only casts what the handle holds.
    if (savedStateHandle.contains("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) savedStateHandle.get("accountSubscription");
      __result.arguments.put("accountSubscription", accountSubscription);
    } else {
      __result.arguments.put("accountSubscription", null);
    }
    if (savedStateHandle.contains("countryCode")) {
      CountryCode countryCode = (CountryCode) savedStateHandle.get("countryCode");
      __result.arguments.put("countryCode", countryCode);
    } else {
      __result.arguments.put("countryCode", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public AccountSubscription getAccountSubscription() {
    return (AccountSubscription) arguments.get("accountSubscription");
  }

  @SuppressWarnings("unchecked")
  public CountryCode getCountryCode() {
    return (CountryCode) arguments.get("countryCode");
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
    SelectNumberTypeFragmentArgs that = (SelectNumberTypeFragmentArgs) object;
    // Key presence counts as well as value: an empty-Builder instance and a fromBundle instance
    // made from an empty bundle both return null from every getter, yet this check makes them
    // unequal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the values feed the hash, so unequal instances that differ just in key presence still
    // hash alike; with both values null the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectNumberTypeFragmentArgs{"
        + "accountSubscription=" + getAccountSubscription()
        + ", countryCode=" + getCountryCode()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
      // A null value takes the Parcelable branch whatever the class, since casting null succeeds;
      // a non-null value of a Serializable-only class goes to putSerializable.
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
        __result.putParcelable("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
      } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        __result.putSerializable("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is still written as null, so fromBundle on this bundle sees the key as
      // present; a round trip turns "unset" into "set to null", which changes the equals result
      // noted above.
      __result.putSerializable("accountSubscription", null);
    }
    if (arguments.containsKey("countryCode")) {
      CountryCode countryCode = (CountryCode) arguments.get("countryCode");
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || countryCode == null) {
        __result.putParcelable("countryCode", (Parcelable) Parcelable.class.cast(countryCode));
      } else if (Serializable.class.isAssignableFrom(CountryCode.class)) {
        __result.putSerializable("countryCode", (Serializable) Serializable.class.cast(countryCode));
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("countryCode", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
      // SavedStateHandle.set takes any value, so the casts here only choose the static type; null
      // goes through the Parcelable cast the same way as in toBundle.
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
        __result.set("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
      } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        __result.set("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Like toBundle, the handle gets the key even when it was unset, so fromSavedStateHandle
      // reads it back as present with null.
      __result.set("accountSubscription", null);
    }
    if (arguments.containsKey("countryCode")) {
      CountryCode countryCode = (CountryCode) arguments.get("countryCode");
      if (Parcelable.class.isAssignableFrom(CountryCode.class) || countryCode == null) {
        __result.set("countryCode", (Parcelable) Parcelable.class.cast(countryCode));
      } else if (Serializable.class.isAssignableFrom(CountryCode.class)) {
        __result.set("countryCode", (Serializable) Serializable.class.cast(countryCode));
      } else {
        throw new UnsupportedOperationException(CountryCode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("countryCode", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of the given instance, so setter calls on this builder do not change that
     * instance.
     */
    public Builder(@NonNull SelectNumberTypeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SelectNumberTypeFragmentArgs build() {
      // The private constructor copies the builder's entries into its own map, so the builder can
      // keep being changed and reused after build().
      SelectNumberTypeFragmentArgs result = new SelectNumberTypeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountSubscription(AccountSubscription accountSubscription) {
      // Passing null still adds the key, so the built instance counts it as present in equals and
      // in toBundle.
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCountryCode(CountryCode countryCode) {
      // Later calls overwrite the earlier value under the same key; the last call before build()
      // wins.
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    public AccountSubscription getAccountSubscription() {
      // Returns null both when the key was never set and when null was set; this builder offers no
      // way to tell the two apart.
      return (AccountSubscription) arguments.get("accountSubscription");
    }

    @SuppressWarnings("unchecked")
    public CountryCode getCountryCode() {
      return (CountryCode) arguments.get("countryCode");
    }
  }
}
