/*
 * Exposes the views of the recorder_widget layout (cancel prompt, info container, microphone
 * image, pulse image and container, chronometer timer) as public final fields. It declares no
 * bindable variables. Static inflate and bind methods obtain the binding through DataBindingUtil,
 * using the default component unless one is supplied, and cast it to this type.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alleren.base.R;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class RecorderWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView cancelPrompt;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView redPulse;

  @NonNull
  public final FrameLayout redPulseContainer;

  @NonNull
  public final Chronometer timer;

  /**
   * The six views are stored as given; the subclass supplies them from its slot array in this
   * parameter order.
   */
  protected RecorderWidgetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView cancelPrompt, RelativeLayout infoContainer, ImageView mic,
      ImageView redPulse, FrameLayout redPulseContainer, Chronometer timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelPrompt = cancelPrompt;
    this.infoContainer = infoContainer;
    this.mic = mic;
    this.redPulse = redPulse;
    this.redPulseContainer = redPulseContainer;
    this.timer = timer;
  }

  @NonNull
  public static RecorderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout and component resolution as the four-argument form, with the default component
    // filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecorderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on recorder_widget mapping to a binding that extends this class.
    return (RecorderWidgetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recorder_widget, root, attachToRoot, component);
  }

  @NonNull
  public static RecorderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecorderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return (RecorderWidgetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recorder_widget, null, false, component);
  }

  public static RecorderWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecorderWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view hierarchy of this layout instead of inflating a new one.
    return (RecorderWidgetBinding)bind(component, view, R.layout.recorder_widget);
  }
}
