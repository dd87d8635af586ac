/*
 * Connects a GenericMessagingHeader to its layout, as ButterKnife.bind(this) does for that view.
 * It looks up each child view by id into the header's fields, attaches a click listener for each
 * handled id that calls the matching header method, and copies two strings from resources. unbind
 * reverses this by clearing the fields and detaching every listener, and it may run only once.
 */
package com.alleren.base.components.headers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.InitialAvatarView;

public class GenericMessagingHeader_ViewBinding implements Unbinder {
  private GenericMessagingHeader target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the header's fields
   * are cleared. The back button and the info toggle have no header field, so these are their only
   * references.
   */
  private View viewHeaderInfoView;

  private View viewDeleteAllButton;

  private View viewInfoButton;

  private View viewEditButton;

  private View viewHeaderButtonLeft;

  private View viewHeaderButtonCall;

  @UiThread
  public GenericMessagingHeader_ViewBinding(GenericMessagingHeader target) {
    // The header is both the object that is filled in and the root that is searched for its views.
    this(target, target);
  }

  @UiThread
  public GenericMessagingHeader_ViewBinding(final GenericMessagingHeader target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view is of
    // another class. The quoted text names the field in that error.
    target.conversationContactHeader = Utils.findRequiredViewAsType(source, R.id.conversationsContact_loHeader, "field 'conversationContactHeader'", LinearLayout.class);
    target.otherNumberTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'otherNumberTitle'", CustomFontTextView.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.headerSubtitle, "field 'headerSubtitle'", CustomFontTextView.class);
    target.headerAvatarView = Utils.findRequiredViewAsType(source, R.id.headerAvatarView, "field 'headerAvatarView'", InitialAvatarView.class);
    // Views that are both a field and a click target are found once, cast separately, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.headerButtonCall, "field 'callBtn' and method 'makeCall'");
    target.callBtn = Utils.castView(view, R.id.headerButtonCall, "field 'callBtn'", ImageButton.class);
    viewHeaderButtonCall = view;
    // The debouncing listener ignores a tap that follows too closely on the previous one, so one
    // press makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCall();
      }
    });
    target.infoDetailContainer = Utils.findRequiredViewAsType(source, R.id.infoDetailContainer, "field 'infoDetailContainer'", LinearLayout.class);
    target.infoNameTextView = Utils.findRequiredViewAsType(source, R.id.infoNameTextView, "field 'infoNameTextView'", CustomFontTextView.class);
    target.infoNumberTextView = Utils.findRequiredViewAsType(source, R.id.infoNumberTextView, "field 'infoNumberTextView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.deleteAllButton, "field 'deleteAll' and method 'onDeleteAllClicked'");
    target.deleteAll = Utils.castView(view, R.id.deleteAllButton, "field 'deleteAll'", CustomFontButton.class);
    viewDeleteAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoButton, "field 'infoButton' and method 'showConversationInfo'");
    target.infoButton = Utils.castView(view, R.id.infoButton, "field 'infoButton'", CustomFontButton.class);
    viewInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConversationInfo();
      }
    });
    target.infoBar = Utils.findRequiredView(source, R.id.infoBar, "field 'infoBar'");
    target.expandArrow = Utils.findRequiredView(source, R.id.expandArrow, "field 'expandArrow'");
    view = Utils.findRequiredView(source, R.id.editButton, "field 'editButton' and method 'onEditModeClicked'");
    target.editButton = Utils.castView(view, R.id.editButton, "field 'editButton'", CustomFontButton.class);
    viewEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeClicked();
      }
    });
    // No field is bound here, so the message names only the method that the view is required for.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    viewHeaderButtonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.headerInfoView, "method 'toggleInfoBar'");
    viewHeaderInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleInfoBar();
      }
    });
    // The strings come from the source view's context, so they follow that context's configuration
    // and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.cancel = res.getString(R.string.cancel);
    target.edit = res.getString(R.string.edit);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the field be cleared first, so a second unbind fails at
    // the check instead of partway through.
    GenericMessagingHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the header from holding its views after unbinding. The cancel
    // and edit strings are left in place.
    target.conversationContactHeader = null;
    target.otherNumberTitle = null;
    target.headerSubtitle = null;
    target.headerAvatarView = null;
    target.callBtn = null;
    target.infoDetailContainer = null;
    target.infoNameTextView = null;
    target.infoNumberTextView = null;
    target.deleteAll = null;
    target.infoButton = null;
    target.infoBar = null;
    target.expandArrow = null;
    target.editButton = null;

    // Listeners are removed because each one holds the header, which would otherwise stay
    // reachable from the views.
    viewHeaderButtonCall.setOnClickListener(null);
    viewHeaderButtonCall = null;
    viewDeleteAllButton.setOnClickListener(null);
    viewDeleteAllButton = null;
    viewInfoButton.setOnClickListener(null);
    viewInfoButton = null;
    viewEditButton.setOnClickListener(null);
    viewEditButton = null;
    viewHeaderButtonLeft.setOnClickListener(null);
    viewHeaderButtonLeft = null;
    viewHeaderInfoView.setOnClickListener(null);
    viewHeaderInfoView = null;
  }
}
