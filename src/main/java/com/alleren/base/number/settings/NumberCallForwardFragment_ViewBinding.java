/*
 * Connects NumberCallForwardFragment's fields and handlers to its inflated layout and later
 * detaches them. The constructor finds each view by id and assigns it to the fragment. It attaches
 * debouncing click listeners to the two header buttons and a text watcher to the number field. The
 * views that carry listeners are kept so unbind can remove exactly those listeners.
 * ButterKnife.bind in onCreateView creates this object, and onDestroyView calls unbind.
 */
package com.alleren.base.number.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberCallForwardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private NumberCallForwardFragment target;

  private View rightButtonView;

  private TextWatcher forwardNumberWatcher;

  private View forwardNumberView;

  private View leftButtonView;

  public NumberCallForwardFragment_ViewBinding(NumberCallForwardFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers fail, with the description string in the message, when
    // the layout lacks an id or the view has another type, so every id used here must be in the
    // layout.
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonRight, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.headerButtonRight, "field 'saveButton'", ImageView.class);
    rightButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.callForwardingSettings = Utils.findRequiredViewAsType(source, R.id.callForwardSettings, "field 'callForwardingSettings'", SettingsItemView.class);
    target.forwardIncomingCallerIdSettings = Utils.findRequiredViewAsType(source, R.id.forwardIncomingCallerIdSettings, "field 'forwardIncomingCallerIdSettings'", SettingsItemView.class);
    target.forwardNumberFieldSettings = Utils.findRequiredViewAsType(source, R.id.forwardNumberFieldSettings, "field 'forwardNumberFieldSettings'", SettingsItemView.class);
    view = Utils.findRequiredView(source, R.id.etForwardNumber, "field 'etForwardNumber' and method 'onForwardNumberChanged'");
    target.etForwardNumber = Utils.castView(view, R.id.etForwardNumber, "field 'etForwardNumber'", CustomFontEditText.class);
    forwardNumberView = view;
    // Only onTextChanged is forwarded, so the fragment receives the full new text on every change,
    // including changes made by setText.
    forwardNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onForwardNumberChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(forwardNumberWatcher);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPressed'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    NumberCallForwardFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitle = null;
    target.saveButton = null;
    target.callForwardingSettings = null;
    target.forwardIncomingCallerIdSettings = null;
    target.forwardNumberFieldSettings = null;
    target.etForwardNumber = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    ((TextView) forwardNumberView).removeTextChangedListener(forwardNumberWatcher);
    forwardNumberWatcher = null;
    forwardNumberView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
