/*
 * Holds the eighteen navigation arguments of one destination in a single string-keyed map, and
 * converts them to and from the two Android containers that carry them: a Bundle and a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read each key. They reject a missing
 * required key or a null number or name, and they fill absent optional keys with defaults.
 * toBundle and toSavedStateHandle write the map back out. Typed getters cast map entries, and
 * equals, hashCode and toString read through those getters. The nested Builder keeps its own map,
 * and build copies it into a new instance, so later setter calls leave built objects unchanged.
 */
package com.alleren.base.purchases.packages.numbers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import com.alleren.base.repository.AvailableTrialNumber;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.SubscriptionPackage;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements the Navigation component's NavArgs marker, so an instance can be produced from a
 * destination's argument Bundle. It has no public constructor: instances come only from
 * fromBundle, fromSavedStateHandle or Builder.build, and each of those paths puts the four
 * required keys number, name, numberGroupName and numberGroupIcon into the map.
 */
public class NumberSummaryFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed value; its raw type is why most members suppress
     * unchecked warnings. Each key may be absent, present with null, or present with a value, and
     * equals treats absent and present-with-null as different.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map that fromBundle and fromSavedStateHandle then fill key by key
     * before returning the instance.
     */
    @SuppressWarnings("unchecked")
    private NumberSummaryFragmentArgs() {
    }

    /**
     * Used only by Builder.build to turn the builder's accumulated entries into an
     * immutable-from-outside arguments object.
     */
    @SuppressWarnings("unchecked")
    private NumberSummaryFragmentArgs(@NonNull HashMap arguments) {
        // Copies the entries rather than keeping the caller's map, so later Builder setter calls
        // cannot change this instance; the values themselves are shared by reference, not copied.
        this.arguments.putAll(arguments);
    }

    /**
     * Reads every argument from a Bundle, checking required ones and defaulting optional ones, and
     * throws IllegalArgumentException as soon as a required key is missing. For example, a bundle
     * holding only number "A", name "B", numberGroupName and numberGroupIcon yields action null,
     * isExtend false, trialPeriodDuration 0 and confirmCancellation true.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static NumberSummaryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        NumberSummaryFragmentArgs __result = new NumberSummaryFragmentArgs();
        // Parcelable and Serializable values of app classes can only be unmarshalled with a class
        // loader that can see those classes, so this must run before the first bundle.get below.
        bundle.setClassLoader(NumberSummaryFragmentArgs.class.getClassLoader());
        // number is required with no default: a missing key throws, and a present key holding null
        // also throws because the value is declared non-null.
        if (bundle.containsKey("number")) {
            String number;
            number = bundle.getString("number");
            if (number == null) {
                throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("number", number);
        } else {
            throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
        }
        // name follows the same rule as number: the key must be present and its value must not be
        // null.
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
        // Optional string argument; absent means null. A key present with a null value is stored
        // the same way, as an entry with null.
        if (bundle.containsKey("action")) {
            String action;
            action = bundle.getString("action");
            __result.arguments.put("action", action);
        } else {
            __result.arguments.put("action", null);
        }
        // Optional object argument read through bundle.get and cast; an absent key is stored as
        // null so that the map always ends up holding all eighteen keys after fromBundle.
        if (bundle.containsKey("phoneNumber")) {
            PhoneNumber phoneNumber;
            // Bundle can only carry the object if its class implements Parcelable or Serializable,
            // so the check is on the class, not on the value; a class that implements neither
            // makes every call fail with UnsupportedOperationException even when the key holds
            // null.
            if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || Serializable.class.isAssignableFrom(PhoneNumber.class)) {
                phoneNumber = (PhoneNumber) bundle.get("phoneNumber");
            } else {
                throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("phoneNumber", phoneNumber);
        } else {
            __result.arguments.put("phoneNumber", null);
        }
        // getBoolean returns false when the key maps to a non-boolean, so a wrongly typed value
        // reads as false instead of throwing; an absent key also gives false.
        if (bundle.containsKey("isExtend")) {
            boolean isExtend;
            isExtend = bundle.getBoolean("isExtend");
            __result.arguments.put("isExtend", isExtend);
        } else {
            __result.arguments.put("isExtend", false);
        }
        // Required key with no default, yet its value may be null: unlike number and name, there
        // is no null check, and the getter is marked nullable to match.
        if (bundle.containsKey("numberGroupName")) {
            String numberGroupName;
            numberGroupName = bundle.getString("numberGroupName");
            __result.arguments.put("numberGroupName", numberGroupName);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroupName\" is missing and does not have an android:defaultValue");
        }
        // Same rule as numberGroupName: the key must be present, and a null value is accepted.
        if (bundle.containsKey("numberGroupIcon")) {
            String numberGroupIcon;
            numberGroupIcon = bundle.getString("numberGroupIcon");
            __result.arguments.put("numberGroupIcon", numberGroupIcon);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroupIcon\" is missing and does not have an android:defaultValue");
        }
        // Optional Parcelable-or-Serializable argument handled exactly like phoneNumber: same
        // class check, same null default when absent.
        if (bundle.containsKey("numberPackage")) {
            NumberPackage numberPackage;
            if (Parcelable.class.isAssignableFrom(NumberPackage.class) || Serializable.class.isAssignableFrom(NumberPackage.class)) {
                numberPackage = (NumberPackage) bundle.get("numberPackage");
            } else {
                throw new UnsupportedOperationException(NumberPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("numberPackage", numberPackage);
        } else {
            __result.arguments.put("numberPackage", null);
        }
        // Optional string; absent and explicitly null both end up as a null entry.
        if (bundle.containsKey("countryCodeString")) {
            String countryCodeString;
            countryCodeString = bundle.getString("countryCodeString");
            __result.arguments.put("countryCodeString", countryCodeString);
        } else {
            __result.arguments.put("countryCodeString", null);
        }
        if (bundle.containsKey("packageGroupSubtitle")) {
            String packageGroupSubtitle;
            packageGroupSubtitle = bundle.getString("packageGroupSubtitle");
            __result.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
        } else {
            __result.arguments.put("packageGroupSubtitle", null);
        }
        // The accountSubscription, subscriptionPackage, availableNumber and availableTrialNumber
        // blocks below repeat the phoneNumber pattern, each with its own class check and a null
        // default.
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
        if (bundle.containsKey("subscriptionPackage")) {
            SubscriptionPackage subscriptionPackage;
            if (Parcelable.class.isAssignableFrom(SubscriptionPackage.class) || Serializable.class.isAssignableFrom(SubscriptionPackage.class)) {
                subscriptionPackage = (SubscriptionPackage) bundle.get("subscriptionPackage");
            } else {
                throw new UnsupportedOperationException(SubscriptionPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("subscriptionPackage", subscriptionPackage);
        } else {
            __result.arguments.put("subscriptionPackage", null);
        }
        if (bundle.containsKey("availableNumber")) {
            AvailableNumber availableNumber;
            if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || Serializable.class.isAssignableFrom(AvailableNumber.class)) {
                availableNumber = (AvailableNumber) bundle.get("availableNumber");
            } else {
                throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("availableNumber", availableNumber);
        } else {
            __result.arguments.put("availableNumber", null);
        }
        if (bundle.containsKey("availableTrialNumber")) {
            AvailableTrialNumber availableTrialNumber;
            if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
                availableTrialNumber = (AvailableTrialNumber) bundle.get("availableTrialNumber");
            } else {
                throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("availableTrialNumber", availableTrialNumber);
        } else {
            __result.arguments.put("availableTrialNumber", null);
        }
        // Optional flag defaulting to false when absent.
        if (bundle.containsKey("eligibleForTrial")) {
            boolean eligibleForTrial;
            eligibleForTrial = bundle.getBoolean("eligibleForTrial");
            __result.arguments.put("eligibleForTrial", eligibleForTrial);
        } else {
            __result.arguments.put("eligibleForTrial", false);
        }
        // Optional int defaulting to 0 when absent; getInt returns 0 if the key holds a non-int,
        // so 0 is the result in both cases.
        if (bundle.containsKey("trialPeriodDuration")) {
            int trialPeriodDuration;
            trialPeriodDuration = bundle.getInt("trialPeriodDuration");
            __result.arguments.put("trialPeriodDuration", trialPeriodDuration);
        } else {
            __result.arguments.put("trialPeriodDuration", 0);
        }
        if (bundle.containsKey("disclaimer")) {
            String disclaimer;
            disclaimer = bundle.getString("disclaimer");
            __result.arguments.put("disclaimer", disclaimer);
        } else {
            __result.arguments.put("disclaimer", null);
        }
        // The only argument whose default is true: a bundle without this key yields
        // getConfirmCancellation() == true, so callers must put false explicitly to turn it off.
        if (bundle.containsKey("confirmCancellation")) {
            boolean confirmCancellation;
            confirmCancellation = bundle.getBoolean("confirmCancellation");
            __result.arguments.put("confirmCancellation", confirmCancellation);
        } else {
            __result.arguments.put("confirmCancellation", true);
        }
        // At this point the map holds all eighteen keys, so every typed getter on the result can
        // read its entry.
        return __result;
    }

    /**
     * Mirrors fromBundle for a SavedStateHandle, with the same required keys, null checks and
     * defaults. It needs no class loader or Parcelable/Serializable check, because the handle
     * stores objects directly and get returns them as stored.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static NumberSummaryFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        NumberSummaryFragmentArgs __result = new NumberSummaryFragmentArgs();
        // contains tests key presence only; a present key holding null still fails the non-null
        // check below.
        if (savedStateHandle.contains("number")) {
            String number;
            number = savedStateHandle.get("number");
            if (number == null) {
                throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("number", number);
        } else {
            throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("name")) {
            String name;
            name = savedStateHandle.get("name");
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("name", name);
        } else {
            throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("action")) {
            String action;
            action = savedStateHandle.get("action");
            __result.arguments.put("action", action);
        } else {
            __result.arguments.put("action", null);
        }
        // Unlike fromBundle, there is no class check here; get returns the stored object and the
        // assignment casts it to PhoneNumber.
        if (savedStateHandle.contains("phoneNumber")) {
            PhoneNumber phoneNumber;
            phoneNumber = savedStateHandle.get("phoneNumber");
            __result.arguments.put("phoneNumber", phoneNumber);
        } else {
            __result.arguments.put("phoneNumber", null);
        }
        // Assigning get's result to a primitive boolean unboxes it, so the stored value must be a
        // Boolean for this read to succeed.
        if (savedStateHandle.contains("isExtend")) {
            boolean isExtend;
            isExtend = savedStateHandle.get("isExtend");
            __result.arguments.put("isExtend", isExtend);
        } else {
            __result.arguments.put("isExtend", false);
        }
        // Required key, but a null value is accepted, as in fromBundle.
        if (savedStateHandle.contains("numberGroupName")) {
            String numberGroupName;
            numberGroupName = savedStateHandle.get("numberGroupName");
            __result.arguments.put("numberGroupName", numberGroupName);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroupName\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("numberGroupIcon")) {
            String numberGroupIcon;
            numberGroupIcon = savedStateHandle.get("numberGroupIcon");
            __result.arguments.put("numberGroupIcon", numberGroupIcon);
        } else {
            throw new IllegalArgumentException("Required argument \"numberGroupIcon\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("numberPackage")) {
            NumberPackage numberPackage;
            numberPackage = savedStateHandle.get("numberPackage");
            __result.arguments.put("numberPackage", numberPackage);
        } else {
            __result.arguments.put("numberPackage", null);
        }
        if (savedStateHandle.contains("countryCodeString")) {
            String countryCodeString;
            countryCodeString = savedStateHandle.get("countryCodeString");
            __result.arguments.put("countryCodeString", countryCodeString);
        } else {
            __result.arguments.put("countryCodeString", null);
        }
        if (savedStateHandle.contains("packageGroupSubtitle")) {
            String packageGroupSubtitle;
            packageGroupSubtitle = savedStateHandle.get("packageGroupSubtitle");
            __result.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
        } else {
            __result.arguments.put("packageGroupSubtitle", null);
        }
        if (savedStateHandle.contains("accountSubscription")) {
            AccountSubscription accountSubscription;
            accountSubscription = savedStateHandle.get("accountSubscription");
            __result.arguments.put("accountSubscription", accountSubscription);
        } else {
            __result.arguments.put("accountSubscription", null);
        }
        if (savedStateHandle.contains("subscriptionPackage")) {
            SubscriptionPackage subscriptionPackage;
            subscriptionPackage = savedStateHandle.get("subscriptionPackage");
            __result.arguments.put("subscriptionPackage", subscriptionPackage);
        } else {
            __result.arguments.put("subscriptionPackage", null);
        }
        if (savedStateHandle.contains("availableNumber")) {
            AvailableNumber availableNumber;
            availableNumber = savedStateHandle.get("availableNumber");
            __result.arguments.put("availableNumber", availableNumber);
        } else {
            __result.arguments.put("availableNumber", null);
        }
        if (savedStateHandle.contains("availableTrialNumber")) {
            AvailableTrialNumber availableTrialNumber;
            availableTrialNumber = savedStateHandle.get("availableTrialNumber");
            __result.arguments.put("availableTrialNumber", availableTrialNumber);
        } else {
            __result.arguments.put("availableTrialNumber", null);
        }
        if (savedStateHandle.contains("eligibleForTrial")) {
            boolean eligibleForTrial;
            eligibleForTrial = savedStateHandle.get("eligibleForTrial");
            __result.arguments.put("eligibleForTrial", eligibleForTrial);
        } else {
            __result.arguments.put("eligibleForTrial", false);
        }
        // The stored value is unboxed to int; absent keys default to 0, matching fromBundle.
        if (savedStateHandle.contains("trialPeriodDuration")) {
            int trialPeriodDuration;
            trialPeriodDuration = savedStateHandle.get("trialPeriodDuration");
            __result.arguments.put("trialPeriodDuration", trialPeriodDuration);
        } else {
            __result.arguments.put("trialPeriodDuration", 0);
        }
        if (savedStateHandle.contains("disclaimer")) {
            String disclaimer;
            disclaimer = savedStateHandle.get("disclaimer");
            __result.arguments.put("disclaimer", disclaimer);
        } else {
            __result.arguments.put("disclaimer", null);
        }
        // Defaults to true when absent, the same default as fromBundle and toBundle.
        if (savedStateHandle.contains("confirmCancellation")) {
            boolean confirmCancellation;
            confirmCancellation = savedStateHandle.get("confirmCancellation");
            __result.arguments.put("confirmCancellation", confirmCancellation);
        } else {
            __result.arguments.put("confirmCancellation", true);
        }
        return __result;
    }

    /**
     * Non-null in practice because every construction path either rejects a null number or copies
     * from an instance that already passed that check.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getNumber() {
        return (String) arguments.get("number");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
        return (String) arguments.get("name");
    }

    /**
     * Returns null both when the key was absent at construction and when it was set to null;
     * callers cannot tell the two apart through this getter.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getAction() {
        return (String) arguments.get("action");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PhoneNumber getPhoneNumber() {
        return (PhoneNumber) arguments.get("phoneNumber");
    }

    /**
     * Casting the boxed entry to boolean unboxes it; fromBundle and fromSavedStateHandle always
     * store a Boolean here, false by default.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsExtend() {
        return (boolean) arguments.get("isExtend");
    }

    /**
     * May return null even though the key is required, because presence of the key is checked but
     * its value is not.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getNumberGroupName() {
        return (String) arguments.get("numberGroupName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getNumberGroupIcon() {
        return (String) arguments.get("numberGroupIcon");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NumberPackage getNumberPackage() {
        return (NumberPackage) arguments.get("numberPackage");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCountryCodeString() {
        return (String) arguments.get("countryCodeString");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPackageGroupSubtitle() {
        return (String) arguments.get("packageGroupSubtitle");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AccountSubscription getAccountSubscription() {
        return (AccountSubscription) arguments.get("accountSubscription");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public SubscriptionPackage getSubscriptionPackage() {
        return (SubscriptionPackage) arguments.get("subscriptionPackage");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AvailableNumber getAvailableNumber() {
        return (AvailableNumber) arguments.get("availableNumber");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AvailableTrialNumber getAvailableTrialNumber() {
        return (AvailableTrialNumber) arguments.get("availableTrialNumber");
    }

    @SuppressWarnings("unchecked")
    public boolean getEligibleForTrial() {
        return (boolean) arguments.get("eligibleForTrial");
    }

    /**
     * Unboxes the stored Integer; 0 after fromBundle or fromSavedStateHandle when the key was
     * absent.
     */
    @SuppressWarnings("unchecked")
    public int getTrialPeriodDuration() {
        return (int) arguments.get("trialPeriodDuration");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getDisclaimer() {
        return (String) arguments.get("disclaimer");
    }

    /**
     * True unless a false value was supplied, since both readers default this flag to true.
     */
    @SuppressWarnings("unchecked")
    public boolean getConfirmCancellation() {
        return (boolean) arguments.get("confirmCancellation");
    }

    /**
     * Writes the map back into a fresh Bundle that fromBundle can read again. Required keys are
     * written only if present; optional keys are always written, using the same defaults as
     * fromBundle when the map lacks them. An instance from the four-argument Builder therefore
     * produces a full bundle with, for example, confirmCancellation true and trialPeriodDuration
     * 0.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // Required arguments are skipped when absent rather than defaulted; every construction
        // path puts this key, so in practice it is always written.
        if (arguments.containsKey("number")) {
            String number = (String) arguments.get("number");
            __outBundle.putString("number", number);
        }
        if (arguments.containsKey("name")) {
            String name = (String) arguments.get("name");
            __outBundle.putString("name", name);
        }
        // Optional strings are written even when absent, as a null string, so the bundle always
        // contains the key.
        if (arguments.containsKey("action")) {
            String action = (String) arguments.get("action");
            __outBundle.putString("action", action);
        } else {
            __outBundle.putString("action", null);
        }
        // Picks the Bundle method by the declared class: putParcelable if PhoneNumber implements
        // Parcelable, otherwise putSerializable if it implements Serializable. Parcelable is
        // tested first, so a class implementing both is stored as Parcelable.
        if (arguments.containsKey("phoneNumber")) {
            PhoneNumber phoneNumber = (PhoneNumber) arguments.get("phoneNumber");
            // A null value is routed to putParcelable whatever the class implements; casting null
            // through Parcelable.class.cast is allowed and stores a null entry.
            if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || phoneNumber == null) {
                __outBundle.putParcelable("phoneNumber", (Parcelable) Parcelable.class.cast(phoneNumber));
            } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
                __outBundle.putSerializable("phoneNumber", (Serializable) Serializable.class.cast(phoneNumber));
            } else {
                throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key is written as a null entry so fromBundle later finds the key and reads
            // null instead of taking its default path; both paths give null.
            __outBundle.putSerializable("phoneNumber", null);
        }
        // Primitive flags are always written; an absent entry becomes false, the same default
        // fromBundle uses.
        if (arguments.containsKey("isExtend")) {
            boolean isExtend = (boolean) arguments.get("isExtend");
            __outBundle.putBoolean("isExtend", isExtend);
        } else {
            __outBundle.putBoolean("isExtend", false);
        }
        // Required key: written only if present, and a null value is written as a null string,
        // which fromBundle accepts for this argument.
        if (arguments.containsKey("numberGroupName")) {
            String numberGroupName = (String) arguments.get("numberGroupName");
            __outBundle.putString("numberGroupName", numberGroupName);
        }
        if (arguments.containsKey("numberGroupIcon")) {
            String numberGroupIcon = (String) arguments.get("numberGroupIcon");
            __outBundle.putString("numberGroupIcon", numberGroupIcon);
        }
        // Same Parcelable-first dispatch and null handling as phoneNumber; the next four object
        // arguments follow this pattern too.
        if (arguments.containsKey("numberPackage")) {
            NumberPackage numberPackage = (NumberPackage) arguments.get("numberPackage");
            if (Parcelable.class.isAssignableFrom(NumberPackage.class) || numberPackage == null) {
                __outBundle.putParcelable("numberPackage", (Parcelable) Parcelable.class.cast(numberPackage));
            } else if (Serializable.class.isAssignableFrom(NumberPackage.class)) {
                __outBundle.putSerializable("numberPackage", (Serializable) Serializable.class.cast(numberPackage));
            } else {
                throw new UnsupportedOperationException(NumberPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outBundle.putSerializable("numberPackage", null);
        }
        if (arguments.containsKey("countryCodeString")) {
            String countryCodeString = (String) arguments.get("countryCodeString");
            __outBundle.putString("countryCodeString", countryCodeString);
        } else {
            __outBundle.putString("countryCodeString", null);
        }
        if (arguments.containsKey("packageGroupSubtitle")) {
            String packageGroupSubtitle = (String) arguments.get("packageGroupSubtitle");
            __outBundle.putString("packageGroupSubtitle", packageGroupSubtitle);
        } else {
            __outBundle.putString("packageGroupSubtitle", null);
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
        if (arguments.containsKey("subscriptionPackage")) {
            SubscriptionPackage subscriptionPackage = (SubscriptionPackage) arguments.get("subscriptionPackage");
            if (Parcelable.class.isAssignableFrom(SubscriptionPackage.class) || subscriptionPackage == null) {
                __outBundle.putParcelable("subscriptionPackage", (Parcelable) Parcelable.class.cast(subscriptionPackage));
            } else if (Serializable.class.isAssignableFrom(SubscriptionPackage.class)) {
                __outBundle.putSerializable("subscriptionPackage", (Serializable) Serializable.class.cast(subscriptionPackage));
            } else {
                throw new UnsupportedOperationException(SubscriptionPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outBundle.putSerializable("subscriptionPackage", null);
        }
        if (arguments.containsKey("availableNumber")) {
            AvailableNumber availableNumber = (AvailableNumber) arguments.get("availableNumber");
            if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || availableNumber == null) {
                __outBundle.putParcelable("availableNumber", (Parcelable) Parcelable.class.cast(availableNumber));
            } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
                __outBundle.putSerializable("availableNumber", (Serializable) Serializable.class.cast(availableNumber));
            } else {
                throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outBundle.putSerializable("availableNumber", null);
        }
        if (arguments.containsKey("availableTrialNumber")) {
            AvailableTrialNumber availableTrialNumber = (AvailableTrialNumber) arguments.get("availableTrialNumber");
            if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || availableTrialNumber == null) {
                __outBundle.putParcelable("availableTrialNumber", (Parcelable) Parcelable.class.cast(availableTrialNumber));
            } else if (Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
                __outBundle.putSerializable("availableTrialNumber", (Serializable) Serializable.class.cast(availableTrialNumber));
            } else {
                throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outBundle.putSerializable("availableTrialNumber", null);
        }
        if (arguments.containsKey("eligibleForTrial")) {
            boolean eligibleForTrial = (boolean) arguments.get("eligibleForTrial");
            __outBundle.putBoolean("eligibleForTrial", eligibleForTrial);
        } else {
            __outBundle.putBoolean("eligibleForTrial", false);
        }
        // Absent entries become 0, so a round trip through toBundle and fromBundle keeps
        // getTrialPeriodDuration stable.
        if (arguments.containsKey("trialPeriodDuration")) {
            int trialPeriodDuration = (int) arguments.get("trialPeriodDuration");
            __outBundle.putInt("trialPeriodDuration", trialPeriodDuration);
        } else {
            __outBundle.putInt("trialPeriodDuration", 0);
        }
        if (arguments.containsKey("disclaimer")) {
            String disclaimer = (String) arguments.get("disclaimer");
            __outBundle.putString("disclaimer", disclaimer);
        } else {
            __outBundle.putString("disclaimer", null);
        }
        // Absent entries become true, keeping this flag's default consistent across all readers
        // and writers.
        if (arguments.containsKey("confirmCancellation")) {
            boolean confirmCancellation = (boolean) arguments.get("confirmCancellation");
            __outBundle.putBoolean("confirmCancellation", confirmCancellation);
        } else {
            __outBundle.putBoolean("confirmCancellation", true);
        }
        // A Bundle from this method contains all eighteen keys whenever the four required keys are
        // present in the map.
        return __outBundle;
    }

    /**
     * Same key set, defaults and Parcelable-first dispatch as toBundle, but writes into a new
     * SavedStateHandle through set, which fromSavedStateHandle can read back.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        // Written only when present; every construction path puts this key, so the handle receives
        // it.
        if (arguments.containsKey("number")) {
            String number = (String) arguments.get("number");
            __outSavedStateHandle.set("number", number);
        }
        if (arguments.containsKey("name")) {
            String name = (String) arguments.get("name");
            __outSavedStateHandle.set("name", name);
        }
        if (arguments.containsKey("action")) {
            String action = (String) arguments.get("action");
            __outSavedStateHandle.set("action", action);
        } else {
            __outSavedStateHandle.set("action", null);
        }
        // The class check still runs even though set takes any object, so a class implementing
        // neither interface makes this call throw UnsupportedOperationException.
        if (arguments.containsKey("phoneNumber")) {
            PhoneNumber phoneNumber = (PhoneNumber) arguments.get("phoneNumber");
            // Null goes through the Parcelable branch; Parcelable.class.cast(null) returns null,
            // so set stores a null entry under the key.
            if (Parcelable.class.isAssignableFrom(PhoneNumber.class) || phoneNumber == null) {
                __outSavedStateHandle.set("phoneNumber", (Parcelable) Parcelable.class.cast(phoneNumber));
            } else if (Serializable.class.isAssignableFrom(PhoneNumber.class)) {
                __outSavedStateHandle.set("phoneNumber", (Serializable) Serializable.class.cast(phoneNumber));
            } else {
                throw new UnsupportedOperationException(PhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Absent is written as an explicit null entry, so fromSavedStateHandle finds the key
            // and reads null.
            __outSavedStateHandle.set("phoneNumber", null);
        }
        if (arguments.containsKey("isExtend")) {
            boolean isExtend = (boolean) arguments.get("isExtend");
            __outSavedStateHandle.set("isExtend", isExtend);
        } else {
            __outSavedStateHandle.set("isExtend", false);
        }
        if (arguments.containsKey("numberGroupName")) {
            String numberGroupName = (String) arguments.get("numberGroupName");
            __outSavedStateHandle.set("numberGroupName", numberGroupName);
        }
        if (arguments.containsKey("numberGroupIcon")) {
            String numberGroupIcon = (String) arguments.get("numberGroupIcon");
            __outSavedStateHandle.set("numberGroupIcon", numberGroupIcon);
        }
        if (arguments.containsKey("numberPackage")) {
            NumberPackage numberPackage = (NumberPackage) arguments.get("numberPackage");
            if (Parcelable.class.isAssignableFrom(NumberPackage.class) || numberPackage == null) {
                __outSavedStateHandle.set("numberPackage", (Parcelable) Parcelable.class.cast(numberPackage));
            } else if (Serializable.class.isAssignableFrom(NumberPackage.class)) {
                __outSavedStateHandle.set("numberPackage", (Serializable) Serializable.class.cast(numberPackage));
            } else {
                throw new UnsupportedOperationException(NumberPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outSavedStateHandle.set("numberPackage", null);
        }
        if (arguments.containsKey("countryCodeString")) {
            String countryCodeString = (String) arguments.get("countryCodeString");
            __outSavedStateHandle.set("countryCodeString", countryCodeString);
        } else {
            __outSavedStateHandle.set("countryCodeString", null);
        }
        if (arguments.containsKey("packageGroupSubtitle")) {
            String packageGroupSubtitle = (String) arguments.get("packageGroupSubtitle");
            __outSavedStateHandle.set("packageGroupSubtitle", packageGroupSubtitle);
        } else {
            __outSavedStateHandle.set("packageGroupSubtitle", null);
        }
        if (arguments.containsKey("accountSubscription")) {
            AccountSubscription accountSubscription = (AccountSubscription) arguments.get("accountSubscription");
            if (Parcelable.class.isAssignableFrom(AccountSubscription.class) || accountSubscription == null) {
                __outSavedStateHandle.set("accountSubscription", (Parcelable) Parcelable.class.cast(accountSubscription));
            } else if (Serializable.class.isAssignableFrom(AccountSubscription.class)) {
                __outSavedStateHandle.set("accountSubscription", (Serializable) Serializable.class.cast(accountSubscription));
            } else {
                throw new UnsupportedOperationException(AccountSubscription.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outSavedStateHandle.set("accountSubscription", null);
        }
        if (arguments.containsKey("subscriptionPackage")) {
            SubscriptionPackage subscriptionPackage = (SubscriptionPackage) arguments.get("subscriptionPackage");
            if (Parcelable.class.isAssignableFrom(SubscriptionPackage.class) || subscriptionPackage == null) {
                __outSavedStateHandle.set("subscriptionPackage", (Parcelable) Parcelable.class.cast(subscriptionPackage));
            } else if (Serializable.class.isAssignableFrom(SubscriptionPackage.class)) {
                __outSavedStateHandle.set("subscriptionPackage", (Serializable) Serializable.class.cast(subscriptionPackage));
            } else {
                throw new UnsupportedOperationException(SubscriptionPackage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outSavedStateHandle.set("subscriptionPackage", null);
        }
        if (arguments.containsKey("availableNumber")) {
            AvailableNumber availableNumber = (AvailableNumber) arguments.get("availableNumber");
            if (Parcelable.class.isAssignableFrom(AvailableNumber.class) || availableNumber == null) {
                __outSavedStateHandle.set("availableNumber", (Parcelable) Parcelable.class.cast(availableNumber));
            } else if (Serializable.class.isAssignableFrom(AvailableNumber.class)) {
                __outSavedStateHandle.set("availableNumber", (Serializable) Serializable.class.cast(availableNumber));
            } else {
                throw new UnsupportedOperationException(AvailableNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outSavedStateHandle.set("availableNumber", null);
        }
        if (arguments.containsKey("availableTrialNumber")) {
            AvailableTrialNumber availableTrialNumber = (AvailableTrialNumber) arguments.get("availableTrialNumber");
            if (Parcelable.class.isAssignableFrom(AvailableTrialNumber.class) || availableTrialNumber == null) {
                __outSavedStateHandle.set("availableTrialNumber", (Parcelable) Parcelable.class.cast(availableTrialNumber));
            } else if (Serializable.class.isAssignableFrom(AvailableTrialNumber.class)) {
                __outSavedStateHandle.set("availableTrialNumber", (Serializable) Serializable.class.cast(availableTrialNumber));
            } else {
                throw new UnsupportedOperationException(AvailableTrialNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __outSavedStateHandle.set("availableTrialNumber", null);
        }
        if (arguments.containsKey("eligibleForTrial")) {
            boolean eligibleForTrial = (boolean) arguments.get("eligibleForTrial");
            __outSavedStateHandle.set("eligibleForTrial", eligibleForTrial);
        } else {
            __outSavedStateHandle.set("eligibleForTrial", false);
        }
        if (arguments.containsKey("trialPeriodDuration")) {
            int trialPeriodDuration = (int) arguments.get("trialPeriodDuration");
            __outSavedStateHandle.set("trialPeriodDuration", trialPeriodDuration);
        } else {
            __outSavedStateHandle.set("trialPeriodDuration", 0);
        }
        if (arguments.containsKey("disclaimer")) {
            String disclaimer = (String) arguments.get("disclaimer");
            __outSavedStateHandle.set("disclaimer", disclaimer);
        } else {
            __outSavedStateHandle.set("disclaimer", null);
        }
        // Defaults to true when absent, matching toBundle and both readers.
        if (arguments.containsKey("confirmCancellation")) {
            boolean confirmCancellation = (boolean) arguments.get("confirmCancellation");
            __outSavedStateHandle.set("confirmCancellation", confirmCancellation);
        } else {
            __outSavedStateHandle.set("confirmCancellation", true);
        }
        // The returned handle is newly created and not linked to this instance; later changes to
        // either do not reach the other.
        return __outSavedStateHandle;
    }

    /**
     * Two instances are equal only if, for every one of the eighteen arguments, both have or both
     * lack the key, and the values match. An instance built without an action entry is therefore
     * not equal to one holding action null, though getAction returns null for both.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance is never equal to a plain
        // instance.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NumberSummaryFragmentArgs that = (NumberSummaryFragmentArgs) object;
        // Key presence is checked before value, because getters return null both for a missing key
        // and for a stored null.
        if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
            return false;
        }
        // Null-safe comparison: equal if both are null, or if this value's equals accepts the
        // other value.
        if (getNumber() != null ? !getNumber().equals(that.getNumber()) : that.getNumber() != null) {
            return false;
        }
        if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
            return false;
        }
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return false;
        }
        if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
            return false;
        }
        if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
            return false;
        }
        if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
            return false;
        }
        if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
            return false;
        }
        if (arguments.containsKey("isExtend") != that.arguments.containsKey("isExtend")) {
            return false;
        }
        // Primitive getters are compared with !=; both sides must hold a Boolean here, since the
        // getter unboxes the entry.
        if (getIsExtend() != that.getIsExtend()) {
            return false;
        }
        if (arguments.containsKey("numberGroupName") != that.arguments.containsKey("numberGroupName")) {
            return false;
        }
        if (getNumberGroupName() != null ? !getNumberGroupName().equals(that.getNumberGroupName()) : that.getNumberGroupName() != null) {
            return false;
        }
        if (arguments.containsKey("numberGroupIcon") != that.arguments.containsKey("numberGroupIcon")) {
            return false;
        }
        if (getNumberGroupIcon() != null ? !getNumberGroupIcon().equals(that.getNumberGroupIcon()) : that.getNumberGroupIcon() != null) {
            return false;
        }
        if (arguments.containsKey("numberPackage") != that.arguments.containsKey("numberPackage")) {
            return false;
        }
        if (getNumberPackage() != null ? !getNumberPackage().equals(that.getNumberPackage()) : that.getNumberPackage() != null) {
            return false;
        }
        if (arguments.containsKey("countryCodeString") != that.arguments.containsKey("countryCodeString")) {
            return false;
        }
        if (getCountryCodeString() != null ? !getCountryCodeString().equals(that.getCountryCodeString()) : that.getCountryCodeString() != null) {
            return false;
        }
        if (arguments.containsKey("packageGroupSubtitle") != that.arguments.containsKey("packageGroupSubtitle")) {
            return false;
        }
        if (getPackageGroupSubtitle() != null ? !getPackageGroupSubtitle().equals(that.getPackageGroupSubtitle()) : that.getPackageGroupSubtitle() != null) {
            return false;
        }
        if (arguments.containsKey("accountSubscription") != that.arguments.containsKey("accountSubscription")) {
            return false;
        }
        if (getAccountSubscription() != null ? !getAccountSubscription().equals(that.getAccountSubscription()) : that.getAccountSubscription() != null) {
            return false;
        }
        if (arguments.containsKey("subscriptionPackage") != that.arguments.containsKey("subscriptionPackage")) {
            return false;
        }
        if (getSubscriptionPackage() != null ? !getSubscriptionPackage().equals(that.getSubscriptionPackage()) : that.getSubscriptionPackage() != null) {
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
        if (arguments.containsKey("eligibleForTrial") != that.arguments.containsKey("eligibleForTrial")) {
            return false;
        }
        if (getEligibleForTrial() != that.getEligibleForTrial()) {
            return false;
        }
        if (arguments.containsKey("trialPeriodDuration") != that.arguments.containsKey("trialPeriodDuration")) {
            return false;
        }
        // Compares unboxed ints directly.
        if (getTrialPeriodDuration() != that.getTrialPeriodDuration()) {
            return false;
        }
        if (arguments.containsKey("disclaimer") != that.arguments.containsKey("disclaimer")) {
            return false;
        }
        if (getDisclaimer() != null ? !getDisclaimer().equals(that.getDisclaimer()) : that.getDisclaimer() != null) {
            return false;
        }
        if (arguments.containsKey("confirmCancellation") != that.arguments.containsKey("confirmCancellation")) {
            return false;
        }
        if (getConfirmCancellation() != that.getConfirmCancellation()) {
            return false;
        }
        // Reached only when all eighteen presence checks and value checks have matched.
        return true;
    }

    /**
     * Combines the eighteen values in the same order as equals, using the usual multiply-by-31
     * scheme with int wraparound on overflow. Key presence is not hashed, so instances that differ
     * only in absent versus null keys are unequal but share a hash, which equals and hashCode
     * allow.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Null values contribute 0, so a null number and an empty hash both add nothing at this
        // step.
        result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
        result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (getIsExtend() ? 1 : 0);
        result = 31 * result + (getNumberGroupName() != null ? getNumberGroupName().hashCode() : 0);
        result = 31 * result + (getNumberGroupIcon() != null ? getNumberGroupIcon().hashCode() : 0);
        result = 31 * result + (getNumberPackage() != null ? getNumberPackage().hashCode() : 0);
        result = 31 * result + (getCountryCodeString() != null ? getCountryCodeString().hashCode() : 0);
        result = 31 * result + (getPackageGroupSubtitle() != null ? getPackageGroupSubtitle().hashCode() : 0);
        result = 31 * result + (getAccountSubscription() != null ? getAccountSubscription().hashCode() : 0);
        result = 31 * result + (getSubscriptionPackage() != null ? getSubscriptionPackage().hashCode() : 0);
        result = 31 * result + (getAvailableNumber() != null ? getAvailableNumber().hashCode() : 0);
        result = 31 * result + (getAvailableTrialNumber() != null ? getAvailableTrialNumber().hashCode() : 0);
        result = 31 * result + (getEligibleForTrial() ? 1 : 0);
        // The int is added as is. It is followed by two more multiply-by-31 steps, so changing
        // trialPeriodDuration from 0 to 7 changes the final hash by 7 × 31 × 31 = 6727 before
        // wraparound.
        result = 31 * result + getTrialPeriodDuration();
        result = 31 * result + (getDisclaimer() != null ? getDisclaimer().hashCode() : 0);
        result = 31 * result + (getConfirmCancellation() ? 1 : 0);
        // Every getter used above must be able to read its entry; all primitive entries are
        // present after fromBundle or fromSavedStateHandle.
        return result;
    }

    /**
     * Lists all eighteen arguments through their getters, printing null for absent or null object
     * arguments; primitive getters unbox their entries here as well.
     */
    @Override
    public String toString() {
        return "NumberSummaryFragmentArgs{"
                + "number=" + getNumber()
                + ", name=" + getName()
                + ", action=" + getAction()
                + ", phoneNumber=" + getPhoneNumber()
                + ", isExtend=" + getIsExtend()
                + ", numberGroupName=" + getNumberGroupName()
                + ", numberGroupIcon=" + getNumberGroupIcon()
                + ", numberPackage=" + getNumberPackage()
                + ", countryCodeString=" + getCountryCodeString()
                + ", packageGroupSubtitle=" + getPackageGroupSubtitle()
                + ", accountSubscription=" + getAccountSubscription()
                + ", subscriptionPackage=" + getSubscriptionPackage()
                + ", availableNumber=" + getAvailableNumber()
                + ", availableTrialNumber=" + getAvailableTrialNumber()
                + ", eligibleForTrial=" + getEligibleForTrial()
                + ", trialPeriodDuration=" + getTrialPeriodDuration()
                + ", disclaimer=" + getDisclaimer()
                + ", confirmCancellation=" + getConfirmCancellation()
                + "}";
    }

    /**
     * Accumulates arguments in its own map and produces NumberSummaryFragmentArgs through build.
     * Setters return the same builder so calls can be chained, and build can be called repeatedly
     * to get independent instances.
     */
    public static final class Builder {
        /**
         * Separate from any built instance's map; build copies it, so setters called after build
         * do not reach earlier results.
         */
        @NonNull
        private final HashMap arguments = new HashMap();

        /**
         * Starts from an existing instance's entries, so only the arguments later set differ; the
         * values are shared by reference, not copied.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull NumberSummaryFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Takes the four required arguments up front, rejecting null number or name but accepting
         * null group name and icon. Only these four keys are put, so the remaining fourteen stay
         * absent until set: object getters return null for them, and toBundle writes their
         * defaults.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull String number, @NonNull String name,
                String numberGroupName, String numberGroupIcon) {
            if (number == null) {
                throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("number", number);
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("name", name);
            // No null check: these two are required keys whose values may be null, the same rule
            // fromBundle applies.
            this.arguments.put("numberGroupName", numberGroupName);
            this.arguments.put("numberGroupIcon", numberGroupIcon);
        }

        /**
         * Copies the current entries into a new instance; the builder remains usable afterwards.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public NumberSummaryFragmentArgs build() {
            // Goes through the private map constructor, which copies the map so the result cannot
            // be changed through this builder.
            NumberSummaryFragmentArgs result = new NumberSummaryFragmentArgs(arguments);
            return result;
        }

        /**
         * Replaces the stored number, keeping the non-null rule enforced by the constructor and by
         * fromBundle.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setNumber(@NonNull String number) {
            if (number == null) {
                throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("number", number);
            return this;
        }

        /**
         * Replaces the stored name under the same non-null rule as setNumber.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setName(@NonNull String name) {
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("name", name);
            return this;
        }

        /**
         * Null is stored as an entry, so after this call the key is present even if its value is
         * null; equals then treats it differently from a never-set action.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setAction(@Nullable String action) {
            this.arguments.put("action", action);
            return this;
        }

        /**
         * Stores the object without any Parcelable or Serializable check; that check happens only
         * later, in toBundle or toSavedStateHandle.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setPhoneNumber(@Nullable PhoneNumber phoneNumber) {
            this.arguments.put("phoneNumber", phoneNumber);
            return this;
        }

        /**
         * Stored boxed as a Boolean, which is what getIsExtend and toBundle cast back to boolean.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setIsExtend(boolean isExtend) {
            this.arguments.put("isExtend", isExtend);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setNumberGroupName(@Nullable String numberGroupName) {
            this.arguments.put("numberGroupName", numberGroupName);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setNumberGroupIcon(@Nullable String numberGroupIcon) {
            this.arguments.put("numberGroupIcon", numberGroupIcon);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setNumberPackage(@Nullable NumberPackage numberPackage) {
            this.arguments.put("numberPackage", numberPackage);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setCountryCodeString(@Nullable String countryCodeString) {
            this.arguments.put("countryCodeString", countryCodeString);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setPackageGroupSubtitle(@Nullable String packageGroupSubtitle) {
            this.arguments.put("packageGroupSubtitle", packageGroupSubtitle);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setAccountSubscription(@Nullable AccountSubscription accountSubscription) {
            this.arguments.put("accountSubscription", accountSubscription);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setSubscriptionPackage(@Nullable SubscriptionPackage subscriptionPackage) {
            this.arguments.put("subscriptionPackage", subscriptionPackage);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setAvailableNumber(@Nullable AvailableNumber availableNumber) {
            this.arguments.put("availableNumber", availableNumber);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setAvailableTrialNumber(
                @Nullable AvailableTrialNumber availableTrialNumber) {
            this.arguments.put("availableTrialNumber", availableTrialNumber);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setEligibleForTrial(boolean eligibleForTrial) {
            this.arguments.put("eligibleForTrial", eligibleForTrial);
            return this;
        }

        /**
         * Stored boxed as an Integer, with no range check; negative values are kept as given.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setTrialPeriodDuration(int trialPeriodDuration) {
            this.arguments.put("trialPeriodDuration", trialPeriodDuration);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setDisclaimer(@Nullable String disclaimer) {
            this.arguments.put("disclaimer", disclaimer);
            return this;
        }

        /**
         * Setting false is the only way to get a false result here, since every reader and writer
         * defaults this flag to true.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setConfirmCancellation(boolean confirmCancellation) {
            this.arguments.put("confirmCancellation", confirmCancellation);
            return this;
        }

        /**
         * Reads the builder's current entry, reflecting the latest setNumber or constructor value.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public String getNumber() {
            return (String) arguments.get("number");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getName() {
            return (String) arguments.get("name");
        }

        /**
         * Returns null both when action was never set and when it was set to null.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public String getAction() {
            return (String) arguments.get("action");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public PhoneNumber getPhoneNumber() {
            return (PhoneNumber) arguments.get("phoneNumber");
        }

        /**
         * Unboxes the builder's entry, which holds a Boolean only after setIsExtend or after
         * copying an instance that has one.
         */
        @SuppressWarnings("unchecked")
        public boolean getIsExtend() {
            return (boolean) arguments.get("isExtend");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getNumberGroupName() {
            return (String) arguments.get("numberGroupName");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getNumberGroupIcon() {
            return (String) arguments.get("numberGroupIcon");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public NumberPackage getNumberPackage() {
            return (NumberPackage) arguments.get("numberPackage");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getCountryCodeString() {
            return (String) arguments.get("countryCodeString");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getPackageGroupSubtitle() {
            return (String) arguments.get("packageGroupSubtitle");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public AccountSubscription getAccountSubscription() {
            return (AccountSubscription) arguments.get("accountSubscription");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public SubscriptionPackage getSubscriptionPackage() {
            return (SubscriptionPackage) arguments.get("subscriptionPackage");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public AvailableNumber getAvailableNumber() {
            return (AvailableNumber) arguments.get("availableNumber");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public AvailableTrialNumber getAvailableTrialNumber() {
            return (AvailableTrialNumber) arguments.get("availableTrialNumber");
        }

        @SuppressWarnings("unchecked")
        public boolean getEligibleForTrial() {
            return (boolean) arguments.get("eligibleForTrial");
        }

        /**
         * Unboxes the builder's entry, which holds an Integer only after setTrialPeriodDuration or
         * after copying from an existing instance.
         */
        @SuppressWarnings("unchecked")
        public int getTrialPeriodDuration() {
            return (int) arguments.get("trialPeriodDuration");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getDisclaimer() {
            return (String) arguments.get("disclaimer");
        }

        /**
         * Reads the builder's own entry; the default true is applied by the readers and writers of
         * the outer class, not here.
         */
        @SuppressWarnings("unchecked")
        public boolean getConfirmCancellation() {
            return (boolean) arguments.get("confirmCancellation");
        }
    }
}
