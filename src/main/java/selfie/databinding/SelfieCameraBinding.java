/*
 * Wraps the pi2_selfie_camera layout in one object whose fields reference its root and twenty-four
 * views inside it, so callers avoid repeated id lookups. The inflate methods create the view tree
 * and hand its root to bind. bind looks up each required child by id in a fixed order, reuses the
 * root itself for the selfie field, and builds the instance only when every lookup succeeds. A
 * missing child ends bind with a NullPointerException that names the first absent id, so no
 * instance is ever left with an unset field.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.selfie.Id;
import app.selfie.Layout;

/**
 * Built only by bind, because the constructor is private; every public field is final and checked
 * non-null first, and one of them, selfie, is the root itself.
 */
public final class SelfieCameraBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot, typed as ConstraintLayout because bind casts the root
   * view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoCaptureDisclaimer;

  /**
   * autoCaptureProgressBar and progressBar are separate Material CircularProgressIndicator views
   * under different ids, while initializingProgressBar is a platform ProgressBar, so code cannot
   * treat the three as one type.
   */
  @NonNull
  public final CircularProgressIndicator autoCaptureProgressBar;

  /**
   * button is an ImageView in this layout, unlike the Button with the same id in
   * OldSelfieCameraBinding, so code shared by both screens cannot assume a Button.
   */
  @NonNull
  public final ImageView button;

  @NonNull
  public final Camera2PreviewView camera2Preview;

  @NonNull
  public final View cameraCover;

  @NonNull
  public final TextView captureSuccess;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final View cover;

  @NonNull
  public final FrameLayout finalizingCover;

  @NonNull
  public final TextView hintMessageBody;

  @NonNull
  public final TextView hintMessageTitle;

  @NonNull
  public final ProgressBar initializingProgressBar;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final ImageView nextCamera;

  @NonNull
  public final Barrier previewBottomBarrier;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final PreviewView previewviewSelfieCamera;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView realTimeHint;

  /**
   * The same object as rootView and getRoot(), not a separate child; bind sets it from the root
   * instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout selfie;

  @NonNull
  public final View selfieFlash;

  @NonNull
  public final SelfieOverlayView selfieOverlay;

  @NonNull
  public final TextView title;

  /**
   * A Space draws nothing, but it must still exist under its id for bind to succeed.
   */
  @NonNull
  public final Space titleTopSpace;

  @NonNull
  public final ImageView toggleFlash;

  /**
   * Stores the references only; bind passes the same root object as both rootView and selfie.
   */
  private SelfieCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoCaptureDisclaimer,
      @NonNull CircularProgressIndicator autoCaptureProgressBar, @NonNull ImageView button,
      @NonNull Camera2PreviewView camera2Preview, @NonNull View cameraCover,
      @NonNull TextView captureSuccess, @NonNull TextView countdown, @NonNull View cover,
      @NonNull FrameLayout finalizingCover, @NonNull TextView hintMessageBody,
      @NonNull TextView hintMessageTitle, @NonNull ProgressBar initializingProgressBar,
      @NonNull Pi2NavigationBar navigationBar, @NonNull ImageView nextCamera,
      @NonNull Barrier previewBottomBarrier, @NonNull FrameLayout previewContainer,
      @NonNull PreviewView previewviewSelfieCamera,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView realTimeHint,
      @NonNull ConstraintLayout selfie, @NonNull View selfieFlash,
      @NonNull SelfieOverlayView selfieOverlay, @NonNull TextView title,
      @NonNull Space titleTopSpace, @NonNull ImageView toggleFlash) {
    this.rootView = rootView;
    this.autoCaptureDisclaimer = autoCaptureDisclaimer;
    this.autoCaptureProgressBar = autoCaptureProgressBar;
    this.button = button;
    this.camera2Preview = camera2Preview;
    this.cameraCover = cameraCover;
    this.captureSuccess = captureSuccess;
    this.countdown = countdown;
    this.cover = cover;
    this.finalizingCover = finalizingCover;
    this.hintMessageBody = hintMessageBody;
    this.hintMessageTitle = hintMessageTitle;
    this.initializingProgressBar = initializingProgressBar;
    this.navigationBar = navigationBar;
    this.nextCamera = nextCamera;
    this.previewBottomBarrier = previewBottomBarrier;
    this.previewContainer = previewContainer;
    this.previewviewSelfieCamera = previewviewSelfieCamera;
    this.progressBar = progressBar;
    this.realTimeHint = realTimeHint;
    this.selfie = selfie;
    this.selfieFlash = selfieFlash;
    this.selfieOverlay = selfieOverlay;
    this.title = title;
    this.titleTopSpace = titleTopSpace;
    this.toggleFlash = toggleFlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no parent LayoutParams are built for the root, so attributes that depend on
   * a parent apply only once the view is added somewhere.
   */
  @NonNull
  public static SelfieCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it.
   */
  @NonNull
  public static SelfieCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater only sizes the root for parent, and the
    // following step decides whether it is added.
    View root = inflater.inflate(Layout.pi2_selfie_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and must contain all twenty-four child ids; otherwise bind
   * throws.
   */
  @NonNull
  public static SelfieCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this labeled block means a lookup failed; the return inside it is the only success
    // path.
    missingId: {
      // Lookups follow this order, so when several views are missing the first in line is
      // reported. For example, if both cover and toggle_flash are missing, the message names
      // cover.
      id = Id.auto_capture_disclaimer;
      TextView autoCaptureDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureDisclaimer == null) {
        break missingId;
      }

      id = Id.auto_capture_progress_bar;
      CircularProgressIndicator autoCaptureProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureProgressBar == null) {
        break missingId;
      }

      id = Id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Id.camera2_preview;
      Camera2PreviewView camera2Preview = ViewBindings.findChildViewById(rootView, id);
      if (camera2Preview == null) {
        break missingId;
      }

      id = Id.camera_cover;
      View cameraCover = ViewBindings.findChildViewById(rootView, id);
      if (cameraCover == null) {
        break missingId;
      }

      id = Id.capture_success;
      TextView captureSuccess = ViewBindings.findChildViewById(rootView, id);
      if (captureSuccess == null) {
        break missingId;
      }

      id = Id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = Id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = Id.finalizing_cover;
      FrameLayout finalizingCover = ViewBindings.findChildViewById(rootView, id);
      if (finalizingCover == null) {
        break missingId;
      }

      id = Id.hint_message_body;
      TextView hintMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (hintMessageBody == null) {
        break missingId;
      }

      id = Id.hint_message_title;
      TextView hintMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintMessageTitle == null) {
        break missingId;
      }

      id = Id.initializing_progress_bar;
      ProgressBar initializingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (initializingProgressBar == null) {
        break missingId;
      }

      id = Id.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = Id.next_camera;
      ImageView nextCamera = ViewBindings.findChildViewById(rootView, id);
      if (nextCamera == null) {
        break missingId;
      }

      id = Id.preview_bottom_barrier;
      Barrier previewBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomBarrier == null) {
        break missingId;
      }

      id = Id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = Id.previewview_selfie_camera;
      PreviewView previewviewSelfieCamera = ViewBindings.findChildViewById(rootView, id);
      if (previewviewSelfieCamera == null) {
        break missingId;
      }

      id = Id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Id.real_time_hint;
      TextView realTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (realTimeHint == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root of another ViewGroup type
      // therefore throws ClassCastException only if the nineteen lookups above all succeed, and a
      // missing id among those is reported first. A missing selfie_flash or a later id is never
      // reported for such a root, because the cast fails first.
      ConstraintLayout selfie = (ConstraintLayout) rootView;

      id = Id.selfie_flash;
      View selfieFlash = ViewBindings.findChildViewById(rootView, id);
      if (selfieFlash == null) {
        break missingId;
      }

      id = Id.selfie_overlay;
      SelfieOverlayView selfieOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selfieOverlay == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Id.title_top_space;
      Space titleTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleTopSpace == null) {
        break missingId;
      }

      id = Id.toggle_flash;
      ImageView toggleFlash = ViewBindings.findChildViewById(rootView, id);
      if (toggleFlash == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts give the same object already held in
      // selfie.
      return new SelfieCameraBinding((ConstraintLayout) rootView, autoCaptureDisclaimer,
          autoCaptureProgressBar, button, camera2Preview, cameraCover, captureSuccess, countdown,
          cover, finalizingCover, hintMessageBody, hintMessageTitle, initializingProgressBar,
          navigationBar, nextCamera, previewBottomBarrier, previewContainer,
          previewviewSelfieCamera, progressBar, realTimeHint, selfie, selfieFlash, selfieOverlay,
          title, titleTopSpace, toggleFlash);
    }
    // getResourceName turns the numeric id into its full resource name, which is then added to the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
