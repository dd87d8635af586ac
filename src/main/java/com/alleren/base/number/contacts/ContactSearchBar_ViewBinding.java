/*
 * Binds a ContactSearchBar to the views of its inflated layout and to resource values, and later
 * detaches them. The constructor looks up each required view under source, casts it and assigns it
 * to the target's fields. It then routes text changes and clicks to the target's handler methods
 * and finally loads a drawable and three strings. unbind reverses the view part: it clears the
 * target's view fields and removes the watcher and click listeners, using the view references this
 * class kept for that purpose. unbind may run only once, because it clears target first and a
 * second call finds it null.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public final class ContactSearchBar_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been cleared.
   */
  private ContactSearchBar target;

  /**
   * Kept together with searchTextWatcher so unbind can remove exactly the watcher instance that
   * was added.
   */
  private View searchFieldView;

  private TextWatcher searchTextWatcher;

  private View allerenTabView;

  private View deviceTabView;

  private View searchButtonView;

  private View cancelButtonView;

  public ContactSearchBar_ViewBinding(final ContactSearchBar target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method, so the error raised for
    // a missing searchField view says what needed it.
    view = Utils.findRequiredView(source, R.id.searchField, "field 'searchField' and method 'onSearchQueryChanged'");
    target.searchField = Utils.castView(view, R.id.searchField, "field 'searchField'", EditText.class);
    searchFieldView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only onTextChanged forwards anything, and it passes the whole current text; typing "a"
        // then "b" calls onSearchQueryChanged with "a" and then with "ab".
        target.onSearchQueryChanged(charSequence);
      }

      @Override
      public void afterTextChanged(Editable editable) { }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // motionLayout is only assigned and gets no listener, so unbind just clears the field.
    target.motionLayout = Utils.findRequiredViewAsType(source, R.id.motionLayout, "field 'motionLayout'", MotionLayout.class);
    view = Utils.findRequiredView(source, R.id.tabAlleren, "field 'allerenTab' and method 'onAllerenTabClicked'");
    target.allerenTab = Utils.castView(view, R.id.tabAlleren, "field 'allerenTab'", FadeInOutTextSwitcher.class);
    allerenTabView = view;
    // Butter Knife's debouncing listener, so rapid repeat taps on the tab do not each reach
    // onAllerenTabClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAllerenTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabDevice, "field 'deviceTab' and method 'onDeviceTabClicked'");
    target.deviceTab = Utils.castView(view, R.id.tabDevice, "field 'deviceTab'", FadeInOutTextSwitcher.class);
    deviceTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeviceTabClicked();
      }
    });
    // ivSearch gets no field on the target; the view is held here only so unbind can detach its
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearchButtonClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onCancelSearchClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelSearchClicked();
      }
    });

    // Resources come from the source view's context, after every view lookup has succeeded.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pillDrawable = ContextCompat.getDrawable(context, R.drawable.red_pill_bg_with_radius);
    target.searchHint = res.getString(R.string.search);
    target.allerenTabTitle = res.getString(R.string.contactListAllerenContacts);
    target.deviceTabTitle = res.getString(R.string.contactListDeviceContacts);
  }

  @Override
  public void unbind() {
    ContactSearchBar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchField = null;
    target.motionLayout = null;
    target.allerenTab = null;
    target.deviceTab = null;
    ((TextView) searchFieldView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchFieldView = null;
    allerenTabView.setOnClickListener(null);
    allerenTabView = null;
    deviceTabView.setOnClickListener(null);
    deviceTabView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
