package com.alleren.base.purchasesV2.number;

import android.os.Bundle;
import android.os.Parcelable;

import com.alleren.base.core.app.navigation.arguments.ChoosePackageV2ViewTypeArgument;
import com.alleren.release.R;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SelectNumberFragmentV2Directions {
    /**
     * A null argument makes the constructor throw IllegalArgumentException, so no request exists
     * without its argument.
     */
    public static ActionSelectNumberFragmentV2ToChoosePackageFragmentV2 actionToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument) {
        return new ActionSelectNumberFragmentV2ToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument);
    }

    public static class ActionSelectNumberFragmentV2ToChoosePackageFragmentV2 implements NavDirections {
        /**
         * A raw map keyed by one string, which the constructor, getArguments, the getter and
         * equals all use; all four must agree on the key text.
         */
        private final HashMap arguments = new HashMap();

        private ActionSelectNumberFragmentV2ToChoosePackageFragmentV2(ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument) {
            if (ChoosePackageV2ViewTypeArgument == null) {
                throw new IllegalArgumentException("Argument \"ChoosePackageV2ViewTypeArgument\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("ChoosePackageV2ViewTypeArgument", ChoosePackageV2ViewTypeArgument);
            }
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is made per call, so changes to one result do not carry into the next.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("ChoosePackageV2ViewTypeArgument")) {
                // The local shares its name with its type. In casts and class literals, such as
                // the next line's, the name means the type; in the null test and the put calls it
                // means this local.
                ChoosePackageV2ViewTypeArgument ChoosePackageV2ViewTypeArgument = (ChoosePackageV2ViewTypeArgument) this.arguments.get("ChoosePackageV2ViewTypeArgument");
                // The test is on the declared class: if ChoosePackageV2ViewTypeArgument implements
                // Parcelable it is stored as one, otherwise the Serializable path below is taken.
                if (Parcelable.class.isAssignableFrom(ChoosePackageV2ViewTypeArgument.class) || ChoosePackageV2ViewTypeArgument == null) {
                    __result.putParcelable("ChoosePackageV2ViewTypeArgument", (Parcelable) Parcelable.class.cast(ChoosePackageV2ViewTypeArgument));
                } else {
                    if (!Serializable.class.isAssignableFrom(ChoosePackageV2ViewTypeArgument.class)) {
                        // With neither interface the argument cannot go into a Bundle here, so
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
            // Takes part in equals and hashCode, so two requests with equal arguments but
            // different ids are unequal.
            return R.id.action_selectNumberFragmentV2_to_choosePackageFragmentV2;
        }

        public ChoosePackageV2ViewTypeArgument getChoosePackageV2ViewTypeArgument() {
            return (ChoosePackageV2ViewTypeArgument) this.arguments.get("ChoosePackageV2ViewTypeArgument");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SelectNumberFragmentV2Directions.ActionSelectNumberFragmentV2ToChoosePackageFragmentV2 that = (SelectNumberFragmentV2Directions.ActionSelectNumberFragmentV2ToChoosePackageFragmentV2) object;
                // The constructor always stores the key, so this presence check passes for any two
                // instances and the argument's equals then decides.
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
            // With an argument hash of 5 and an action id of 7, the result is 31 * (31 + 5) + 7 =
            // 1123. A null argument counts as 0.
            result = 31 * result + (this.getChoosePackageV2ViewTypeArgument() != null ? this.getChoosePackageV2ViewTypeArgument().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelectNumberFragmentV2ToChoosePackageFragmentV2(actionId=" + this.getActionId() + "){ChoosePackageV2ViewTypeArgument=" + this.getChoosePackageV2ViewTypeArgument() + "}";
        }
    }
}
