/*
 * Copies four resource values into FadeInOutTextSwitcher's bound fields: a color state list, a
 * text size in whole pixels, the fast animation duration and a font name. The deprecated View
 * constructor only supplies the view's context. unbind is empty because no views or listeners are
 * held.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.alleren.release.R;

public class FadeInOutTextSwitcher_ViewBinding implements Unbinder {
  @Deprecated
  public FadeInOutTextSwitcher_ViewBinding(FadeInOutTextSwitcher target, View source) {
    this(target, source.getContext());
  }

  public FadeInOutTextSwitcher_ViewBinding(FadeInOutTextSwitcher target, Context context) {
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColorStateList(context, R.color.bright_text_state_colors);
    // getDimensionPixelSize gives an integer pixel size, which createTextView then applies with
    // the pixel unit.
    target.textSize = res.getDimensionPixelSize(R.dimen.h4);
    target.animationDuration = res.getInteger(R.integer.animation_time_fast);
    target.fontName = res.getString(R.string.font_heavy);
  }

  @Override
  public void unbind() { }
}
