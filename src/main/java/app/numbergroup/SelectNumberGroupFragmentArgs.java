/*
 * Navigation arguments for the number-group selection screen. They hold one required
 * SelectNumberGroupViewTypeArgument stored under the key "SelectNumberGroupFragmentArgs".
 * fromBundle is the only way to build an instance, and equality, hashing and toString all depend
 * on that single value.
 */
package app.numbergroup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.alleren.base.core.app.navigation.arguments.SelectNumberGroupViewTypeArgument;

import java.io.Serializable;
import java.util.HashMap;

public class SelectNumberGroupFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SelectNumberGroupFragmentArgs() {
    }

    @NonNull
    public static SelectNumberGroupFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectNumberGroupFragmentArgs __result = new SelectNumberGroupFragmentArgs();
        // Sets this class's loader on the bundle before reading, so a parcelable value can be
        // unpacked with the app's own classes.
        bundle.setClassLoader(SelectNumberGroupFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("SelectNumberGroupFragmentArgs")) {
            // The result depends only on the argument class, so the same branch runs for every
            // bundle. A class that is neither Parcelable nor Serializable always ends in
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(SelectNumberGroupViewTypeArgument.class) || Serializable.class.isAssignableFrom(SelectNumberGroupViewTypeArgument.class)) {
                SelectNumberGroupViewTypeArgument viewTypeArgument = (SelectNumberGroupViewTypeArgument) bundle.get("SelectNumberGroupFragmentArgs");
                // A key that is present but holds null is rejected just like a missing key, though
                // with a different message.
                if (viewTypeArgument == null) {
                    throw new IllegalArgumentException("Argument \"SelectNumberGroupFragmentArgs\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("SelectNumberGroupFragmentArgs", viewTypeArgument);
            } else {
                throw new UnsupportedOperationException(SelectNumberGroupViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"SelectNumberGroupFragmentArgs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public SelectNumberGroupViewTypeArgument getViewTypeArgument() {
        return (SelectNumberGroupViewTypeArgument) arguments.get("SelectNumberGroupFragmentArgs");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SelectNumberGroupFragmentArgs that = (SelectNumberGroupFragmentArgs) object;
        // Compares presence of the key first. For instances built by fromBundle the key is always
        // present.
        if (arguments.containsKey("SelectNumberGroupFragmentArgs") != that.arguments.containsKey("SelectNumberGroupFragmentArgs")) {
            return false;
        }
        if (getViewTypeArgument() != null ? !getViewTypeArgument().equals(that.getViewTypeArgument()) : that.getViewTypeArgument() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and adds the value's hash after multiplying by 31. A null value contributes
        // 0, giving 31.
        result = 31 * result + (getViewTypeArgument() != null ? getViewTypeArgument().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectNumberGroupFragmentArgs{" +
                "SelectNumberGroupFragmentArgs=" + getViewTypeArgument() +
                "}";
    }
}
