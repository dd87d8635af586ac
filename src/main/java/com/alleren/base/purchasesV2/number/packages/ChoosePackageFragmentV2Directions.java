package com.alleren.base.purchasesV2.number.packages;

import android.os.Bundle;
import android.os.Parcelable;

import com.alleren.base.core.app.navigation.arguments.ChoosePackageV2ViewTypeArgument;
import com.alleren.release.R;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ChoosePackageFragmentV2Directions {
    /**
     * Each call makes a new request. A null argument throws IllegalArgumentException from the
     * constructor.
     */
    public static ActionChoosePackageFragmentV2ToChoosePackageFragmentV2 actionToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument) {
        return new ActionChoosePackageFragmentV2ToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument);
    }

    public static class ActionChoosePackageFragmentV2ToChoosePackageFragmentV2 implements NavDirections {
        /**
         * The key string here must match the one used in getArguments, the getter and equals, or
         * the argument is lost from the Bundle and equality breaks.
         */
        private final HashMap arguments = new HashMap();

        private ActionChoosePackageFragmentV2ToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument) {
            if (ChoosePackageV2ViewTypeArgument == null) {
                throw new IllegalArgumentException("Argument \"ChoosePackageV2ViewTypeArgument\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ChoosePackageV2ViewTypeArgument", ChoosePackageV2ViewTypeArgument);
            }
        }

        @Override
        public Bundle getArguments() {
            // A fresh Bundle is made per call, so callers may add to it without affecting later
            // calls.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("ChoosePackageV2ViewTypeArgument")) {
                // The local shares its type's name. Casts and class literals refer to the type,
                // while the null test and the put calls refer to this local.
                ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument = (ChoosePackageV2ViewTypeArgument) this.arguments.get("ChoosePackageV2ViewTypeArgument");
                // The test is on the declared class, not the runtime object: Parcelable storage if
                // the type implements Parcelable, otherwise the Serializable path below.
                if (Parcelable.class.isAssignableFrom(ChoosePackageV2ViewTypeArgument.class) || ChoosePackageV2ViewTypeArgument == null) {
                    __result.putParcelable("ChoosePackageV2ViewTypeArgument", (Parcelable) Parcelable.class.cast(ChoosePackageV2ViewTypeArgument));
                } else {
                    if (!Serializable.class.isAssignableFrom(ChoosePackageV2ViewTypeArgument.class)) {
                        // Without either interface the argument cannot be put in a Bundle, so
                        // every getArguments call throws.
                        throw new UnsupportedOperationException(ChoosePackageV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("ChoosePackageV2ViewTypeArgument", (Serializable) Serializable.class.cast(ChoosePackageV2ViewTypeArgument));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // This fixed id joins the argument in equals and hashCode.
            return R.id.action_choosePackageFragmentV2_to_choosePackageFragmentV2;
        }

        public ChoosePackageV2ViewTypeArgument getChoosePackageV2ViewTypeArgument() {
            return (ChoosePackageV2ViewTypeArgument) this.arguments.get("ChoosePackageV2ViewTypeArgument");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ChoosePackageFragmentV2Directions.ActionChoosePackageFragmentV2ToChoosePackageFragmentV2 that = (ChoosePackageFragmentV2Directions.ActionChoosePackageFragmentV2ToChoosePackageFragmentV2) object;
                // The constructor always stores the key, so this check passes and the argument's
                // equals decides.
                if (this.arguments.containsKey("ChoosePackageV2ViewTypeArgument") != that.arguments.containsKey("ChoosePackageV2ViewTypeArgument")) {
                    return false;
                } else {
                    if (this.getChoosePackageV2ViewTypeArgument() != null) {
                        if (!this.getChoosePackageV2ViewTypeArgument().equals(that.getChoosePackageV2ViewTypeArgument())) {
                            return false;
                        }
                    } else if (that.getChoosePackageV2ViewTypeArgument() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With an argument hash of 2 and an action id of 3, the result is 31 * (31 + 2) + 3 =
            // 1026. A null argument counts as 0.
            result = 31 * result + (this.getChoosePackageV2ViewTypeArgument() != null ? this.getChoosePackageV2ViewTypeArgument().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // A text form only; equals and hashCode do not use it.
            return "ActionChoosePackageFragmentV2ToChoosePackageFragmentV2(actionId=" + this.getActionId() + "){ChoosePackageV2ViewTypeArgument=" + this.getChoosePackageV2ViewTypeArgument() + "}";
        }
    }
}
