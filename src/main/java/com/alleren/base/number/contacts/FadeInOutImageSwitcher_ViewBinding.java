/*
 * Fills FadeInOutImageSwitcher's animationDuration from an integer resource. The deprecated View
 * constructor only supplies the view's context. unbind is empty because only a resource value is
 * bound and no views or listeners are held.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.alleren.release.R;

public class FadeInOutImageSwitcher_ViewBinding implements Unbinder {
  @Deprecated
  public FadeInOutImageSwitcher_ViewBinding(FadeInOutImageSwitcher target, View source) {
    this(target, source.getContext());
  }

  public FadeInOutImageSwitcher_ViewBinding(FadeInOutImageSwitcher target, Context context) {
    target.animationDuration = context.getResources().getInteger(R.integer.animation_time);
  }

  @Override
  public void unbind() { }
}
