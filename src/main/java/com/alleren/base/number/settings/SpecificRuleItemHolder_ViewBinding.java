/*
 * Connects SpecificRuleItemHolder to its swipeable rule row, which holds two preview texts, a
 * delete checkbox, a delete button and the SwipeLayout. Clicks on either preview go to one
 * handler, the checkbox reports its new checked state, and the delete button calls
 * onDeleteClicked. unbind detaches each listener and nulls each field.
 */
package com.alleren.base.number.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class SpecificRuleItemHolder_ViewBinding implements Unbinder {
  private SpecificRuleItemHolder target;

  private View autoReplyRuleView;

  private View autoReplySummaryView;

  private View shouldDeleteView;

  private View deleteView;

  @UiThread
  public SpecificRuleItemHolder_ViewBinding(final SpecificRuleItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.autoReplyRule, "field 'rulePreviewText' and method 'onInputFieldClicked'");
    target.rulePreviewText = Utils.castView(view, R.id.autoReplyRule, "field 'rulePreviewText'", CustomFontTextView.class);
    autoReplyRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both previews call the same handler, and the clicked view passed along is the only thing
        // that tells them apart.
        target.onInputFieldClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoReplySummary, "field 'summaryPreviewText' and method 'onInputFieldClicked'");
    target.summaryPreviewText = Utils.castView(view, R.id.autoReplySummary, "field 'summaryPreviewText'", CustomFontTextView.class);
    autoReplySummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputFieldClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouldDelete, "field 'shouldDelete' and method 'onSelected'");
    target.shouldDelete = Utils.castView(view, R.id.shouldDelete, "field 'shouldDelete'", CheckBox.class);
    shouldDeleteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelected(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'btnDelete' and method 'onDeleteClicked'");
    // The delete button is kept as a plain View, so its type is not checked.
    target.btnDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    // The swipe layout gets no listener, so unbind only clears its field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificRuleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulePreviewText = null;
    target.summaryPreviewText = null;
    target.shouldDelete = null;
    target.btnDelete = null;
    target.swipeLayout = null;

    autoReplyRuleView.setOnClickListener(null);
    autoReplyRuleView = null;
    autoReplySummaryView.setOnClickListener(null);
    autoReplySummaryView = null;
    ((CompoundButton) shouldDeleteView).setOnCheckedChangeListener(null);
    shouldDeleteView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
