/*
 * Builds the request for navigating from the region-selection screen to the number-selection
 * screen. The static factory passes a required number-selection argument to a private constructor,
 * which rejects null and keeps it in a private map. getActionId and getArguments give the
 * Navigation library the graph action and a new Bundle holding the argument under the same key,
 * and equals and hashCode depend only on those two values.
 */
package com.alleren.base.purchasesV2.region;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SelectRegionFragmentDirections {
  /**
   * Null input throws IllegalArgumentException here, when the constructor runs.
   */
  public static ActionSelectRegionFragmentV2ToSelectNumberFragmentV2 actionToSelectNumberFragmentV2(
      SelectNumberV2ViewTypeArgument selectNumberFragmentV2Args) {
    return new ActionSelectRegionFragmentV2ToSelectNumberFragmentV2(selectNumberFragmentV2Args);
  }

  public static class ActionSelectRegionFragmentV2ToSelectNumberFragmentV2 implements NavDirections {
    /**
     * Written only by the constructor, so it holds exactly the one argument entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectRegionFragmentV2ToSelectNumberFragmentV2(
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
        // The declared class, not the stored instance, decides between putParcelable and
        // putSerializable; Parcelable wins when both apply.
        if (Parcelable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class) || selectNumberFragmentV2Args == null) {
          __result.putParcelable("SelectNumberFragmentV2Args", Parcelable.class.cast(selectNumberFragmentV2Args));
        } else if (Serializable.class.isAssignableFrom(SelectNumberV2ViewTypeArgument.class)) {
          __result.putSerializable("SelectNumberFragmentV2Args", Serializable.class.cast(selectNumberFragmentV2Args));
        } else {
          // Thrown on each getArguments call if the argument class implements neither interface.
          throw new UnsupportedOperationException(SelectNumberV2ViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Matches the action of this ID in the navigation graph that the R class is built from.
      return R.id.action_selectRegionFragmentV2_to_selectNumberFragmentV2;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectRegionFragmentV2ToSelectNumberFragmentV2 that = (ActionSelectRegionFragmentV2ToSelectNumberFragmentV2) object;
      if (arguments.containsKey("SelectNumberFragmentV2Args") != that.arguments.containsKey("SelectNumberFragmentV2Args")) {
        return false;
      }
      // Equality defers to the argument's own equals, with two null arguments counted as equal.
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
      // For an argument hash of 7 and an action ID of 3: 31*1+7 = 38, then 38*31+3 = 1181.
      result = 31 * result + (getSelectNumberFragmentV2Args() != null ? getSelectNumberFragmentV2Args().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectRegionFragmentV2ToSelectNumberFragmentV2(actionId=" + getActionId() + "){"
          + "SelectNumberFragmentV2Args=" + getSelectNumberFragmentV2Args()
          + "}";
    }
  }
}
