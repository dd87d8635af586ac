/*
 * Binds BubbleActionView's copy, save, share and delete icons and sends each click to the matching
 * on*Clicked method. All four views are required, so a layout without any of them fails at
 * construction. The delete icon only gets a listener and no field. unbind nulls the three icon
 * fields, detaches all four listeners and can be called only once.
 */
package com.alleren.base.number.messaging;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public final class BubbleActionView_ViewBinding implements Unbinder {
  private BubbleActionView target;

  private View copyView;
  private View saveView;
  private View shareView;
  private View deleteView;

  public BubbleActionView_ViewBinding(BubbleActionView target, View source) {
    this.target = target;

    // One view variable is reused for each lookup; the matching field keeps each view so unbind
    // can remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy' and method 'onCopyClicked'");
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave' and method 'onSaveClicked'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onShareClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // Delete has no field on the target; its view is kept only to detach the listener.
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onDeleteClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BubbleActionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCopy = null;
    target.ivSave = null;
    target.ivShare = null;

    // No null checks are needed here, because a constructor that returned has set all four views.
    copyView.setOnClickListener(null);
    copyView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
