/*
 * Carries SelectCountryFragment's one optional navigation argument, accountSubscription, in a map
 * keyed by argument name. It converts that argument to and from a Bundle or a SavedStateHandle.
 * fromBundle and fromSavedStateHandle always store the key, putting null when it is absent, so
 * getAccountSubscription then returns null. Builder collects values in its own map, and build
 * copies that map into a new instance.
 */
package com.alleren.base.purchases.countries;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.repository.database.entities.AccountSubscription;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectCountryFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Whether the key is present, and not just its value,
   * affects equals.
   */
  private final HashMap arguments = new HashMap();

  private SelectCountryFragmentArgs() {
  }

  private SelectCountryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectCountryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectCountryFragmentArgs __result = new SelectCountryFragmentArgs();
    // Sets the class loader so that unparceling an AccountSubscription can resolve that class.
    bundle.setClassLoader(SelectCountryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountSubscription")) {
      // The check is on the class, not the value, so it throws whenever AccountSubscription
      // implements neither interface, even when the stored value is null.
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        AccountSubscription accountSubscription = (AccountSubscription) bundle.get("accountSubscription");
        __result.arguments.put("accountSubscription", accountSubscription);
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("accountSubscription", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectCountryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    SelectCountryFragmentArgs __result = new SelectCountryFragmentArgs();
    if (savedStateHandle.contains("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) savedStateHandle.get("accountSubscription");
      __result.arguments.put("accountSubscription", accountSubscription);
    } else {
      __result.arguments.put("accountSubscription", null);
    }
    return __result;
  }

  public AccountSubscription getAccountSubscription() {
    return (AccountSubscription) arguments.get("accountSubscription");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accountSubscription")) {
      AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
      // A null value takes this branch, since casting null succeeds. If the class implements both
      // interfaces, Parcelable wins.
      if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
        __result.putParcelable("accountSubscription", Parcelable.class.cast(accountSubscription));
      } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
        __result.putSerializable("accountSubscription", Serializable.class.cast(accountSubscription));
      } else {
        throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is still written as null, so the receiving side always finds the key.
      __result.putSerializable("accountSubscription", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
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
    return __result;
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
    SelectCountryFragmentArgs that = (SelectCountryFragmentArgs)object;
    // Key presence must match as well as the value. new Builder().build() has no key while
    // fromBundle(new Bundle()) stores null, so the two are not equal even though both getters
    // return null.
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
    // Uses only the value, so the two instances above both hash to 31; unequal objects may share a
    // hash.
    result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectCountryFragmentArgs{"
        + "accountSubscription=" + getAccountSubscription()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SelectCountryFragmentArgs original) {
      // Copies the map, so later setters on this builder do not change original.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public SelectCountryFragmentArgs build() {
      // The constructor copies the builder's map, so reusing the builder afterwards leaves this
      // result unchanged.
      SelectCountryFragmentArgs result = new SelectCountryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAccountSubscription(AccountSubscription accountSubscription) {
      this.arguments.put("accountSubscription", accountSubscription);
      return this;
    }

    @SuppressWarnings("unchecked")
    public AccountSubscription getAccountSubscription() {
      return (AccountSubscription) arguments.get("accountSubscription");
    }
  }
}
