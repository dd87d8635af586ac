/*
 * Holds direct references to the views of a dialpad layout: twelve keys, each a LinearLayout with
 * text views, plus the ConstraintLayout root. bind looks up every required child by id in a fixed
 * order and builds the instance only if all of them exist. If any lookup fails, bind throws an
 * exception that names the missing id's resource, so callers never receive a partly filled
 * binding. Nothing here observes data or changes views after bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialpadBinding2 implements ViewBinding {
  /**
   * Each digit key is a LinearLayout with a main label and a secondary label, giving three views
   * per digit.
   */
  public final LinearLayout btn0;

  public final CustomFontTextView btn0Label;

  public final CustomFontTextView btn0SubLabel;

  public final LinearLayout btn1;

  public final CustomFontTextView btn1Label;

  public final CustomFontTextView btn1SubLabel;

  public final LinearLayout btn2;

  public final CustomFontTextView btn2Label;

  public final CustomFontTextView btn2SubLabel;

  public final LinearLayout btn3;

  public final CustomFontTextView btn3Label;

  public final CustomFontTextView btn3SubLabel;

  public final LinearLayout btn4;

  public final CustomFontTextView btn4Label;

  public final CustomFontTextView btn4SubLabel;

  public final LinearLayout btn5;

  public final CustomFontTextView btn5Label;

  public final CustomFontTextView btn5SubLabel;

  public final LinearLayout btn6;

  public final CustomFontTextView btn6Label;

  public final CustomFontTextView btn6SubLabel;

  public final LinearLayout btn7;

  public final CustomFontTextView btn7Label;

  public final CustomFontTextView btn7SubLabel;

  public final LinearLayout btn8;

  public final CustomFontTextView btn8Label;

  public final CustomFontTextView btn8SubLabel;

  public final LinearLayout btn9;

  public final CustomFontTextView btn9Label;

  public final CustomFontTextView btn9SubLabel;

  /**
   * The pound and star keys have only a main label, so bind checks two ids for each of them rather
   * than three.
   */
  public final LinearLayout btnPound;

  public final CustomFontTextView btnPoundLabel;

  public final LinearLayout btnStar;

  public final CustomFontTextView btnStarLabel;

  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Public alias of the root, produced by the same cast of the view given to bind.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Private, so instances come only from bind, which checks each child view for null before
   * calling this.
   */
  private DialpadBinding2(ConstraintLayout rootView, LinearLayout btn0,
      CustomFontTextView btn0Label, CustomFontTextView btn0SubLabel,
      LinearLayout btn1, CustomFontTextView btn1Label,
      CustomFontTextView btn1SubLabel, LinearLayout btn2,
      CustomFontTextView btn2Label, CustomFontTextView btn2SubLabel,
      LinearLayout btn3, CustomFontTextView btn3Label,
      CustomFontTextView btn3SubLabel, LinearLayout btn4,
      CustomFontTextView btn4Label, CustomFontTextView btn4SubLabel,
      LinearLayout btn5, CustomFontTextView btn5Label,
      CustomFontTextView btn5SubLabel, LinearLayout btn6,
      CustomFontTextView btn6Label, CustomFontTextView btn6SubLabel,
      LinearLayout btn7, CustomFontTextView btn7Label,
      CustomFontTextView btn7SubLabel, LinearLayout btn8,
      CustomFontTextView btn8Label, CustomFontTextView btn8SubLabel,
      LinearLayout btn9, CustomFontTextView btn9Label,
      CustomFontTextView btn9SubLabel, LinearLayout btnPound,
      CustomFontTextView btnPoundLabel, LinearLayout btnStar,
      CustomFontTextView btnStarLabel, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn0Label = btn0Label;
    this.btn0SubLabel = btn0SubLabel;
    this.btn1 = btn1;
    this.btn1Label = btn1Label;
    this.btn1SubLabel = btn1SubLabel;
    this.btn2 = btn2;
    this.btn2Label = btn2Label;
    this.btn2SubLabel = btn2SubLabel;
    this.btn3 = btn3;
    this.btn3Label = btn3Label;
    this.btn3SubLabel = btn3SubLabel;
    this.btn4 = btn4;
    this.btn4Label = btn4Label;
    this.btn4SubLabel = btn4SubLabel;
    this.btn5 = btn5;
    this.btn5Label = btn5Label;
    this.btn5SubLabel = btn5SubLabel;
    this.btn6 = btn6;
    this.btn6Label = btn6Label;
    this.btn6SubLabel = btn6SubLabel;
    this.btn7 = btn7;
    this.btn7Label = btn7Label;
    this.btn7SubLabel = btn7SubLabel;
    this.btn8 = btn8;
    this.btn8Label = btn8Label;
    this.btn8SubLabel = btn8SubLabel;
    this.btn9 = btn9;
    this.btn9Label = btn9Label;
    this.btn9SubLabel = btn9SubLabel;
    this.btnPound = btnPound;
    this.btnPoundLabel = btnPoundLabel;
    this.btnStar = btnStar;
    this.btnStarLabel = btnStarLabel;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, not a newly inflated one.
    return rootView;
  }

  /**
   * Looks up 34 child views (ten digits with three views each, plus pound and star with two each)
   * and then wraps rootView itself as the ConstraintLayout root.
   */
  public static DialpadBinding2 bind(View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Any null result breaks out of this labeled block and skips the remaining lookups; only a
    // full run reaches the return.
    missingId: {
      id = R.id.callDialpad_btn0;
      // The cast comes before the null check: a null passes the cast, but a view with this id of a
      // different type throws ClassCastException instead of the missing-view error.
      LinearLayout btn0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn0Label;
      CustomFontTextView btn0Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn0Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn0SubLabel;
      CustomFontTextView btn0SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn0SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn1;
      LinearLayout btn1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn1Label;
      CustomFontTextView btn1Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn1Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn1SubLabel;
      CustomFontTextView btn1SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn1SubLabel == null) {
        break missingId;
      }

      // Each remaining key repeats the same steps: container, main label, then secondary label.
      id = R.id.callDialpad_btn2;
      LinearLayout btn2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn2Label;
      CustomFontTextView btn2Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn2Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn2SubLabel;
      CustomFontTextView btn2SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn2SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn3;
      LinearLayout btn3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn3Label;
      CustomFontTextView btn3Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn3Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn3SubLabel;
      CustomFontTextView btn3SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn3SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn4;
      LinearLayout btn4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn4Label;
      CustomFontTextView btn4Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn4Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn4SubLabel;
      CustomFontTextView btn4SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn4SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn5;
      LinearLayout btn5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn5Label;
      CustomFontTextView btn5Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn5Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn5SubLabel;
      CustomFontTextView btn5SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn5SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn6;
      LinearLayout btn6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn6Label;
      CustomFontTextView btn6Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn6Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn6SubLabel;
      CustomFontTextView btn6SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn6SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn7;
      LinearLayout btn7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn7Label;
      CustomFontTextView btn7Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn7Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn7SubLabel;
      CustomFontTextView btn7SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn7SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn8;
      LinearLayout btn8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn8Label;
      CustomFontTextView btn8Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn8Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn8SubLabel;
      CustomFontTextView btn8SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn8SubLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn9;
      LinearLayout btn9 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn9Label;
      CustomFontTextView btn9Label = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn9Label == null) {
        break missingId;
      }

      id = R.id.callDialpad_btn9SubLabel;
      CustomFontTextView btn9SubLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn9SubLabel == null) {
        break missingId;
      }

      // Pound and star stop after the main label, because those keys have no secondary label.
      id = R.id.callDialpad_btnPound;
      LinearLayout btnPound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPound == null) {
        break missingId;
      }

      id = R.id.callDialpad_btnPoundLabel;
      CustomFontTextView btnPoundLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPoundLabel == null) {
        break missingId;
      }

      id = R.id.callDialpad_btnStar;
      LinearLayout btnStar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      // The last lookup; getting past it means all 34 children were found.
      id = R.id.callDialpad_btnStarLabel;
      CustomFontTextView btnStarLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStarLabel == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The root is passed twice: as the private rootView for getRoot and as the public
      // rootLayout.
      return new DialpadBinding2((ConstraintLayout) rootView, btn0, btn0Label, btn0SubLabel, btn1,
          btn1Label, btn1SubLabel, btn2, btn2Label, btn2SubLabel, btn3, btn3Label, btn3SubLabel,
          btn4, btn4Label, btn4SubLabel, btn5, btn5Label, btn5SubLabel, btn6, btn6Label,
          btn6SubLabel, btn7, btn7Label, btn7SubLabel, btn8, btn8Label, btn8SubLabel, btn9,
          btn9Label, btn9SubLabel, btnPound, btnPoundLabel, btnStar, btnStarLabel, rootLayout);
    }
    // getResourceName gives the full package:type/name form. For example, a missing star label
    // yields a message ending in id/callDialpad_btnStarLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
