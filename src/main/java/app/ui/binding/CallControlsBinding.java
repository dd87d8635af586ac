/*
 * Gives typed access to the call-control views of one layout. bind walks the view tree under a
 * given root, finds fifteen required children by resource id, casts each to its widget type and
 * passes them all to a private constructor. The instance only holds these references, and each
 * bind call searches the tree again. The first absent id stops the search and is reported by name
 * in a NullPointerException, so a layout that lacks any of these views fails at bind time and not
 * later, when a field is first used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedRelativeLayout;
import com.alleren.release.R;

public final class CallControlsBinding implements ViewBinding {
  /**
   * Layout root handed to bind; getRoot returns it.
   */
  private final ConstraintLayout root;

  public final RoundedRelativeLayout btnAddCall;

  public final RoundedRelativeLayout btnAudioIn;

  public final RoundedRelativeLayout btnAudioOut;

  public final RoundedRelativeLayout btnContacts;

  public final RoundedRelativeLayout btnKeypad;

  public final RoundedRelativeLayout btnMessages;

  public final ImageView icAudioOut;

  public final ImageView muteIcon;

  public final CustomFontTextView tvAudioOut;

  /**
   * Same object as root: bind casts the root view itself instead of looking up a child.
   */
  public final ConstraintLayout container;

  public final LinearLayout control1;

  public final LinearLayout control2;

  public final LinearLayout control3;

  public final LinearLayout control4;

  public final LinearLayout control5;

  public final LinearLayout control6;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the fields
   * holds null.
   */
  private CallControlsBinding(ConstraintLayout root, RoundedRelativeLayout btnAddCall,
      RoundedRelativeLayout btnAudioIn, RoundedRelativeLayout btnAudioOut,
      RoundedRelativeLayout btnContacts, RoundedRelativeLayout btnKeypad,
      RoundedRelativeLayout btnMessages, ImageView icAudioOut, ImageView muteIcon,
      CustomFontTextView tvAudioOut, ConstraintLayout container, LinearLayout control1,
      LinearLayout control2, LinearLayout control3, LinearLayout control4, LinearLayout control5,
      LinearLayout control6) {
    this.root = root;
    this.btnAddCall = btnAddCall;
    this.btnAudioIn = btnAudioIn;
    this.btnAudioOut = btnAudioOut;
    this.btnContacts = btnContacts;
    this.btnKeypad = btnKeypad;
    this.btnMessages = btnMessages;
    this.icAudioOut = icAudioOut;
    this.muteIcon = muteIcon;
    this.tvAudioOut = tvAudioOut;
    this.container = container;
    this.control1 = control1;
    this.control2 = control2;
    this.control3 = control3;
    this.control4 = control4;
    this.control5 = control5;
    this.control6 = control6;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child of rootView in a fixed order and builds the binding. The labelled
   * block missingId works as an early exit: each failed lookup breaks out with id still holding
   * the id that was not found, and the code after the block turns it into an error. rootView must
   * be a ConstraintLayout or the casts throw ClassCastException; a found view of the wrong class
   * throws the same way.
   */
  public static CallControlsBinding bind(View rootView) {
    // Set before every lookup so that, after a break, it holds exactly the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.callControl_btnAddCall;
      // findChildViewById searches the descendants of rootView; a null result means no view under
      // it carries this id.
      RoundedRelativeLayout btnAddCall = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAddCall == null) {
        break missingId;
      }

      id = R.id.callControl_btnAudioIn;
      RoundedRelativeLayout btnAudioIn = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAudioIn == null) {
        break missingId;
      }

      id = R.id.callControl_btnAudioOut;
      RoundedRelativeLayout btnAudioOut = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAudioOut == null) {
        break missingId;
      }

      id = R.id.callControl_btnContacts;
      RoundedRelativeLayout btnContacts = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContacts == null) {
        break missingId;
      }

      id = R.id.callControl_btnKeypad;
      RoundedRelativeLayout btnKeypad = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnKeypad == null) {
        break missingId;
      }

      id = R.id.callControl_btnMessages;
      RoundedRelativeLayout btnMessages = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMessages == null) {
        break missingId;
      }

      id = R.id.callControl_icAudioOut;
      ImageView icAudioOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icAudioOut == null) {
        break missingId;
      }

      id = R.id.callControl_muteIcon;
      ImageView muteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.callControl_tvAudioOut;
      CustomFontTextView tvAudioOut = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioOut == null) {
        break missingId;
      }

      // No lookup is needed for the container, so this step cannot break out of the block.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.control1;
      LinearLayout control1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control1 == null) {
        break missingId;
      }

      id = R.id.control2;
      LinearLayout control2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control2 == null) {
        break missingId;
      }

      id = R.id.control3;
      LinearLayout control3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control3 == null) {
        break missingId;
      }

      id = R.id.control4;
      LinearLayout control4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control4 == null) {
        break missingId;
      }

      id = R.id.control5;
      LinearLayout control5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control5 == null) {
        break missingId;
      }

      id = R.id.control6;
      LinearLayout control6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (control6 == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as container.
      return new CallControlsBinding((ConstraintLayout) rootView, btnAddCall, btnAudioIn,
          btnAudioOut, btnContacts, btnKeypad, btnMessages, icAudioOut, muteIcon, tvAudioOut,
          container, control1, control2, control3, control4, control5, control6);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, so a layout with no control4 view fails here with control4 named in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
