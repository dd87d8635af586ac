/*
 * Navigation argument holder that reads one required SelectRegionV2ViewTypeArgument from a Bundle
 * under the key "SelectRegionFragmentV2Args". fromBundle is the only way to build an instance, and
 * it either stores a non-null value or throws, so getArgument on any built instance returns that
 * value. equals, hashCode and toString all go through getArgument.
 */
package app.numbers.areacode;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.core.app.navigation.arguments.SelectRegionV2ViewTypeArgument;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectRegionFragmentV2Args implements NavArgs {
    /**
     * Raw map keyed by argument name. fromBundle puts the single entry and getArgument casts it
     * back.
     */
    private final HashMap arguments = new HashMap();

    private SelectRegionFragmentV2Args() {
    }

    @NonNull
    public static SelectRegionFragmentV2Args fromBundle(@NonNull Bundle bundle) {
        SelectRegionFragmentV2Args __result = new SelectRegionFragmentV2Args();
        // Setting the class loader first lets the bundle unparcel types defined by the app when
        // the value is read.
        bundle.setClassLoader(SelectRegionFragmentV2Args.class.getClassLoader());
        if (bundle.containsKey("SelectRegionFragmentV2Args")) {
            SelectRegionV2ViewTypeArgument argument;
            // Both checks test the class itself, not the stored value, so the outcome is the same
            // on every call. The else branch throws only if the type implements neither interface.
            if (Parcelable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class) || Serializable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class)) {
                argument = (SelectRegionV2ViewTypeArgument) bundle.get("SelectRegionFragmentV2Args");
            } else {
                throw new UnsupportedOperationException(SelectRegionV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present with a null value is rejected, just as a missing key is
            // rejected below.
            if (argument == null) {
                throw new IllegalArgumentException("Argument \"SelectRegionFragmentV2Args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("SelectRegionFragmentV2Args", argument);
        } else {
            throw new IllegalArgumentException("Required argument \"SelectRegionFragmentV2Args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public SelectRegionV2ViewTypeArgument getArgument() {
        return (SelectRegionV2ViewTypeArgument) arguments.get("SelectRegionFragmentV2Args");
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
        SelectRegionFragmentV2Args that = (SelectRegionFragmentV2Args) object;
        // Key presence is compared first, so two instances differ if only one holds the key, even
        // though getArgument would return null for both.
        if (arguments.containsKey("SelectRegionFragmentV2Args") != that.arguments.containsKey("SelectRegionFragmentV2Args")) {
            return false;
        }
        // Null-safe comparison: two null arguments are equal, and otherwise the argument's own
        // equals decides.
        if (getArgument() != null ? !getArgument().equals(that.getArgument()) : that.getArgument() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A 31-multiplier hash over the one field: for argument hash h the result is 31 + h, and
        // it is 31 when the argument is null, which stays consistent with equals.
        result = 31 * result + (getArgument() != null ? getArgument().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectRegionFragmentV2Args{"
                + "SelectRegionFragmentV2Args=" + getArgument()
                + "}";
    }
}
