/*
 * Builds the two navigation requests that the action IDs here name, one toward the
 * region-selection screen and one toward the number-selection screen, each carrying one required
 * argument object. A static factory passes the caller's argument to a private constructor, which
 * rejects null and stores the argument in a private map under a fixed string key. When the
 * androidx Navigation library navigates with such a request, getActionId picks the graph action
 * and getArguments copies the stored object into a new Bundle under the same key. equals, hashCode
 * and toString work only from the argument and the action ID.
 */
package com.alleren.base.purchasesV2.numberGroup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.SelectRegionV2ViewTypeArgument;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SelectNumberGroupFragmentDirections {
  /**
   * Hands the argument straight to the private constructor, so a null argument fails here with
   * IllegalArgumentException rather than at navigation time.
   */
  public static ActionSelectNumberGroupFragmentToSelectRegionFragmentV2 actionToSelectRegionFragmentV2(
      SelectRegionV2ViewTypeArgument selectRegionFragmentV2Args) {
    return new ActionSelectNumberGroupFragmentToSelectRegionFragmentV2(selectRegionFragmentV2Args);
  }

  /**
   * Same pattern as the region factory, but the returned request carries a number-selection
   * argument and its own action ID.
   */
  public static ActionSelectNumberGroupFragmentToSelectNumberFragmentV2 actionToSelectNumberFragmentV2(
      SelectNumberV2ViewTypeArgument selectNumberFragmentV2Args) {
    return new ActionSelectNumberGroupFragmentToSelectNumberFragmentV2(selectNumberFragmentV2Args);
  }

  public static class ActionSelectNumberGroupFragmentToSelectRegionFragmentV2 implements NavDirections {
    /**
     * Raw map keyed by the argument's name; the constructor is its only writer, so it holds
     * exactly one entry, which the getter casts back to the declared type.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectNumberGroupFragmentToSelectRegionFragmentV2(
        SelectRegionV2ViewTypeArgument selectRegionFragmentV2Args) {
      // Null is rejected before anything is stored, so a request never exists without its
      // argument.
      if (selectRegionFragmentV2Args == null) {
        throw new IllegalArgumentException("Argument \"SelectRegionFragmentV2Args\" is marked as non-null but was passed a null value.");
      }
      // This key string must match the one used by the getter, equals and getArguments, where it
      // also becomes the Bundle key.
      this.arguments.put("SelectRegionFragmentV2Args", selectRegionFragmentV2Args);
    }

    public SelectRegionV2ViewTypeArgument getSelectRegionFragmentV2Args() {
      return (SelectRegionV2ViewTypeArgument) arguments.get("SelectRegionFragmentV2Args");
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, because the constructor always stores the key.
      if (arguments.containsKey("SelectRegionFragmentV2Args")) {
        SelectRegionV2ViewTypeArgument selectRegionFragmentV2Args = (SelectRegionV2ViewTypeArgument) arguments.get("SelectRegionFragmentV2Args");
        // The storage call is chosen from the declared argument class, not the runtime object: if
        // that class implements Parcelable, putParcelable is used; a null value would also take
        // this branch.
        if (Parcelable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class) || selectRegionFragmentV2Args == null) {
          __result.putParcelable("SelectRegionFragmentV2Args", Parcelable.class.cast(selectRegionFragmentV2Args));
        } else if (Serializable.class.isAssignableFrom(SelectRegionV2ViewTypeArgument.class)) {
          __result.putSerializable("SelectRegionFragmentV2Args", Serializable.class.cast(selectRegionFragmentV2Args));
        } else {
          // Reached only if the declared class is neither Parcelable nor Serializable, and then it
          // fails when getArguments runs, not when the request is built.
          throw new UnsupportedOperationException(SelectRegionV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation library calls this to look up the action among those of the current
      // destination.
      return R.id.action_selectNumberGroupFragment_to_selectRegionFragmentV2;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectNumberGroupFragmentToSelectRegionFragmentV2 that = (ActionSelectNumberGroupFragmentToSelectRegionFragmentV2) object;
      if (arguments.containsKey("SelectRegionFragmentV2Args") != that.arguments.containsKey("SelectRegionFragmentV2Args")) {
        return false;
      }
      // Null-aware test that defers to the argument class's own equals, so two requests with equal
      // but distinct argument objects compare equal.
      if (getSelectRegionFragmentV2Args() != null ? !getSelectRegionFragmentV2Args().equals(that.getSelectRegionFragmentV2Args()) : that.getSelectRegionFragmentV2Args() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds in the argument hash, then the action ID, with multiplier 31: for an argument hash
      // of 2 and an action ID of 5, 31*1+2 = 33 and 33*31+5 = 1028; int overflow just wraps.
      result = 31 * result + (getSelectRegionFragmentV2Args() != null ? getSelectRegionFragmentV2Args().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectNumberGroupFragmentToSelectRegionFragmentV2(actionId=" + getActionId() + "){"
          + "SelectRegionFragmentV2Args=" + getSelectRegionFragmentV2Args()
          + "}";
    }
  }

  /**
   * Same structure as the region request above; only the argument type, map key and action ID
   * differ.
   */
  public static class ActionSelectNumberGroupFragmentToSelectNumberFragmentV2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSelectNumberGroupFragmentToSelectNumberFragmentV2(
        SelectNumberV2ViewTypeArgument selectNumberFragmentV2Args) {
      if (selectNumberFragmentV2Args == null) {
        throw new IllegalArgumentException("Argument \"SelectNumberFragmentV2Args\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SelectNumberFragmentV2Args", selectNumberFragmentV2Args);
    }

    public SelectNumberV2ViewTypeArgument getSelectNumberFragmentV2Args() {
      return (SelectNumberV2ViewTypeArgument) arguments.get("SelectNumberFragmentV2Args");
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("SelectNumberFragmentV2Args")) {
        SelectNumberV2ViewTypeArgument selectNumberFragmentV2Args = (SelectNumberV2ViewTypeArgument) arguments.get("SelectNumberFragmentV2Args");
        // Parcelable is tested first, so a class implementing both interfaces is always stored
        // with putParcelable.
        if (Parcelable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class) || selectNumberFragmentV2Args == null) {
          __result.putParcelable("SelectNumberFragmentV2Args", Parcelable.class.cast(selectNumberFragmentV2Args));
        } else if (Serializable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class)) {
          __result.putSerializable("SelectNumberFragmentV2Args", Serializable.class.cast(selectNumberFragmentV2Args));
        } else {
          throw new UnsupportedOperationException(SelectNumberV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_selectNumberGroupFragment_to_selectNumberFragmentV2;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectNumberGroupFragmentToSelectNumberFragmentV2 that = (ActionSelectNumberGroupFragmentToSelectNumberFragmentV2) object;
      if (arguments.containsKey("SelectNumberFragmentV2Args") != that.arguments.containsKey("SelectNumberFragmentV2Args")) {
        return false;
      }
      if (getSelectNumberFragmentV2Args() != null ? !getSelectNumberFragmentV2Args().equals(that.getSelectNumberFragmentV2Args()) : that.getSelectNumberFragmentV2Args() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSelectNumberFragmentV2Args() != null ? getSelectNumberFragmentV2Args().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectNumberGroupFragmentToSelectNumberFragmentV2(actionId=" + getActionId() + "){"
          + "SelectNumberFragmentV2Args=" + getSelectNumberFragmentV2Args()
          + "}";
    }
  }
}
