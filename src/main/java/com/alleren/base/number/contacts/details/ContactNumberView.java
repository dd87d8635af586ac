/*
 * A FrameLayout row showing one phone number, inflated from the contact_detail_number_view
 * binding. Its buttons forward to the parent ContactDetailView, which must be set through
 * setParentDetailView before any click. setEditable switches the input between read-only and
 * editable and moves a MotionLayout to match. While the row is read-only, a long press copies the
 * input text to the clipboard. getNumber reads back the trimmed, normalized input text.
 */
package com.alleren.base.number.contacts.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.layouts.AnimatableLinearLayout;
import com.alleren.release.R;

import app.ui.binding.ComposeBarBinding;
import app.ui.text.PhoneNumbers;
import app.ui.text.StringUtils;

public class ContactNumberView extends FrameLayout {

    /**
     * The raw value given to setNumber, used for media requests. The input shows an encoded form
     * of this value.
     */
    private String number;
    private boolean enabled;
    /**
     * Read by the next setEditable call and cleared there, so it affects only one transition.
     */
    private boolean isNewNumber;

    private ClipboardManager clipboardManager;
    private ComposeBarBinding binding;
    private ContactDetailView parentDetailView;
    /**
     * Copies the input's current text to the clipboard and shows a toast. Returning true consumes
     * the long press.
     */
    private View.OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ClipData clip = ClipData.newPlainText("allerenMessage", binding.messageInput.getText());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getContext(), getResources().getString(R.string.contactNumberCopied), Toast.LENGTH_LONG).show();

            return true;
        }
    };

    public ContactNumberView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated layout becomes the child of this
        // FrameLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_detail_number_view, this, true);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        enabled = false;

        // The remove, conversation and number-selected actions act on the input's current text or
        // on the row itself. Only the media action uses the stored number field.
        binding.attachIcon.setOnClickListener(view -> onRemoveClicked(view));
        binding.micButton.setOnClickListener(view -> onMediaClicked(view));
        binding.sendButton.setOnClickListener(view -> onConversationClicked(view));
        binding.emojiButton.setOnClickListener(view -> onNumberSelected(view));
        setOnLongClickListener(longClickListener);
    }

    private void onRemoveClicked(View view) {
        removeFromParent();
    }

    private void onMediaClicked(View view) {
        parentDetailView.openConversationMedia(number);
    }

    private void onConversationClicked(View view) {
        parentDetailView.notifyConversationRequested(binding.messageInput.getText().toString());
    }

    private void onNumberSelected(View view) {
        parentDetailView.notifyNumberSelected(binding.messageInput.getText().toString());
    }

    public void removeFromParent() {
        ((AnimatableLinearLayout)getParent()).removeViewAnimated(this);
    }

    public String getNumber() {
        return StringUtils.normalize(String.valueOf(binding.messageInput.getText()).trim());
    }

    /**
     * The long-click copy is active only while the row is not editable. Example: for a new number,
     * setEditable(true) jumps straight to the end state with setProgress(1), while an existing
     * number animates there with transitionToEnd. Disabling always animates back to the start.
     */
    public void setEditable(boolean enabled) {
        this.enabled = enabled;
        setOnLongClickListener(this.enabled ? null : longClickListener);
        binding.messageInput.setEnabled(this.enabled);
        binding.messageInput.setClickable(this.enabled);
        binding.messageInput.setLongClickable(this.enabled);

        if (!isNewNumber) {
            if (this.enabled) {
                binding.motionLayout.transitionToEnd();
            } else {
                binding.motionLayout.transitionToStart();
            }
        } else if (this.enabled) {
            binding.motionLayout.setProgress(1);
        } else {
            binding.motionLayout.transitionToStart();
        }

        // Cleared so that every later toggle animates.
        isNewNumber = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsNewNumber(boolean newNumber) {
        isNewNumber = newNumber;
        // A new number is made editable at once, and false makes the row read-only with an
        // animated return to the start.
        setEditable(newNumber);
    }

    public void setNumber(String number) {
        this.number = number;
        binding.messageInput.setText(StringUtils.encode(number));
        // Emergency numbers are shown collapsed. setPhoneNumber also sets expanded, from hasText,
        // and whichever of the two calls runs last decides.
        binding.setExpanded(!PhoneNumbers.isEmergencyNumber(number));
    }

    public void setNumberType(String numberType) {
        binding.characterCounter.setText(numberType);
    }

    public void setParentDetailView(ContactDetailView parentDetailView) {
        this.parentDetailView = parentDetailView;
    }

    public void setPhoneNumber(@NonNull PhoneNumber phoneNumber) {
        binding.setRecording(phoneNumber.hasVoice());
        binding.setExpanded(phoneNumber.hasText());
    }

    public void setNumberType(int resId) {
        // The argument goes to Phone.getTypeLabelResource, which maps a ContactsContract phone
        // type constant to a label string resource that is then shown in characterCounter.
        binding.characterCounter.setText(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(resId));
    }
}
