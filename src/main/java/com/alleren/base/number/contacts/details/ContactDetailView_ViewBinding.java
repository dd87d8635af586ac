/*
 * Connects ContactDetailView to its inflated layout. The constructor assigns every view field from
 * the source hierarchy and loads the drawable and four strings from resources. unbind sets each
 * view field to null so the view no longer holds the layout, and it refuses a second call. The
 * resource fields are set once and unbind leaves them in place.
 */
package com.alleren.base.number.contacts.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.number.contacts.FadeInOutImageSwitcher;
import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.AnimatableLinearLayout;
import com.alleren.release.R;

public class ContactDetailView_ViewBinding implements Unbinder {
  private ContactDetailView target;

  public ContactDetailView_ViewBinding(ContactDetailView target, View source) {
    // Kept so unbind can reach the fields; a non-null value also marks the binding as live.
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // the wrong type, so the layout must contain all seventeen views.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.addNumberView = Utils.findRequiredView(source, R.id.addPhoneToContact, "field 'addNumberView'");
    target.deleteContactView = Utils.findRequiredView(source, R.id.deleteContact, "field 'deleteContactView'");
    target.headerButtonRightWrapper = Utils.findRequiredView(source, R.id.headerButtonRightWrapper, "field 'headerButtonRightWrapper'");
    target.headerButtonRight = Utils.findRequiredViewAsType(source, R.id.headerButtonRight, "field 'headerButtonRight'", FadeInOutImageSwitcher.class);
    target.editOptions = Utils.findRequiredViewAsType(source, R.id.editOptions, "field 'editOptions'", ViewGroup.class);
    target.editProfileImage = Utils.findRequiredView(source, R.id.profileImageViewEdit, "field 'editProfileImage'");
    target.nameComposeContainer = Utils.findRequiredViewAsType(source, R.id.nameComposeContainer, "field 'nameComposeContainer'", ViewGroup.class);
    target.ivNameCompose = Utils.findRequiredView(source, R.id.ivNameCompose, "field 'ivNameCompose'");
    target.profileImageFrame = Utils.findRequiredViewAsType(source, R.id.profileImageFrame, "field 'profileImageFrame'", ViewGroup.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvProfileName'", CustomFontTextView.class);
    target.etProfileName = Utils.findRequiredViewAsType(source, R.id.etProfileName, "field 'etProfileName'", CustomFontEditText.class);
    target.initialsProfilePicture = Utils.findRequiredViewAsType(source, R.id.contact_avatar_view, "field 'initialsProfilePicture'", InitialAvatarView.class);
    target.callHistoryContainer = Utils.findRequiredViewAsType(source, R.id.callHistoryContainer, "field 'callHistoryContainer'", LinearLayout.class);
    target.tvCallHistoryHeaderTime = Utils.findRequiredViewAsType(source, R.id.tvCallHistoryHeaderTime, "field 'tvCallHistoryHeaderTime'", CustomFontTextView.class);
    target.tvCallHistoryHeaderNumber = Utils.findRequiredViewAsType(source, R.id.tvCallHistoryHeaderNumber, "field 'tvCallHistoryHeaderNumber'", CustomFontTextView.class);
    target.numbersContainer = Utils.findRequiredViewAsType(source, R.id.numberListContainer, "field 'numbersContainer'", AnimatableLinearLayout.class);

    // Resources come from the source view's context, so the strings follow that context's locale
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.profileEditCircleBackground = ContextCompat.getDrawable(context, R.drawable.large_profile_edit_bg_circle);
    // These strings feed the call history: the two direction labels and the replacements for the
    // Today and Yesterday dates.
    target.outgoingCall = res.getString(R.string.outgoingCall);
    target.incomingCall = res.getString(R.string.incomingCall);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
  }

  @Override
  public void unbind() {
    ContactDetailView target = this.target;
    // Because target is cleared first, a repeated call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ContactDetailView methods that use these views, such as setEditMode, throw
    // NullPointerException until a new binding is made.
    target.rootView = null;
    target.addNumberView = null;
    target.deleteContactView = null;
    target.headerButtonRightWrapper = null;
    target.headerButtonRight = null;
    target.editOptions = null;
    target.editProfileImage = null;
    target.nameComposeContainer = null;
    target.ivNameCompose = null;
    target.profileImageFrame = null;
    target.tvProfileName = null;
    target.etProfileName = null;
    target.initialsProfilePicture = null;
    target.callHistoryContainer = null;
    target.tvCallHistoryHeaderTime = null;
    target.tvCallHistoryHeaderNumber = null;
    target.numbersContainer = null;
  }
}
