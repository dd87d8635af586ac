/*
 * Wires a SelectRegionFragment to its inflated layout with Butter Knife. The constructor finds
 * each required view by id, stores it in the fragment, attaches click, editor-action and
 * text-change listeners that forward to fragment methods, and loads two drawables and two strings.
 * unbind clears the fragment's view fields and detaches every listener, and it may run only once.
 * The private view fields let unbind reach the views after the fragment's references are nulled,
 * including the back button, which the fragment never stores.
 */
package com.alleren.base.purchases.region;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.release.R;

public class SelectRegionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as cleared.
   */
  private SelectRegionFragment target;

  private View cancelButtonView;

  private View searchFieldView;

  private TextWatcher searchFieldTextWatcher;

  private View findMyLocationView;

  private View headerBackView;

  public SelectRegionFragment_ViewBinding(SelectRegionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error quoting this description when the id is missing, so a
    // layout without the view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchBarCancelButton' and method 'onSearchCancelled'");
    target.searchBarCancelButton = (ImageView) Utils.castView(view, R.id.search_cancel, "field 'searchBarCancelButton'", ImageView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchCancelled();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_field, "field 'searchField', method 'searchTextEntered', and method 'onTextChanged'");
    target.searchField = (CustomFontEditText) Utils.castView(view, R.id.search_field, "field 'searchField'", CustomFontEditText.class);
    searchFieldView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // castParam checks that the TextView is a CustomFontEditText before the call, and the
        // returned boolean tells the TextView whether the fragment consumed the action.
        return target.searchTextEntered(Utils.castParam(textView, "onEditorAction", 0, "searchTextEntered", 0, CustomFontEditText.class), actionId, event);
      }
    });
    // Only onTextChanged forwards, and only the new text; the start, before and count values are
    // dropped.
    searchFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchFieldTextWatcher);
    // Views without listeners are found and cast in one step.
    target.centerIcon = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'centerIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSelectRegion, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selectRegion_findMyLocationWrapper, "field 'findMyLocation' and method 'handleFindMyLocation'");
    target.findMyLocation = (RelativeLayout) Utils.castView(view, R.id.selectRegion_findMyLocationWrapper, "field 'findMyLocation'", RelativeLayout.class);
    findMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleFindMyLocation();
      }
    });
    target.searchBarContainer = Utils.findRequiredViewAsType(source, R.id.selectRegion_searchBarContainer, "field 'searchBarContainer'", ViewGroup.class);
    // This view is needed only for its click, so no fragment field is set and headerBackView is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleBackPress();
      }
    });
    // Resources come from the root view's context and are assigned once; unbind leaves them in
    // place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noRegionFoundImage = ContextCompat.getDrawable(context, R.drawable.ic_shield_globe);
    target.noNetworkImage = ContextCompat.getDrawable(context, R.drawable.ic_no_network);
    target.noAreasFound = res.getString(R.string.purchasePhoneRegionNotFound);
    target.findLocationDialogMessage = res.getString(R.string.purchasePhoneLocationFindDialog);
  }

  @Override
  public void unbind() {
    SelectRegionFragment target = this.target;
    // A second unbind throws here, because the first one nulled target before any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBarCancelButton = null;
    target.searchField = null;
    target.centerIcon = null;
    target.recyclerView = null;
    target.findMyLocation = null;
    target.searchBarContainer = null;

    // Listeners are detached through the saved views, since the fragment's fields were nulled
    // above.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    ((TextView) searchFieldView).setOnEditorActionListener(null);
    ((TextView) searchFieldView).removeTextChangedListener(searchFieldTextWatcher);
    // Nulled only after removal, because removeTextChangedListener matches the same instance that
    // was added.
    searchFieldTextWatcher = null;
    searchFieldView = null;
    findMyLocationView.setOnClickListener(null);
    findMyLocationView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
