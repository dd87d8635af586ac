/*
 * A message compose bar inflates its layout into itself and binds its views. Each text change
 * refreshes an SMS length counter and whether send is enabled. Pressing send hands the text to the
 * listener set in init, and the input is cleared only when the listener returns true. Without a
 * listener, the send and attachment clicks do nothing.
 */
package com.alleren.base.components.messaging;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.ImageSupportedEditText;
import com.alleren.base.components.OnAddAttachmentClickListener;
import com.alleren.base.helpers.util.ViewUtil;

public class MessageCompose extends LinearLayout {

	/**
	 * On a single SMS, the counter appears only once 30 or fewer characters remain.
	 */
	private static final int CHARACTERS_REMAINING_COUNTER_TRIGGER = 30;

	/**
	 * The return value tells whether the message was accepted; true clears the input.
	 */
	public interface SendMessageListener extends OnAddAttachmentClickListener {
		boolean sendMessage(String message);
	}

	private SendMessageListener sendMessageListener;

	@BindView(R.id.message_content)
	ImageSupportedEditText messageContent;

	@BindView(R.id.tvLength)
	CustomFontTextView messageLength;

	@BindView(R.id.message_edittext_wrapper)
	LinearLayoutCompat messageEditTextWrapper;

	@BindView(R.id.btnAttachment)
	ImageButton attachmentButton;

	@BindView(R.id.conversationsContact_btnSend)
	ImageButton sendMessage;

	public MessageCompose(Context context) {
		super(context);
		inflateView();
	}

	public MessageCompose(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public MessageCompose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MessageCompose(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		inflateView();
	}

	/**
	 * All four constructors run this; binding must follow inflation so the bound views exist.
	 */
	private void inflateView() {
		View.inflate(getContext(), R.layout.message_compose, this);
		ButterKnife.bind(this);
	}

	/**
	 * The attachment button is shown only when guestMode is true, and the send state is set for
	 * any text already present.
	 */
	public void init(SendMessageListener sendMessageListener, boolean guestMode) {
		this.sendMessageListener = sendMessageListener;
		messageEditTextWrapper.setBackgroundResource(R.drawable.shape_message_input_background);
		attachmentButton.setVisibility(guestMode ? VISIBLE : GONE);
		updateSendButtonEnabled();
	}

	public void setKeyboardImageSelectedListener(ImageSupportedEditText.OnKeyboardImageSelectedListener listener) {
		messageContent.setKeyboardImageSelectedListener(listener);
	}

	public String getMessageContent() {
		return messageContent.getText().toString();
	}

	@OnTextChanged(R.id.message_content)
	public void textUpdated() {
		updateSMSLimit();
		updateSendButtonEnabled();
	}

	/**
	 * Hidden when the text is empty or ViewUtil reports zero messages. With one message the
	 * counter shows remaining characters only near the limit: 25 shows "25" and 80 hides it. With
	 * several messages it shows "remaining / count", for example "40 / 3".
	 */
	private void updateSMSLimit() {
		if (messageContent.getText().length() == 0) {
			messageLength.setText("");
			messageLength.setVisibility(GONE);
			return;
		}

		int numSMS = ViewUtil.getNumberOfSMS(messageContent.getText().length());
		int remaining = ViewUtil.getRemainingChars(messageContent.getText().length(), numSMS);

		if (numSMS == 0) {
			messageLength.setText("");
			messageLength.setVisibility(GONE);
		}
		else if (numSMS == 1) {
			if (remaining <= CHARACTERS_REMAINING_COUNTER_TRIGGER) {
				messageLength.setText(String.valueOf(remaining));
				messageLength.setVisibility(VISIBLE);
			}
			else {
				messageLength.setText("");
				messageLength.setVisibility(GONE);
			}
		}
		else {
			messageLength.setText(String.format("%d / %d", remaining, numSMS));
			messageLength.setVisibility(VISIBLE);
		}
	}

	/**
	 * Acts only when the view sits in an Activity context and a listener is set.
	 */
	@OnClick(R.id.btnAttachment)
	public void attachmentOnClick() {
		Context context = getContext();
		if (!(context instanceof Activity)) {
			return;
		}

		if (this.sendMessageListener != null) {
			this.sendMessageListener.onAddAttachmentClick();
		}
	}

	private void updateSendButtonEnabled() {
		// Enabled only for 1 to 1530 characters inclusive.
		sendMessage.setEnabled(messageContent.getText().length() > 0 && messageContent.getText().length() <= 1530);
	}

	@OnTextChanged(R.id.message_content)
	public void textChanged() {
		updateSendButtonEnabled();
	}

	@OnClick(R.id.conversationsContact_btnSend)
	public void sendMessage() {
		// On acceptance the text is cleared, which fires the text-change handlers. The final
		// recheck leaves send disabled because the input is now empty.
		if (this.sendMessageListener != null && this.sendMessageListener.sendMessage(getMessageContent())) {
			sendMessage.setEnabled(false);
			messageContent.setText("");
			updateSendButtonEnabled();
		}
	}
}
