/*
 * Binds the activity_phone_call layout. Four child regions are included layouts, each wrapped by
 * its own binding class, and five LinearLayout containers are looked up directly. bind resolves
 * the included views first, then the containers, in field order. Any missing id stops the walk and
 * raises an exception naming it. The root ConstraintLayout is stored twice, as rootView and as
 * phoneCallRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four nested bindings wraps an included layout and exposes its views.
   */
  @NonNull
  public final CallHeaderBinding bottomView;

  @NonNull
  public final CallButtonsBinding callBottomButtons;

  @NonNull
  public final CallControlsBinding callControl;

  @NonNull
  public final CallOutgoingBinding callerInfo;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout phoneCallRoot;

  @NonNull
  public final LinearLayout phoneCallBottomViewContainer;

  @NonNull
  public final LinearLayout phoneCallButtonsContainer;

  @NonNull
  public final LinearLayout phoneCallCallControlContainer;

  @NonNull
  public final LinearLayout phoneCallCallerContainer;

  @NonNull
  public final LinearLayout phoneCallKeypadContainer;

  private PhoneCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CallHeaderBinding bottomView, @NonNull CallButtonsBinding callBottomButtons,
      @NonNull CallControlsBinding callControl, @NonNull CallOutgoingBinding callerInfo,
      @NonNull ConstraintLayout phoneCallRoot,
      @NonNull LinearLayout phoneCallBottomViewContainer,
      @NonNull LinearLayout phoneCallButtonsContainer,
      @NonNull LinearLayout phoneCallCallControlContainer,
      @NonNull LinearLayout phoneCallCallerContainer,
      @NonNull LinearLayout phoneCallKeypadContainer) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.callBottomButtons = callBottomButtons;
    this.callControl = callControl;
    this.callerInfo = callerInfo;
    this.phoneCallRoot = phoneCallRoot;
    this.phoneCallBottomViewContainer = phoneCallBottomViewContainer;
    this.phoneCallButtonsContainer = phoneCallButtonsContainer;
    this.phoneCallCallControlContainer = phoneCallCallControlContainer;
    this.phoneCallCallerContainer = phoneCallCallerContainer;
    this.phoneCallKeypadContainer = phoneCallKeypadContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that builds the tree with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent can supply layout params while bind
    // still receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCallBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the code after this block can report
    // which view was missing.
    missingId: {
      id = R.id.bottomView;
      View _bottomview = ViewBindings.findChildViewById(rootView, id);
      CallHeaderBinding bottomView;
      if (_bottomview == null) {
        break missingId;
      }

      // Each nested bind runs as soon as its view is found. An exception from a nested bind
      // propagates directly, before the remaining ids are checked.
      bottomView = CallHeaderBinding.bind(_bottomview);
      id = R.id.callBottomButtons;
      View _callBottomButtons = ViewBindings.findChildViewById(rootView, id);
      CallButtonsBinding callBottomButtons;
      if (_callBottomButtons == null) {
        break missingId;
      }

      callBottomButtons = CallButtonsBinding.bind(_callBottomButtons);
      id = R.id.callControl;
      View _callControl = ViewBindings.findChildViewById(rootView, id);
      CallControlsBinding callControl;
      if (_callControl == null) {
        break missingId;
      }

      callControl = CallControlsBinding.bind(_callControl);
      id = R.id.callerInfo;
      View _callerInfo = ViewBindings.findChildViewById(rootView, id);
      CallOutgoingBinding callerInfo;
      if (_callerInfo == null) {
        break missingId;
      }

      callerInfo = CallOutgoingBinding.bind(_callerInfo);
      // The root itself is phoneCallRoot, so no lookup is needed. The cast requires the layout
      // root to be a ConstraintLayout.
      ConstraintLayout phoneCallRoot = (ConstraintLayout) rootView;

      id = R.id.phoneCall_bottomViewContainer;
      LinearLayout phoneCallBottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallBottomViewContainer == null) {
        break missingId;
      }

      id = R.id.phoneCall_buttonsContainer;
      LinearLayout phoneCallButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallButtonsContainer == null) {
        break missingId;
      }

      id = R.id.phoneCall_callControlContainer;
      LinearLayout phoneCallCallControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCallControlContainer == null) {
        break missingId;
      }

      id = R.id.phoneCall_callerContainer;
      LinearLayout phoneCallCallerContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCallerContainer == null) {
        break missingId;
      }

      id = R.id.phoneCall_keypadContainer;
      LinearLayout phoneCallKeypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallKeypadContainer == null) {
        break missingId;
      }

      return new PhoneCallBinding(phoneCallRoot, bottomView, callBottomButtons,
          callControl, callerInfo, phoneCallRoot, phoneCallBottomViewContainer,
          phoneCallButtonsContainer, phoneCallCallControlContainer, phoneCallCallerContainer,
          phoneCallKeypadContainer);
    }
    // Example: if R.id.phoneCall_keypadContainer is absent, the eight earlier lookups succeed, id
    // still holds that id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
