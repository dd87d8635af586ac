/*
 * Connects a CallActivity to the views of its inflated layout through the butterknife Unbinder
 * contract. The constructor looks up each required view by id and stores it in the activity's
 * fields. It attaches debounced click listeners that call the activity's handlers, then loads
 * drawables and strings from the source view's context. Views that carry a listener are also kept
 * in private fields so unbind can detach them later. Call unbind once per binding: it nulls the
 * activity's view fields and the stored controls, and a second call throws.
 */
package com.alleren.base.telephony;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedRelativeLayout;
import com.alleren.release.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null means the binding has already been
   * released.
   */
  private CallActivity target;

  /**
   * This field and the control fields after it hold each view that got a click listener, so unbind
   * can still reach those views after the activity's fields are nulled.
   */
  private View muteControl;

  private View keypadControl;

  private View audioOutControl;

  private View reduceKeypadControl;

  private View rejectControl;

  private View acceptControl;

  private View hangupControl;

  private View messagesControl;

  private View contactsControl;

  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing from source or the view has
    // another type; the quoted text names the field in that error.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.contact_avatarView, "field 'avatarView'", InitialAvatarView.class);
    target.dialPadNumberInputEditText = Utils.findRequiredViewAsType(source, R.id.callDialpad_number, "field 'dialPadNumberInputEditText'", EditText.class);
    target.tvCaller = Utils.findRequiredViewAsType(source, R.id.contact_tvName, "field 'tvCaller'", CustomFontTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.callOutgoing_tvMessage, "field 'tvStatus'", CustomFontTextView.class);
    target.callControlContainer = Utils.findRequiredViewAsType(source, R.id.phoneCall_callControlContainer, "field 'callControlContainer'", LinearLayout.class);
    target.btnMute = Utils.findRequiredViewAsType(source, R.id.callControl_btnAudioIn, "field 'btnMute'", RoundedRelativeLayout.class);
    // Reused as a scratch reference for every view that both fills a field and gets a listener.
    View view;
    // findRequiredView followed by castView lets one lookup serve both a field and a handler, and
    // the message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.callControl_muteIcon, "field 'icMute' and method 'onMutePressed'");
    target.icMute = Utils.castView(view, R.id.callControl_muteIcon, "field 'icMute'", ImageView.class);
    muteControl = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // calls onMutePressed once. The anonymous class captures the constructor parameter, not the
    // field, which is why unbind must remove it.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMutePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.callControl_btnKeypad, "field 'btnKeypad' and method 'onKeypadPressed'");
    target.btnKeypad = Utils.castView(view, R.id.callControl_btnKeypad, "field 'btnKeypad'", RoundedRelativeLayout.class);
    keypadControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeypadPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.callControl_btnAudioOut, "field 'btnAudioOut' and method 'onAudioOutPressed'");
    target.btnAudioOut = Utils.castView(view, R.id.callControl_btnAudioOut, "field 'btnAudioOut'", RoundedRelativeLayout.class);
    audioOutControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioOutPressed();
      }
    });
    // Bound without listeners, since the click is handled by the btnAudioOut container above.
    target.icAudioOut = Utils.findRequiredViewAsType(source, R.id.callControl_icAudioOut, "field 'icAudioOut'", ImageView.class);
    target.tvAudioOut = Utils.findRequiredViewAsType(source, R.id.callControl_tvAudioOut, "field 'tvAudioOut'", CustomFontTextView.class);
    target.keypadContainer = Utils.findRequiredViewAsType(source, R.id.phoneCall_keypadContainer, "field 'keypadContainer'", LinearLayout.class);
    // The handler here is hideKeypad, not an on-Pressed method like the other controls.
    view = Utils.findRequiredView(source, R.id.callButton_reduceKeypad, "field 'btnReduceKeypad' and method 'hideKeypad'");
    target.btnReduceKeypad = Utils.castView(view, R.id.callButton_reduceKeypad, "field 'btnReduceKeypad'", RoundedRelativeLayout.class);
    reduceKeypadControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeypad();
      }
    });
    view = Utils.findRequiredView(source, R.id.callButton_btnReject, "field 'btnReject' and method 'onRejectPressed'");
    target.btnReject = Utils.castView(view, R.id.callButton_btnReject, "field 'btnReject'", RoundedRelativeLayout.class);
    rejectControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.callButton_btnAccept, "field 'btnAccept' and method 'onAcceptPressed'");
    target.btnAccept = Utils.castView(view, R.id.callButton_btnAccept, "field 'btnAccept'", RoundedRelativeLayout.class);
    acceptControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.callButton_btnHangup, "field 'btnHangup' and method 'onHangupPressed'");
    target.btnHangup = Utils.castView(view, R.id.callButton_btnHangup, "field 'btnHangup'", RoundedRelativeLayout.class);
    hangupControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangupPressed();
      }
    });
    target.vBottomView = Utils.findRequiredViewAsType(source, R.id.phoneCall_bottomViewContainer, "field 'vBottomView'", LinearLayout.class);
    target.tvAllerenName = Utils.findRequiredViewAsType(source, R.id.tvCallAllerenName, "field 'tvAllerenName'", CustomFontTextView.class);
    target.tvAllerenNumber = Utils.findRequiredViewAsType(source, R.id.tvCallAllerenNumber, "field 'tvAllerenNumber'", CustomFontTextView.class);
    // The messages and contacts buttons are looked up only for their listeners; the activity gets
    // no field for them, so these control fields are the binding's only reference.
    view = Utils.findRequiredView(source, R.id.callControl_btnMessages, "method 'onMessagePressed'");
    messagesControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessagePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.callControl_btnContacts, "method 'onContactsPressed'");
    contactsControl = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactsPressed();
      }
    });
    // Resources are read from the source view's context, so the drawables resolve through that
    // context's theme and the strings follow its configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    // Loaded once per binding, and unbind does not clear them, so the drawables stay on the
    // activity after release.
    target.icMuted = ContextCompat.getDrawable(context, R.drawable.ic_muted);
    target.icUnmuted = ContextCompat.getDrawable(context, R.drawable.ic_callscreen_mic);
    target.icPhone = ContextCompat.getDrawable(context, R.drawable.ic_callscreen_phonespeaker);
    target.icSpeaker = ContextCompat.getDrawable(context, R.drawable.ic_callscreen_speaker);
    target.icBluetoothSpeaker = ContextCompat.getDrawable(context, R.drawable.ic_callscreen_bluetooth);
    target.icHeadphones = ContextCompat.getDrawable(context, R.drawable.ic_callscreen_headphones);
    // Like the drawables, these strings are left in place by unbind.
    target.audioOutStringSpeaker = resources.getString(R.string.activeCallSpeaker);
    target.audioOutStringHeadset = resources.getString(R.string.activeCallHeadset);
    target.audioOutStringBluetooth = resources.getString(R.string.activeCallBluetooth);
    target.audioOutStringPhone = resources.getString(R.string.activeCallPhone);
    target.unknown = resources.getString(R.string.contactSourceUnknown);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before any other work, so a repeated call sees
    // null and throws IllegalStateException.
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled here; the drawable and string fields set at the end of the
    // constructor are untouched.
    target.avatarView = null;
    target.dialPadNumberInputEditText = null;
    target.tvCaller = null;
    target.tvStatus = null;
    target.callControlContainer = null;
    target.btnMute = null;
    target.icMute = null;
    target.btnKeypad = null;
    target.btnAudioOut = null;
    target.icAudioOut = null;
    target.tvAudioOut = null;
    target.keypadContainer = null;
    target.btnReduceKeypad = null;
    target.btnReject = null;
    target.btnAccept = null;
    target.btnHangup = null;
    target.vBottomView = null;
    target.tvAllerenName = null;
    target.tvAllerenNumber = null;

    // Each listener is removed before its view reference is dropped. The listeners hold the
    // activity, so leaving them would keep it reachable from the view tree.
    muteControl.setOnClickListener(null);
    muteControl = null;
    keypadControl.setOnClickListener(null);
    keypadControl = null;
    audioOutControl.setOnClickListener(null);
    audioOutControl = null;
    reduceKeypadControl.setOnClickListener(null);
    reduceKeypadControl = null;
    rejectControl.setOnClickListener(null);
    rejectControl = null;
    acceptControl.setOnClickListener(null);
    acceptControl = null;
    hangupControl.setOnClickListener(null);
    hangupControl = null;
    // The messages and contacts views are cleared the same way, even though the activity never
    // held them.
    messagesControl.setOnClickListener(null);
    messagesControl = null;
    contactsControl.setOnClickListener(null);
    contactsControl = null;
  }
}
