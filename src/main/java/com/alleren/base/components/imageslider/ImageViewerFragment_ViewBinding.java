/*
 * Binds and unbinds the fragment's rvImageSlider field. The constructor looks the view up by id in
 * the inflated layout and fails if it is missing. unbind clears the field and its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.alleren.base.components.imageslider;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  @UiThread
  public ImageViewerFragment_ViewBinding(ImageViewerFragment target, View source) {
    this.target = target;

    target.rvImageSlider = Utils.findRequiredViewAsType(source, R.id.rvImageSlider, "field 'rvImageSlider'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImageSlider = null;
  }
}
