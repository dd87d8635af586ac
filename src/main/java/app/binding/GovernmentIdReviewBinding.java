/*
 * Binds the pi2_governmentid_review layout. Its tree holds camera content, an overlay with guide
 * image, hint text and an animated icon, two SpotlightView instances, a flash view, a processing
 * indicator, an image view and accept and retry buttons. inflate builds the tree and passes it to
 * bind. bind resolves all 23 children by ID in the same order as the fields and throws on the
 * first that is absent. The object keeps no state beyond these final references, all set once by
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.governmentid.view.SpotlightView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdReviewBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the CoordinatorLayout or ConstraintLayout roots of the
   * other bindings; getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button acceptButton;

  /**
   * A CheckBox field; bind only requires that the view exists, and nothing here reads or sets its
   * checked state.
   */
  @NonNull
  public final CheckBox animationsPlayed;

  @NonNull
  public final CoordinatorLayout cameraScreenContent;

  @NonNull
  public final ConstraintLayout cameraView;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ImageView disclaimerIcon;

  @NonNull
  public final LinearLayout disclaimerView;

  @NonNull
  public final View flashScreen;

  /**
   * A ConstraintLayout Flow helper; it is looked up and required like any other child view.
   */
  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView overlayGuide;

  @NonNull
  public final ConstraintLayout overlayHint;

  @NonNull
  public final ThemeableLottieAnimationView overlayIcon;

  @NonNull
  public final ConstraintLayout overlayIconContainer;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final FrameLayout processing;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageView reviewImage;

  /**
   * Two distinct SpotlightView instances under separate IDs; each comes from its own lookup, so
   * both must be present for bind to succeed.
   */
  @NonNull
  public final SpotlightView spotlightView;

  @NonNull
  public final SpotlightView spotlightView2;

  @NonNull
  public final TextView title;

  /**
   * Private; takes the 23 children in the order bind resolves them. Adding a view means updating
   * the field list, this signature, the assignments and the constructor call in bind together.
   */
  private GovernmentIdReviewBinding(@NonNull FrameLayout rootView, @NonNull Button acceptButton,
                                    @NonNull CheckBox animationsPlayed,
                                    @NonNull CoordinatorLayout cameraScreenContent,
                                    @NonNull ConstraintLayout cameraView,
                                    @NonNull TextView disclaimer,
                                    @NonNull ImageView disclaimerIcon,
                                    @NonNull LinearLayout disclaimerView, @NonNull View flashScreen,
                                    @NonNull Flow flowLayout,
                                    @NonNull Pi2NavigationBar navigationBar,
                                    @NonNull View overlay, @NonNull ImageView overlayGuide,
                                    @NonNull ConstraintLayout overlayHint,
                                    @NonNull ThemeableLottieAnimationView overlayIcon,
                                    @NonNull ConstraintLayout overlayIconContainer,
                                    @NonNull TextView overlayText,
                                    @NonNull FrameLayout processing,
                                    @NonNull ProgressBar progressBar, @NonNull Button retryButton,
                                    @NonNull ImageView reviewImage,
                                    @NonNull SpotlightView spotlightView,
                                    @NonNull SpotlightView spotlightView2,
                                    @NonNull TextView title) {
    this.root = rootView;
    this.acceptButton = acceptButton;
    this.animationsPlayed = animationsPlayed;
    this.cameraScreenContent = cameraScreenContent;
    this.cameraView = cameraView;
    this.disclaimer = disclaimer;
    this.disclaimerIcon = disclaimerIcon;
    this.disclaimerView = disclaimerView;
    this.flashScreen = flashScreen;
    this.flowLayout = flowLayout;
    this.navigationBar = navigationBar;
    this.overlay = overlay;
    this.overlayGuide = overlayGuide;
    this.overlayHint = overlayHint;
    this.overlayIcon = overlayIcon;
    this.overlayIconContainer = overlayIconContainer;
    this.overlayText = overlayText;
    this.processing = processing;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.reviewImage = reviewImage;
    this.spotlightView = spotlightView;
    this.spotlightView2 = spotlightView2;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout passed to bind, meeting the ViewBinding contract with a
    // narrower return type.
    return root;
  }

  @NonNull
  public static GovernmentIdReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root itself; passing parent
    // still gives that root layout params suited to the parent.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_review, parent, false);
    // Requires a non-null parent when true, because addView is invoked on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates so that inflated trees and trees supplied from elsewhere go through the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static GovernmentIdReviewBinding bind(@NonNull View rootView) {
    int id;
    // All lookups sit inside this labeled block. A null result breaks out past the return, so
    // reaching the throw below always means some required view was missing.
    missingId: {
      // Setting id before each lookup keeps the failing ID available after the break; for example,
      // if overlay and title were both absent, the message would name overlay, since it is checked
      // first.
      id = ViewIds.accept_button;
      // findChildViewById looks only under rootView's children, and its generic result is cast to
      // Button here; a view of another class under this ID throws ClassCastException instead of
      // taking the null path.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = ViewIds.animations_played;
      CheckBox animationsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (animationsPlayed == null) {
        break missingId;
      }

      id = ViewIds.camera_screen_content;
      CoordinatorLayout cameraScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraScreenContent == null) {
        break missingId;
      }

      id = ViewIds.camera_view;
      ConstraintLayout cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ViewIds.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = ViewIds.disclaimer_icon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
        break missingId;
      }

      id = ViewIds.disclaimer_view;
      LinearLayout disclaimerView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerView == null) {
        break missingId;
      }

      id = ViewIds.flash_screen;
      View flashScreen = ViewBindings.findChildViewById(rootView, id);
      if (flashScreen == null) {
        break missingId;
      }

      id = ViewIds.flow_layout;
      Flow flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      // The navigation_bar ID constant is also used by other bindings here; that causes no clash
      // because each lookup is limited to this rootView's subtree.
      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.overlay_guide;
      ImageView overlayGuide = ViewBindings.findChildViewById(rootView, id);
      if (overlayGuide == null) {
        break missingId;
      }

      id = ViewIds.overlay_hint;
      ConstraintLayout overlayHint = ViewBindings.findChildViewById(rootView, id);
      if (overlayHint == null) {
        break missingId;
      }

      id = ViewIds.overlay_icon;
      ThemeableLottieAnimationView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = ViewIds.overlay_icon_container;
      ConstraintLayout overlayIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayIconContainer == null) {
        break missingId;
      }

      id = ViewIds.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      // processing is a FrameLayout container and progress_bar a separate child; both are
      // required, though only their presence is checked.
      id = ViewIds.processing;
      FrameLayout processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.review_image;
      ImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = ViewIds.spotlight_view;
      SpotlightView spotlightView = ViewBindings.findChildViewById(rootView, id);
      if (spotlightView == null) {
        break missingId;
      }

      id = ViewIds.spotlight_view2;
      // Looked up separately from spotlight_view; if only this one were missing, the error would
      // name spotlight_view2.
      SpotlightView spotlightView2 = ViewBindings.findChildViewById(rootView, id);
      if (spotlightView2 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout happens only after every child is found; a root of another
      // type would throw ClassCastException at this point.
      return new GovernmentIdReviewBinding((FrameLayout) rootView, acceptButton, animationsPlayed,
              cameraScreenContent, cameraView, disclaimer, disclaimerIcon, disclaimerView,
              flashScreen, flowLayout, navigationBar, overlay, overlayGuide, overlayHint,
              overlayIcon, overlayIconContainer, overlayText, processing, progressBar, retryButton,
              reviewImage, spotlightView, spotlightView2, title);
    }
    // Resolves the numeric ID to its resource name so the NullPointerException identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
