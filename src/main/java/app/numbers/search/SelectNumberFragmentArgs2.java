/*
 * Typed navigation arguments for the number-selection screen, read from a Bundle. fromBundle is
 * the only way to build an instance. It requires the single key "SelectNumberFragmentV2Args" to be
 * present and non-null, and stores its value in the map that getViewTypeArgument reads. equals,
 * hashCode and toString are all derived from that one value.
 */
package app.numbers.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectNumberFragmentArgs2 implements NavArgs {
    /**
     * Holds at most one entry. Since the constructor is private, only fromBundle puts anything in
     * it.
     */
    private final HashMap arguments = new HashMap();

    private SelectNumberFragmentArgs2() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SelectNumberFragmentArgs2 fromBundle(@NonNull Bundle bundle) {
        SelectNumberFragmentArgs2 __result = new SelectNumberFragmentArgs2();
        // The class loader is set before bundle.get, so a Parcelable or Serializable value stored
        // in the bundle is rebuilt with this class's loader.
        bundle.setClassLoader(SelectNumberFragmentArgs2.class.getClassLoader());
        if (bundle.containsKey("SelectNumberFragmentV2Args")) {
            // The check depends only on the argument class, not the bundle, so for a given type it
            // either always throws or never does.
            if (!Parcelable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class) && !Serializable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class)) {
                throw new UnsupportedOperationException(SelectNumberV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // If the stored value has some other type, this cast throws ClassCastException instead
            // of the IllegalArgumentException used below.
            SelectNumberV2ViewTypeArgument resentFrom = (SelectNumberV2ViewTypeArgument) bundle.get("SelectNumberFragmentV2Args");
            if (resentFrom == null) {
                throw new IllegalArgumentException("Argument \"SelectNumberFragmentV2Args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("SelectNumberFragmentV2Args", resentFrom);
        } else {
            throw new IllegalArgumentException("Required argument \"SelectNumberFragmentV2Args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * After fromBundle succeeds this is never null, because null and missing values were rejected
     * there.
     */
    public SelectNumberV2ViewTypeArgument getViewTypeArgument() {
        return (SelectNumberV2ViewTypeArgument) arguments.get("SelectNumberFragmentV2Args");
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
        SelectNumberFragmentArgs2 that = (SelectNumberFragmentArgs2) object;
        if (arguments.containsKey("SelectNumberFragmentV2Args") != that.arguments.containsKey("SelectNumberFragmentV2Args")) {
            return false;
        }
        // Two instances are equal only when the key presence matches and the values are equal by
        // equals(), with two nulls counted as equal.
        if (getViewTypeArgument() != null ? !getViewTypeArgument().equals(that.getViewTypeArgument()) : that.getViewTypeArgument() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A worked example: a null value gives 31 * 1 + 0 = 31, and a value whose hash is 5 gives
        // 36.
        result = 31 * result + (getViewTypeArgument() != null ? getViewTypeArgument().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectNumberFragmentV2Args{" +
                "SelectNumberFragmentV2Args=" + getViewTypeArgument() +
                "}";
    }
}
