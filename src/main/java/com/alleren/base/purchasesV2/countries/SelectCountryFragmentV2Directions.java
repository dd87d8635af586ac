/*
 * Builds navigation requests from the country-selection screen to one of three destinations: a
 * region list, a number list or a number group. Each static factory wraps one required argument
 * object in a small NavDirections class that pairs an action id resource with that argument. When
 * navigation runs, getArguments copies the stored argument into a Bundle under a fixed string key.
 * It stores the argument as a Parcelable or a Serializable depending on the argument's declared
 * type. The three nested classes share one pattern, and their equals and hashCode treat two
 * requests with the same action and an equal argument as the same.
 */
package com.alleren.base.purchasesV2.countries;

import android.os.Bundle;
import android.os.Parcelable;

import com.alleren.base.core.app.navigation.arguments.SelectNumberGroupViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.SelectRegionV2ViewTypeArgument;
import com.alleren.release.R;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because this class is abstract it cannot be instantiated, so callers use only its static
 * factories and nested action types.
 */
public abstract class SelectCountryFragmentV2Directions {
    /**
     * A null argument makes the action's constructor throw IllegalArgumentException, so no request
     * can exist without its argument.
     */
    public static ActionSelectCountryFragmentV2ToSelectNumberFragmentV2 actionToSelectNumberFragmentV2(SelectNumberV2ViewTypeArgument SelectNumberArgs) {
        return new ActionSelectCountryFragmentV2ToSelectNumberFragmentV2(SelectNumberArgs);
    }

    /**
     * This factory follows the same contract as the others: null is rejected, and the returned
     * object carries the action id resource for the number group destination.
     */
    public static ActionSelectCountryFragmentV2ToSelectNumberGroupFragment actionToSelectNumberGroupFragment(SelectNumberGroupViewTypeArgument SelectNumberGroupArgs) {
        return new ActionSelectCountryFragmentV2ToSelectNumberGroupFragment(SelectNumberGroupArgs);
    }

    /**
     * Each call returns a new object, and requests built from equal arguments compare equal even
     * though they are distinct instances.
     */
    public static ActionSelectCountryFragmentV2ToSelectRegionFragmentV2 actionToSelectRegionFragmentV2(SelectRegionV2ViewTypeArgument SelectRegionArgs) {
        return new ActionSelectCountryFragmentV2ToSelectRegionFragmentV2(SelectRegionArgs);
    }

    /**
     * Pairs the region action id with one SelectRegionV2ViewTypeArgument. The constructor is
     * private, so instances come only from actionToSelectRegionFragmentV2.
     */
    public static class ActionSelectCountryFragmentV2ToSelectRegionFragmentV2 implements NavDirections {
        /**
         * A raw map from a fixed string key to the argument. The constructor, getArguments, the
         * getter and equals all use the key "SelectRegionFragmentV2Args", so changing it in one
         * place but not the others loses the argument or breaks equality.
         */
        private final HashMap arguments = new HashMap();

