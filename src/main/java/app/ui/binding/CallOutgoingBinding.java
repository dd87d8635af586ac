/*
 * Gives typed access to six required child views under a ConstraintLayout root. There is no
 * inflate method, so a caller must already hold the root view and pass it to bind. bind looks up
 * the six children in order and either builds the binding or throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

@SuppressWarnings("unused")
public final class CallOutgoingBinding implements ViewBinding {
  /**
   * Returned by getRoot; the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontEditText callDialpadNumber;

  @NonNull
  public final CustomFontTextView callOutgoingTvMessage;

  @NonNull
  public final Chronometer callTimerView;

  @NonNull
  public final LinearLayout callerTextLayout;

  @NonNull
  public final InitialAvatarView contactAvatarView;

  @NonNull
  public final CustomFontTextView contactTvName;

  /**
   * Private so that instances come only from bind, which guarantees the non-null contract on every
   * field.
   */
  private CallOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontEditText callDialpadNumber,
      @NonNull CustomFontTextView callOutgoingTvMessage, @NonNull Chronometer callTimerView,
      @NonNull LinearLayout callerTextLayout, @NonNull InitialAvatarView contactAvatarView,
      @NonNull CustomFontTextView contactTvName) {
    this.rootView = rootView;
    this.callDialpadNumber = callDialpadNumber;
    this.callOutgoingTvMessage = callOutgoingTvMessage;
    this.callTimerView = callTimerView;
    this.callerTextLayout = callerTextLayout;
    this.contactAvatarView = contactAvatarView;
    this.contactTvName = contactTvName;
  }

  @SuppressWarnings("NullableProblems")
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be the layout's own top view, since children are searched beneath it
   * and it is cast to ConstraintLayout at the end.
   */
  @NonNull
  public static CallOutgoingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and any null result breaks out of this block, leaving id
    // pointing at the missing view.
    missingId: {
      id = R.id.callDialpad_number;
      CustomFontEditText callDialpadNumber = ViewBindings.findChildViewById(rootView, id);
      if (callDialpadNumber == null) {
        break missingId;
      }

      id = R.id.callOutgoing_tvMessage;
      CustomFontTextView callOutgoingTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (callOutgoingTvMessage == null) {
        break missingId;
      }

      id = R.id.callTimerView;
      Chronometer callTimerView = ViewBindings.findChildViewById(rootView, id);
      if (callTimerView == null) {
        break missingId;
      }

      id = R.id.caller_text_layout;
      LinearLayout callerTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (callerTextLayout == null) {
        break missingId;
      }

      id = R.id.contact_avatarView;
      InitialAvatarView contactAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarView == null) {
        break missingId;
      }

      id = R.id.contact_tvName;
      CustomFontTextView contactTvName = ViewBindings.findChildViewById(rootView, id);
      if (contactTvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root of another type fails here with a
      // ClassCastException.
      return new CallOutgoingBinding((ConstraintLayout) rootView, callDialpadNumber,
          callOutgoingTvMessage, callTimerView, callerTextLayout, contactAvatarView, contactTvName);
    }
    // Turns the numeric id into its resource name so the NullPointerException message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
