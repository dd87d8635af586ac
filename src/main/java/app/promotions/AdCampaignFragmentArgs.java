/*
 * Navigation arguments for the ad campaign fragment, carrying one required string, promoCardJSON,
 * in a HashMap keyed by the argument name. fromBundle and the Builder are the only ways to create
 * an instance, and both reject a null or missing value, so every instance holds the key. toBundle
 * writes the value back under the same key, and equals, hashCode and toString all read it through
 * getPromoCardJSON.
 */
package app.promotions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AdCampaignFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the key is the same literal that the bundle uses.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("ExplicitArrayForVarargs")
    @NonNull
    public static AdCampaignFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AdCampaignFragmentArgs adCampaignFragmentArgs = new AdCampaignFragmentArgs();
        bundle.setClassLoader(AdCampaignFragmentArgs.class.getClassLoader());
        // A present key with a null value and an absent key throw IllegalArgumentExceptions with
        // different messages, so the two cases can be told apart.
        if (bundle.containsKey("promoCardJSON")) {
            String promoCardJSON;
            promoCardJSON = bundle.getString("promoCardJSON");
            if (promoCardJSON == null) {
                throw new IllegalArgumentException("Argument \"promoCardJSON\" is marked as non-null but was passed a null value.");
            }
            adCampaignFragmentArgs.arguments.put("promoCardJSON", promoCardJSON);
        } else {
            throw new IllegalArgumentException("Required argument \"promoCardJSON\" is missing and does not have an android:defaultValue");
        }
        return adCampaignFragmentArgs;
    }

    @SuppressWarnings("ExplicitArrayForVarargs")
    public String getPromoCardJSON() {
        return (String) arguments.get("promoCardJSON");
    }

    @SuppressWarnings("ExplicitArrayForVarargs")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle__ = new Bundle();
        // Skips the key when it is absent, though every instance built here carries it.
        if (arguments.containsKey("promoCardJSON")) {
            String promoCardJSON;
            promoCardJSON = (String) arguments.get("promoCardJSON");
            __outBundle__.putString("promoCardJSON", promoCardJSON);
        }
        return __outBundle__;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AdCampaignFragmentArgs that = (AdCampaignFragmentArgs) object;
        // Key presence is compared first, then the values; two nulls count as equal.
        if (arguments.containsKey("promoCardJSON") != that.arguments.containsKey("promoCardJSON")) {
            return false;
        }
        if (getPromoCardJSON() != null ? !getPromoCardJSON().equals(that.getPromoCardJSON()) : that.getPromoCardJSON() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and folds in the string hash with 31, so a null value hashes to 31 * 1 + 0 =
        // 31.
        result = 31 * result + (getPromoCardJSON() != null ? getPromoCardJSON().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AdCampaignFragmentArgs{"
                + "promoCardJSON=" + getPromoCardJSON()
                + "}";
    }

    private AdCampaignFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private AdCampaignFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static final class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings({"unchecked", "ExplicitArrayForVarargs"})
        public Builder(@NonNull String promoCardJSON) {
            // The annotation does not stop a Java caller from passing null, so this check throws
            // at construction instead.
            if (promoCardJSON == null) {
                throw new IllegalArgumentException("Argument \"promoCardJSON\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("promoCardJSON", promoCardJSON);
        }

        @NonNull
        public AdCampaignFragmentArgs build() {
            // Each build returns a new instance with its own copy of the map.
            AdCampaignFragmentArgs result = new AdCampaignFragmentArgs(arguments);
            return result;
        }
    }
}
