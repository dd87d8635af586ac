/*
 * Gives typed access to the pi2_selfie_instructions layout, whose root is a ScrollView, and to
 * twelve views inside it, among them three Guideline helpers and two nested ConstraintLayouts.
 * inflate builds the tree from the layout and passes the root to bind. bind resolves each id in a
 * fixed order, casts the root and builds the instance. If any id is absent, bind throws a
 * NullPointerException carrying that id's resource name, and nothing is returned.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.selfie.Id;
import app.selfie.Layout;

/**
 * Created only through bind, because the constructor is private, so every field on an instance has
 * been found in the view tree.
 */
public final class SelfieInstructionsBinding implements ViewBinding {
  /**
   * The ScrollView root; getRoot returns this narrower type, so callers can use ScrollView methods
   * without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing, yet bind requires all
   * three like any visible view.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * contentView and nestedUiContainer are both ConstraintLayouts found by id under the ScrollView
   * root, and neither is the root itself.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView imageviewSelfieHeaderImage;

  @NonNull
  public final ThemeableLottieAnimationView instructionAnimation;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout nestedUiContainer;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textviewSelfieDisclosure;

  @NonNull
  public final TextView textviewSelfieStartBody;

  @NonNull
  public final TextView textviewSelfieStartTitle;

  private SelfieInstructionsBinding(@NonNull ScrollView rootView,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout contentView,
      @NonNull ImageView imageviewSelfieHeaderImage,
      @NonNull ThemeableLottieAnimationView instructionAnimation, @NonNull Guideline leftGuideline,
      @NonNull Pi2NavigationBar navigationBar, @NonNull ConstraintLayout nestedUiContainer,
      @NonNull Guideline rightGuideline, @NonNull Button startButton,
      @NonNull TextView textviewSelfieDisclosure, @NonNull TextView textviewSelfieStartBody,
      @NonNull TextView textviewSelfieStartTitle) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.contentView = contentView;
    this.imageviewSelfieHeaderImage = imageviewSelfieHeaderImage;
    this.instructionAnimation = instructionAnimation;
    this.leftGuideline = leftGuideline;
    this.navigationBar = navigationBar;
    this.nestedUiContainer = nestedUiContainer;
    this.rightGuideline = rightGuideline;
    this.startButton = startButton;
    this.textviewSelfieDisclosure = textviewSelfieDisclosure;
    this.textviewSelfieStartBody = textviewSelfieStartBody;
    this.textviewSelfieStartTitle = textviewSelfieStartTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; parent may be null only when attachToParent is false,
   * since with true parent.addView is called on it.
   */
  @NonNull
  public static SelfieInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that fit
    // parent, while adding happens only on the next step when requested.
    View root = inflater.inflate(Layout.pi2_selfie_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView that contains all twelve ids.
   */
  @NonNull
  public static SelfieInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break out of this labeled block is the failure path; the return at its end is the only way
    // to succeed.
    missingId: {
      // Lookups run in this order, so when several views are missing the earliest is reported. For
      // example, with both start_button and left_guideline absent, the message names
      // left_guideline.
      id = Id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = Id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = Id.imageview_selfie_header_image;
      ImageView imageviewSelfieHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSelfieHeaderImage == null) {
        break missingId;
      }

      id = Id.instruction_animation;
      ThemeableLottieAnimationView instructionAnimation = ViewBindings.findChildViewById(rootView, id);
      if (instructionAnimation == null) {
        break missingId;
      }

      id = Id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = Id.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = Id.nested_ui_container;
      ConstraintLayout nestedUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedUiContainer == null) {
        break missingId;
      }

      id = Id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = Id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = Id.textview_selfie_disclosure;
      TextView textviewSelfieDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelfieDisclosure == null) {
        break missingId;
      }

      id = Id.textview_selfie_start_body;
      TextView textviewSelfieStartBody = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelfieStartBody == null) {
        break missingId;
      }

      id = Id.textview_selfie_start_title;
      TextView textviewSelfieStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelfieStartTitle == null) {
        break missingId;
      }

      // The cast to ScrollView comes after every lookup, so a missing child is reported by id
      // before a wrong root type can raise a ClassCastException.
      return new SelfieInstructionsBinding((ScrollView) rootView, bottomGuideline, contentView,
          imageviewSelfieHeaderImage, instructionAnimation, leftGuideline, navigationBar,
          nestedUiContainer, rightGuideline, startButton, textviewSelfieDisclosure,
          textviewSelfieStartBody, textviewSelfieStartTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the id
    // must belong to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
