/*
 * Holds typed references to the root of the pi2_old_selfie_camera layout and twelve views inside
 * it, so callers use fields instead of looking each view up. Either inflate method builds the view
 * tree from the layout and passes its root to bind. bind finds the twelve children by id in a
 * fixed order, then wraps them with the root in one instance whose fields are final. If any child
 * is absent, bind stops at the first gap and throws a NullPointerException naming that id, so an
 * instance that exists has every field set.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.selfie.Id;
import app.selfie.Layout;

/**
 * Instances come only from bind, because the constructor is private, so every binding has passed
 * the full set of lookups and stays tied to one view tree.
 */
public final class OldSelfieCameraBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns; bind casts it to ConstraintLayout, so a root of
   * another ViewGroup type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * camera2Preview and previewviewSelfieCamera are two different preview view types, and bind
   * requires both, so the layout must contain both even where a screen shows only one.
   */
  @NonNull
  public final Camera2PreviewView camera2Preview;

  @NonNull
  public final View cameraCover;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView hintMessage;

  @NonNull
  public final ProgressBar initializingProgressBar;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  /**
   * A Barrier is a ConstraintLayout positioning helper rather than visible content, but bind still
   * requires it like every other field.
   */
  @NonNull
  public final Barrier previewBottomBarrier;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final PreviewView previewviewSelfieCamera;

  @NonNull
  public final OldSelfieOverlayView selfieWindow;

  @NonNull
  public final TextView title;

  /**
   * Only stores references; every null check has already happened in bind before this runs.
   */
  private OldSelfieCameraBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Camera2PreviewView camera2Preview, @NonNull View cameraCover,
      @NonNull TextView countdown, @NonNull TextView hintMessage,
      @NonNull ProgressBar initializingProgressBar, @NonNull Pi2NavigationBar navigationBar,
      @NonNull Barrier previewBottomBarrier, @NonNull FrameLayout previewContainer,
      @NonNull PreviewView previewviewSelfieCamera, @NonNull OldSelfieOverlayView selfieWindow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.camera2Preview = camera2Preview;
    this.cameraCover = cameraCover;
    this.countdown = countdown;
    this.hintMessage = hintMessage;
    this.initializingProgressBar = initializingProgressBar;
    this.navigationBar = navigationBar;
    this.previewBottomBarrier = previewBottomBarrier;
    this.previewContainer = previewContainer;
    this.previewviewSelfieCamera = previewviewSelfieCamera;
    this.selfieWindow = selfieWindow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build LayoutParams for the root, so layout attributes that
   * depend on a parent are not applied until the view is added somewhere.
   */
  @NonNull
  public static OldSelfieCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it.
   */
  @NonNull
  public static OldSelfieCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that fit parent
    // without adding the view; adding happens on the next step only when asked.
    View root = inflater.inflate(Layout.pi2_old_selfie_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all twelve ids; the root itself must also be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static OldSelfieCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this labeled block by a break is the failure path; the only normal exit is the
    // return inside it.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest.
      // For example, with both countdown and title absent, the message names countdown.
      id = Id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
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

      id = Id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = Id.hint_message;
      TextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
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

      id = Id.selfie_window;
      OldSelfieOverlayView selfieWindow = ViewBindings.findChildViewById(rootView, id);
      if (selfieWindow == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes only after all twelve lookups succeed, so a root of the wrong type that is
      // also missing a child reports the missing id instead of a ClassCastException.
      return new OldSelfieCameraBinding((ConstraintLayout) rootView, button, camera2Preview,
          cameraCover, countdown, hintMessage, initializingProgressBar, navigationBar,
          previewBottomBarrier, previewContainer, previewviewSelfieCamera, selfieWindow, title);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable; the id has to belong to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
