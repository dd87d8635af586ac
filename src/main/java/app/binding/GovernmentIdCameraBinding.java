/*
 * Maps the government-id camera layout, a FrameLayout root with thirty required children, onto
 * public final fields. Two inflate entry points build LayoutIds.pi2_governmentid_camera: the short
 * one uses no parent and no attach, and both end in bind. bind resolves ids in alphabetical order
 * from bottom_spacer to top_spacer, casting each to its view class, and throws on the first one
 * missing. Only after all thirty succeed does it cast the root and call the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;
import com.jalrador.sdk2.inquiry.governmentid.view.ScanningView;
import com.jalrador.sdk2.inquiry.governmentid.view.SpotlightView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;
import fb.a_2;
import fb.b_2;

public final class GovernmentIdCameraBinding implements a_2 {
  private final FrameLayout rootView;

  public final Space bottomSpacer;

  /**
   * Bound from id camera2_preview. The separate previewView field comes from preview_view and is
   * an androidx camera PreviewView, so both preview views must be present.
   */
  public final Camera2PreviewView cameraPreview;

  /**
   * Bound from camera_initializing_progress_bar, which is distinct from progressBar, bound from
   * progress_bar.
   */
  public final ProgressBar cameraProgressBar;

  public final ConstraintLayout cameraView;

  public final Button captureButton;

  public final Space captureButtonSpacer;

  public final TextView captureTips;

  public final TextView disclaimer;

  public final LinearLayout disclaimerLayout;

  public final ToggleButton flashlightToggle;

  public final TextView hint;

  public final FrameLayout innerContentView;

  public final Pi2NavigationBar navigationBar;

  public final View overlay;

  public final ImageView overlayGuide;

  public final ConstraintLayout overlayHint;

  public final ThemeableLottieAnimationView overlayIcon;

  public final ConstraintLayout overlayIconContainer;

  public final TextView overlayText;

  /**
   * A ConstraintLayout Barrier is a view with its own id, so it is looked up and null-checked like
   * the other children; previewTop works the same way.
   */
  public final Barrier previewBottom;

  public final FrameLayout previewContainer;

  public final View previewDim;

  public final Barrier previewTop;

  public final PreviewView previewView;

  public final ProgressBar progressBar;

  public final LottieAnimationView scanningAnimation;

  public final ScanningView scanningView;

  public final SpotlightView spotlightView;

  public final TextView title;

  public final Space topSpacer;

  /**
   * Takes the root plus thirty views in field order, and bind is its only caller. Adding a view
   * means changing the fields, this parameter list, the assignments and the call in bind together,
   * keeping the order aligned.
   */
  private GovernmentIdCameraBinding(FrameLayout rootView, Space bottomSpacer,
      Camera2PreviewView cameraPreview, ProgressBar cameraProgressBar,
      ConstraintLayout cameraView, Button captureButton,
      Space captureButtonSpacer, TextView captureTips,
      TextView disclaimer, LinearLayout disclaimerLayout,
      ToggleButton flashlightToggle, TextView hint,
      FrameLayout innerContentView, Pi2NavigationBar navigationBar,
      View overlay, ImageView overlayGuide,
      ConstraintLayout overlayHint, ThemeableLottieAnimationView overlayIcon,
      ConstraintLayout overlayIconContainer, TextView overlayText,
      Barrier previewBottom, FrameLayout previewContainer,
      View previewDim, Barrier previewTop, PreviewView previewView,
      ProgressBar progressBar, LottieAnimationView scanningAnimation,
      ScanningView scanningView, SpotlightView spotlightView,
      TextView title, Space topSpacer) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.cameraPreview = cameraPreview;
    this.cameraProgressBar = cameraProgressBar;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.captureButtonSpacer = captureButtonSpacer;
    this.captureTips = captureTips;
    this.disclaimer = disclaimer;
    this.disclaimerLayout = disclaimerLayout;
    this.flashlightToggle = flashlightToggle;
    this.hint = hint;
    this.innerContentView = innerContentView;
    this.navigationBar = navigationBar;
    this.overlay = overlay;
    this.overlayGuide = overlayGuide;
    this.overlayHint = overlayHint;
    this.overlayIcon = overlayIcon;
    this.overlayIconContainer = overlayIconContainer;
    this.overlayText = overlayText;
    this.previewBottom = previewBottom;
    this.previewContainer = previewContainer;
    this.previewDim = previewDim;
    this.previewTop = previewTop;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.scanningAnimation = scanningAnimation;
    this.scanningView = scanningView;
    this.spotlightView = spotlightView;
    this.title = title;
    this.topSpacer = topSpacer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_ attributes are not applied. Passing false keeps the addView below from being
   * reached with that null parent.
   */
  public static GovernmentIdCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GovernmentIdCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching during inflation and again in addView would give
    // the root a second parent and make addView throw.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_camera, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The single-argument inflate never reaches this line because it
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static GovernmentIdCameraBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Worked case: if spotlight_view is missing, the lookups from bottom_spacer through
    // scanning_view succeed, and the spotlight check breaks out with id equal to
    // ViewIds.spotlight_view. title and top_spacer are never looked up.
    missingId: {
      id = ViewIds.bottom_spacer;
      Space bottomSpacer = (Space) b_2.a(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // A view of another class under camera2_preview throws ClassCastException here rather than
      // the missing-view error.
      id = ViewIds.camera2_preview;
      Camera2PreviewView cameraPreview = (Camera2PreviewView) b_2.a(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = ViewIds.camera_initializing_progress_bar;
      ProgressBar cameraProgressBar = (ProgressBar) b_2.a(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      id = ViewIds.camera_view;
      ConstraintLayout cameraView = (ConstraintLayout) b_2.a(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ViewIds.capture_button;
      Button captureButton = (Button) b_2.a(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = ViewIds.capture_button_spacer;
      Space captureButtonSpacer = (Space) b_2.a(rootView, id);
      if (captureButtonSpacer == null) {
        break missingId;
      }

      id = ViewIds.capture_tips;
      TextView captureTips = (TextView) b_2.a(rootView, id);
      if (captureTips == null) {
        break missingId;
      }

      id = ViewIds.disclaimer;
      TextView disclaimer = (TextView) b_2.a(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = ViewIds.disclaimer_layout;
      LinearLayout disclaimerLayout = (LinearLayout) b_2.a(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = ViewIds.flashlight_toggle;
      ToggleButton flashlightToggle = (ToggleButton) b_2.a(rootView, id);
      if (flashlightToggle == null) {
        break missingId;
      }

      id = ViewIds.hint;
      TextView hint = (TextView) b_2.a(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.inner_content_view;
      FrameLayout innerContentView = (FrameLayout) b_2.a(rootView, id);
      if (innerContentView == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = (Pi2NavigationBar) b_2.a(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      // overlay and preview_dim are kept as plain View with no cast, so any view class under those
      // ids is accepted.
      View overlay = b_2.a(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.overlay_guide;
      ImageView overlayGuide = (ImageView) b_2.a(rootView, id);
      if (overlayGuide == null) {
        break missingId;
      }

      id = ViewIds.overlay_hint;
      ConstraintLayout overlayHint = (ConstraintLayout) b_2.a(rootView, id);
      if (overlayHint == null) {
        break missingId;
      }

      id = ViewIds.overlay_icon;
      ThemeableLottieAnimationView overlayIcon = (ThemeableLottieAnimationView) b_2.a(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = ViewIds.overlay_icon_container;
      ConstraintLayout overlayIconContainer = (ConstraintLayout) b_2.a(rootView, id);
      if (overlayIconContainer == null) {
        break missingId;
      }

      id = ViewIds.overlay_text;
      TextView overlayText = (TextView) b_2.a(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = ViewIds.preview_bottom;
      Barrier previewBottom = (Barrier) b_2.a(rootView, id);
      if (previewBottom == null) {
        break missingId;
      }

      id = ViewIds.preview_container;
      FrameLayout previewContainer = (FrameLayout) b_2.a(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = ViewIds.preview_dim;
      View previewDim = b_2.a(rootView, id);
      if (previewDim == null) {
        break missingId;
      }

      id = ViewIds.preview_top;
      Barrier previewTop = (Barrier) b_2.a(rootView, id);
      if (previewTop == null) {
        break missingId;
      }

      id = ViewIds.preview_view;
      PreviewView previewView = (PreviewView) b_2.a(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scanning_animation;
      LottieAnimationView scanningAnimation = (LottieAnimationView) b_2.a(rootView, id);
      if (scanningAnimation == null) {
        break missingId;
      }

      id = ViewIds.scanning_view;
      ScanningView scanningView = (ScanningView) b_2.a(rootView, id);
      if (scanningView == null) {
        break missingId;
      }

      id = ViewIds.spotlight_view;
      SpotlightView spotlightView = (SpotlightView) b_2.a(rootView, id);
      if (spotlightView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.top_spacer;
      Space topSpacer = (Space) b_2.a(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only here, after all thirty lookups, so a wrong root
      // type is reported only when no child is missing.
      return new GovernmentIdCameraBinding((FrameLayout) rootView, bottomSpacer, cameraPreview,
          cameraProgressBar, cameraView, captureButton, captureButtonSpacer, captureTips,
          disclaimer, disclaimerLayout, flashlightToggle, hint, innerContentView, navigationBar,
          overlay, overlayGuide, overlayHint, overlayIcon, overlayIconContainer, overlayText,
          previewBottom, previewContainer, previewDim, previewTop, previewView, progressBar,
          scanningAnimation, scanningView, spotlightView, title, topSpacer);
    }
    // Turns the failing id into its package:type/entry name. An id that is not a known resource
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
