/*
 * Creates the navigation actions that leave the share-media screen: one to the number compose
 * screen, which carries a showRegularToolbar flag, and one to the select-your-number screen, which
 * carries no arguments. Callers get an action from a static factory, may set the flag on the first
 * kind, and then hand it over for navigation, which reads getActionId and getArguments.
 */
package com.alleren.base.number.messaging.share;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.release.R;

import java.util.HashMap;

public abstract class ShareMediaFragmentDirections {
  public static ActionShareMediaFragmentToNumberComposeFragment actionToNumberComposeFragment() {
    return new ActionShareMediaFragmentToNumberComposeFragment();
  }

  /**
   * ActionOnlyNavDirections holds just the action id and supplies no arguments.
   */
  public static NavDirections actionToSelectYourNumberFragment() {
    return new ActionOnlyNavDirections(R.id.action_shareMediaFragment_to_selectYourNumberFragment);
  }

  public static class ActionShareMediaFragmentToNumberComposeFragment implements NavDirections {
    /**
     * Starts empty; the flag only appears in the map after setShowRegularToolbar is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionShareMediaFragmentToNumberComposeFragment() {
    }

    @SuppressWarnings("unchecked")
    public boolean getShowRegularToolbar() {
      // Reads the boxed value that setShowRegularToolbar stored.
      return (boolean) arguments.get("showRegularToolbar");
    }

    @SuppressWarnings("unchecked")
    public ActionShareMediaFragmentToNumberComposeFragment setShowRegularToolbar(boolean showRegularToolbar) {
      // Returns this so the call can chain straight onto the factory method.
      this.arguments.put("showRegularToolbar", showRegularToolbar);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_shareMediaFragment_to_numberComposeFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When the flag was never set it is sent as false, so the destination always receives the
      // key.
      if (arguments.containsKey("showRegularToolbar")) {
        boolean showRegularToolbar = (boolean) arguments.get("showRegularToolbar");
        __result.putBoolean("showRegularToolbar", showRegularToolbar);
      } else {
        __result.putBoolean("showRegularToolbar", false);
      }
      return __result;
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
      ActionShareMediaFragmentToNumberComposeFragment that = (ActionShareMediaFragmentToNumberComposeFragment) object;
      // Key presence is compared too, so an action whose flag was set to false differs from one
      // never set, although both produce the same bundle.
      if (arguments.containsKey("showRegularToolbar") != that.arguments.containsKey("showRegularToolbar")) {
        return false;
      }
      if (getShowRegularToolbar() != that.getShowRegularToolbar()) {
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
      result = 31 * result + (getShowRegularToolbar() ? 1 : 0);
      // Worked example with the flag true: 31 * 1 + 1 = 32, then 32 * 31 + actionId = 992 +
      // actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShareMediaFragmentToNumberComposeFragment(actionId=" + getActionId() + "){"
          + "showRegularToolbar=" + getShowRegularToolbar()
          + "}";
    }
  }
}
