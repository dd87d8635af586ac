/*
 * Connects a NumberGroupViewHolder's fields to the views in its row layout and detaches them on
 * unbind. The constructor finds each required view by id and casts it where the field is typed. It
 * also attaches a debounced click listener to the row wrapper that calls the holder's
 * onNumberGroupSelected. unbind nulls every bound field and removes that listener, and it throws
 * if it is called a second time.
 */
package com.alleren.base.purchases.numbertypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberGroupsAdapter$NumberGroupViewHolder_ViewBinding implements Unbinder {
  private NumberGroupsAdapter.NumberGroupViewHolder target;

  private View numberGroupListItemWrapperView;

  public NumberGroupsAdapter$NumberGroupViewHolder_ViewBinding(
      final NumberGroupsAdapter.NumberGroupViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.numberGroup_ivIcon, "field 'icon'", ImageView.class);
    // body is kept as a plain View, so it needs no cast.
    target.body = Utils.findRequiredView(source, R.id.numberGroup_nameAndTags, "field 'body'");
    target.name = Utils.findRequiredViewAsType(source, R.id.numberGroup_tvName, "field 'name'", CustomFontTextView.class);
    target.tagVoice = Utils.findRequiredViewAsType(source, R.id.tagVoice, "field 'tagVoice'", CustomFontTextView.class);
    target.tagSMS = Utils.findRequiredViewAsType(source, R.id.tagSMS, "field 'tagSMS'", CustomFontTextView.class);
    target.tagMMS = Utils.findRequiredViewAsType(source, R.id.tagMMS, "field 'tagMMS'", CustomFontTextView.class);
    target.outOfStock = Utils.findRequiredViewAsType(source, R.id.numberGroup_tvOutOfStock, "field 'outOfStock'", CustomFontTextView.class);
    target.disclosureIndicator = Utils.findRequiredViewAsType(source, R.id.ivDisclosureIndicator, "field 'disclosureIndicator'", ImageView.class);
    // The wrapper is looked up once and serves both the relativeLayout field and the click
    // listener; the description names both so a failed lookup reports each.
    View view = Utils.findRequiredView(source, R.id.numberGroup_listItemWrapper, "field 'relativeLayout' and method 'onNumberGroupSelected'");
    // castView fails with an error naming this field if the wrapper is not a RelativeLayout.
    target.relativeLayout = Utils.castView(view, R.id.numberGroup_listItemWrapper, "field 'relativeLayout'", RelativeLayout.class);
    // The wrapper is stored separately because unbind must clear its listener after the holder
    // fields are nulled.
    numberGroupListItemWrapperView = view;
    // The debouncing listener drops rapid repeat taps, so one tap yields one selection callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNumberGroupSelected();
      }
    });
    target.idRequiredWarningView = Utils.findRequiredView(source, R.id.id_required_warning_view, "field 'idRequiredWarningView'");
  }

  @Override
  public void unbind() {
    NumberGroupsAdapter.NumberGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the work means a repeated unbind hits the exception above.
    this.target = null;

    target.icon = null;
    target.body = null;
    target.name = null;
    target.tagVoice = null;
    target.tagSMS = null;
    target.tagMMS = null;
    target.outOfStock = null;
    target.disclosureIndicator = null;
    target.relativeLayout = null;
    target.idRequiredWarningView = null;

    // Removing the listener releases the anonymous listener's reference to the holder.
    numberGroupListItemWrapperView.setOnClickListener(null);
    numberGroupListItemWrapperView = null;
  }
}
