/*
 * Binds the activity_video_recorder layout. Its root ConstraintLayout also serves as
 * controlsLayout, and it has ten required children: camera preview, frozen frame, loading spinner,
 * timer, start/stop button with its stop icon, camera switch, accept and retake images, and a
 * footer. inflate builds the tree and passes it to bind. bind looks up each id in field order and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.LoadingSpinner;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraSwitch;

  /**
   * This is the same object as rootView, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final View footer;

  @NonNull
  public final ImageView frozenFrame;

  @NonNull
  public final LoadingSpinner loadingSpinner;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout startStopButton;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final ImageView videoAccept;

  @NonNull
  public final ImageView videoRetake;

  private VideoRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraSwitch, @NonNull ConstraintLayout controlsLayout,
      @NonNull View footer, @NonNull ImageView frozenFrame,
      @NonNull LoadingSpinner loadingSpinner, @NonNull PreviewView previewView,
      @NonNull FrameLayout startStopButton, @NonNull ImageView stopIcon,
      @NonNull Chronometer timer, @NonNull ImageView videoAccept,
      @NonNull ImageView videoRetake) {
    this.rootView = rootView;
    this.cameraSwitch = cameraSwitch;
    this.controlsLayout = controlsLayout;
    this.footer = footer;
    this.frozenFrame = frozenFrame;
    this.loadingSpinner = loadingSpinner;
    this.previewView = previewView;
    this.startStopButton = startStopButton;
    this.stopIcon = stopIcon;
    this.timer = timer;
    this.videoAccept = videoAccept;
    this.videoRetake = videoRetake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that builds the tree with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand only if asked, so bind always gets the new
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_video_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecorderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then names that view. For example, a layout with no
    // timer leaves this block with id equal to R.id.timer, after seven successful lookups.
    missingId: {
      id = R.id.camera_switch;
      // findChildViewById is generic, so each assignment casts implicitly. A view of the wrong
      // type throws ClassCastException instead of the missing-view error.
      ImageView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      // The root is used directly as controlsLayout. The cast therefore requires a
      // ConstraintLayout root, and no id is checked for it.
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.frozenFrame;
      ImageView frozenFrame = ViewBindings.findChildViewById(rootView, id);
      if (frozenFrame == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LoadingSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.start_stop_button;
      FrameLayout startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.video_accept;
      ImageView videoAccept = ViewBindings.findChildViewById(rootView, id);
      if (videoAccept == null) {
        break missingId;
      }

      id = R.id.video_retake;
      ImageView videoRetake = ViewBindings.findChildViewById(rootView, id);
      if (videoRetake == null) {
        break missingId;
      }

      // controlsLayout is passed as both the rootView and the controlsLayout argument.
      return new VideoRecorderBinding(controlsLayout, cameraSwitch, controlsLayout,
          footer, frozenFrame, loadingSpinner, previewView, startStopButton, stopIcon, timer,
          videoAccept, videoRetake);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