        private ActionSelectCountryFragmentV2ToSelectRegionFragmentV2(SelectRegionV2ViewTypeArgument SelectRegionArgs) {
            if (SelectRegionArgs == null) {
                // Rejecting null here means the map always holds a non-null value under its key
                // once construction succeeds.
                throw new IllegalArgumentException("Argument \"SelectRegionFragmentV2Args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("SelectRegionFragmentV2Args", SelectRegionArgs);
            }
        }

        @Override
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so a caller can add to the returned Bundle
            // without affecting later calls.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("SelectRegionFragmentV2Args")) {
                SelectRegionV2ViewTypeArgument SelectRegionArgs = (SelectRegionV2ViewTypeArgument) this.arguments.get("SelectRegionFragmentV2Args");
                // The test is on the declared class, not the runtime object. If
                // SelectRegionV2ViewTypeArgument implements Parcelable, the value goes in as a
                // Parcelable; otherwise it falls to the Serializable path. Parcelable.class.cast
                // returns its input unchanged after a type check.
                if (Parcelable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class) || SelectRegionArgs == null) {
                    __result.putParcelable("SelectRegionFragmentV2Args", (Parcelable) Parcelable.class.cast(SelectRegionArgs));
                } else {
                    // A type that is neither Parcelable nor Serializable cannot be put in a Bundle
                    // here, so for such a type every getArguments call throws
                    // UnsupportedOperationException.
                    if (!Serializable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class)) {
                        throw new UnsupportedOperationException(SelectRegionV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    // The value is stored under the same key as the map, so a receiver must read
                    // the Bundle key "SelectRegionFragmentV2Args".
                    __result.putSerializable("SelectRegionFragmentV2Args", (Serializable) Serializable.class.cast(SelectRegionArgs));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The resource id of the navigation action. It takes part in equals and hashCode, so
            // two actions with equal arguments but different ids are not equal.
            return R.id.action_selectCountryFragmentV2_to_selectRegionFragmentV2;
        }

        /**
         * Returns the argument stored by the constructor. The cast cannot fail, because only this
         * type is ever put under this key.
         */
        public SelectRegionV2ViewTypeArgument getSelectRegionArgs() {
            return (SelectRegionV2ViewTypeArgument) this.arguments.get("SelectRegionFragmentV2Args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectRegionFragmentV2 that = (SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectRegionFragmentV2) object;
                // The constructor always stores the key, so both sides always have it and the
                // check falls through to comparing values.
                if (this.arguments.containsKey("SelectRegionFragmentV2Args") != that.arguments.containsKey("SelectRegionFragmentV2Args")) {
                    return false;
                } else {
                    // A null-aware comparison: the argument's own equals decides, and a null on
                    // only one side makes the requests unequal.
                    if (this.getSelectRegionArgs() != null) {
                        if (!this.getSelectRegionArgs().equals(that.getSelectRegionArgs())) {
                            return false;
                        }
                    } else if (that.getSelectRegionArgs() != null) {
                        return false;
                    }

                    // Within this class the id is fixed, so once the argument check passes this
                    // comparison is true for any two instances.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-multiplier combination. With an argument hash of 5 and an action
            // id of 7, the result is 31 * (31 * 1 + 5) + 7 = 1123. A null argument contributes 0,
            // giving 961 plus the id. Int overflow wraps around.
            result = 31 * result + (this.getSelectRegionArgs() != null ? this.getSelectRegionArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The text form shows the numeric action id and the argument's toString. Neither
            // equals nor hashCode uses it.
            return "ActionSelectCountryFragmentV2ToSelectRegionFragmentV2(actionId=" + this.getActionId() + "){SelectRegionFragmentV2Args=" + this.getSelectRegionArgs() + "}";
        }
    }

    /**
     * The same structure as the region action, but for SelectNumberV2ViewTypeArgument, stored
     * under the key "SelectNumberFragmentV2Args" with the number action id.
     */
    public static class ActionSelectCountryFragmentV2ToSelectNumberFragmentV2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionSelectCountryFragmentV2ToSelectNumberFragmentV2(SelectNumberV2ViewTypeArgument SelectNumberArgs) {
            if (SelectNumberArgs == null) {
                throw new IllegalArgumentException("Argument \"SelectNumberFragmentV2Args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("SelectNumberFragmentV2Args", SelectNumberArgs);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("SelectNumberFragmentV2Args")) {
                SelectNumberV2ViewTypeArgument SelectNumberArgs = (SelectNumberV2ViewTypeArgument) this.arguments.get("SelectNumberFragmentV2Args");
                // The same declared-type test as in the region action: Parcelable storage if
                // SelectNumberV2ViewTypeArgument implements Parcelable, otherwise Serializable,
                // otherwise an exception.
                if (Parcelable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class) || SelectNumberArgs == null) {
                    __result.putParcelable("SelectNumberFragmentV2Args", (Parcelable) Parcelable.class.cast(SelectNumberArgs));
                } else {
                    if (!Serializable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class)) {
                        throw new UnsupportedOperationException(SelectNumberV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("SelectNumberFragmentV2Args", (Serializable) Serializable.class.cast(SelectNumberArgs));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_selectCountryFragmentV2_to_selectNumberFragmentV2;
        }

        public SelectNumberV2ViewTypeArgument getSelectNumberArgs() {
            return (SelectNumberV2ViewTypeArgument) this.arguments.get("SelectNumberFragmentV2Args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectNumberFragmentV2 that = (SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectNumberFragmentV2) object;
                // Equality follows the region action: first key presence, then the argument's
                // equals with nulls handled, then the action id.
                if (this.arguments.containsKey("SelectNumberFragmentV2Args") != that.arguments.containsKey("SelectNumberFragmentV2Args")) {
                    return false;
                } else {
                    if (this.getSelectNumberArgs() != null) {
                        if (!this.getSelectNumberArgs().equals(that.getSelectNumberArgs())) {
                            return false;
                        }
                    } else if (that.getSelectNumberArgs() != null) {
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
            // The same 31-based hash as the region action, built from the number argument and this
            // action's id.
            result = 31 * result + (this.getSelectNumberArgs() != null ? this.getSelectNumberArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelectCountryFragmentV2ToSelectNumberFragmentV2(actionId=" + this.getActionId() + "){SelectNumberFragmentV2Args=" + this.getSelectNumberArgs() + "}";
        }
    }

    /**
     * The same structure again, for SelectNumberGroupViewTypeArgument, stored and bundled under
     * "SelectNumberGroupFragmentArgs" with the number group action id.
     */
    public static class ActionSelectCountryFragmentV2ToSelectNumberGroupFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionSelectCountryFragmentV2ToSelectNumberGroupFragment(SelectNumberGroupViewTypeArgument SelectNumberGroupArgs) {
            if (SelectNumberGroupArgs == null) {
                throw new IllegalArgumentException("Argument \"SelectNumberGroupFragmentArgs\" is marked as non-null but was passed a null value.");
            } else {
                // This key text must match the one in getArguments, the getter and equals. Its
                // wording differs from the parameter name, and only the key text reaches the
                // Bundle.
                this.arguments.put("SelectNumberGroupFragmentArgs", SelectNumberGroupArgs);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("SelectNumberGroupFragmentArgs")) {
                SelectNumberGroupViewTypeArgument SelectNumberGroupArgs = (SelectNumberGroupViewTypeArgument) this.arguments.get("SelectNumberGroupFragmentArgs");
                // Stored as a Parcelable when SelectNumberGroupViewTypeArgument implements
                // Parcelable, else as a Serializable; if it is neither,
                // UnsupportedOperationException is thrown.
                if (Parcelable.class.isAssignableFrom(SelectNumberGroupViewTypeArgument.class) || SelectNumberGroupArgs == null) {
                    __result.putParcelable("SelectNumberGroupFragmentArgs", (Parcelable) Parcelable.class.cast(SelectNumberGroupArgs));
                } else {
                    if (!Serializable.class.isAssignableFrom(SelectNumberGroupViewTypeArgument.class)) {
                        throw new UnsupportedOperationException(SelectNumberGroupViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("SelectNumberGroupFragmentArgs", (Serializable) Serializable.class.cast(SelectNumberGroupArgs));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_selectCountryFragmentV2_to_selectNumberGroupFragment;
        }

        public SelectNumberGroupViewTypeArgument getSelectNumberGroupArgs() {
            return (SelectNumberGroupViewTypeArgument) this.arguments.get("SelectNumberGroupFragmentArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectNumberGroupFragment that = (SelectCountryFragmentV2Directions.ActionSelectCountryFragmentV2ToSelectNumberGroupFragment) object;
                if (this.arguments.containsKey("SelectNumberGroupFragmentArgs") != that.arguments.containsKey("SelectNumberGroupFragmentArgs")) {
                    return false;
                } else {
                    if (this.getSelectNumberGroupArgs() != null) {
                        if (!this.getSelectNumberGroupArgs().equals(that.getSelectNumberGroupArgs())) {
                            return false;
                        }
                    } else if (that.getSelectNumberGroupArgs() != null) {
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
            // Combines this argument's hash, or 0 for null, with the number group action id.
            result = 31 * result + (this.getSelectNumberGroupArgs() != null ? this.getSelectNumberGroupArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // A text form only; equality and hashing do not use it.
            return "ActionSelectCountryFragmentV2ToSelectNumberGroupFragment(actionId=" + this.getActionId() + "){SelectNumberGroupFragmentArgs=" + this.getSelectNumberGroupArgs() + "}";
        }
    }
}
