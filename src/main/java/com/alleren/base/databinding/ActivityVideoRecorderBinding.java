/*
 * Declares the typed binding for the activity_video_recorder layout. It exposes the camera view,
 * camera switch, footer, start/stop button, timer and accept/retake images as final fields, and
 * holds the bindable VideoRecorderState that a subclass turns into view updates. Callers get an
 * instance from inflate or bind, which pass this layout id to DataBindingUtil and cast the result.
 * They then supply a recorder through setRecorder.
 */
package com.alleren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.videorecorder.VideoRecorderState;
import com.wonderkiln.camerakit.CameraView;

public abstract class ActivityVideoRecorderBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView cameraSwitch;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final FrameLayout startStopButton;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final ImageView videoAccept;

  @NonNull
  public final ImageView videoRetake;

  @Bindable
  protected VideoRecorderState mRecorder;

  /**
   * Receives views that the subclass has already located. _localFieldCount tells the base class
   * how many observable objects may have change listeners registered.
   */
  protected ActivityVideoRecorderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CameraView camera, ImageView cameraSwitch, RelativeLayout footer,
      FrameLayout startStopButton, Chronometer timer, ImageView videoAccept,
      ImageView videoRetake) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.cameraSwitch = cameraSwitch;
    this.footer = footer;
    this.startStopButton = startStopButton;
    this.timer = timer;
    this.videoAccept = videoAccept;
    this.videoRetake = videoRetake;
  }

  /**
   * Abstract because the implementation must also register for the recorder's property changes and
   * schedule a rebind. Assigning mRecorder directly would skip both, and the views would not
   * refresh.
   */
  public abstract void setRecorder(@Nullable VideoRecorderState recorder);

  @Nullable
  public VideoRecorderState getRecorder() {
    return mRecorder;
  }

  @NonNull
  public static ActivityVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component and then
    // delegate to the form that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityVideoRecorderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_video_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (ActivityVideoRecorderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_video_recorder, null, false, component);
  }

  public static ActivityVideoRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoRecorderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from activity_video_recorder, since the result is cast to
    // this binding type.
    return (ActivityVideoRecorderBinding)bind(component, view, R.layout.activity_video_recorder);
  }
}
