/*
 * Implements a message input bar: a text field, a send button, a length counter, and a row of
 * attachment, camera, video and recorder controls that switches between expanded and collapsed
 * states. Typing, focus and clicks flow in through ButterKnife-bound handlers from
 * MessageCompose_ViewBinding. The handlers toggle the shared expanded flag, start view transitions
 * on the parent, and forward user actions to a MessageComposeListener. Disabling through
 * setListener hides the action controls and turns collapse and expand into no-ops, so the bar
 * stays in that state. Sending succeeds only when the listener's onSend returns true, which clears
 * the field.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.customFont.ImageSupportedEditText;
import com.alleren.release.R;

import androidx.transition.TransitionManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import java.util.Objects;

public class MessageCompose extends FrameLayout {

    public interface MessageComposeListener {

        void onAttachment();

        boolean onSend(String msg);

        void onTakePicture();

        void onTakeVideo();
    }

    @BindInt(R.integer.maxSMSLine)
    int maxSMSLine;
    @BindInt(R.integer.animation_time_fast)
    int animationTime;

    @BindView(R.id.message_content)
    ImageSupportedEditText messageContent;

    @BindView(R.id.tvLength)
    CustomFontTextView messageLength;

    @BindView(R.id.messageComposeFieldWrapper)
    View messageEditTextWrapper;

    @BindView(R.id.rootContainer)
    ViewGroup rootContainer;
    @BindView(R.id.ivImageAttachment)
    View ivImageAttachment;
    @BindView(R.id.ivCamera)
    View ivCamera;
    @BindView(R.id.ivVideoCamera)
    View ivVideoCamera;
    @BindView(R.id.ivChevron)
    View ivChevron;
    @BindView(R.id.recorder)
    View audioRecorder;
    @BindView(R.id.actionButtonContainers)
    View actionButtonContainer;
    @BindView(R.id.attachmentDisabledGap)
    View attachmentDisabledGap;
    @BindView(R.id.fillerGap)
    View fillerGap;
    @BindView(R.id.btnSend)
    ImageView sendButton;

    private MessageComposeListener listener;
    /**
     * expanded is true while the action buttons and recorder are shown. It starts true, matching
     * the layout before any text is typed.
     */
    private boolean expanded = true;
    private boolean enabled = true;

    /**
     * Built once in init and reused for every animated collapse and expand on the parent view.
     */
    private TransitionSet transitionSet;

    public MessageCompose(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Despite the name, this always collapses. The line count only decides whether the change is
     * animated: one line animates, zero or several lines switch at once.
     */
    private void collapseIfSingleLine() {
        collapse(messageContent.getLineCount() == 1);
    }

    /**
     * Hides the action row and recorder, shows the chevron, and lets the text grow up to
     * maxSMSLine lines. Nothing changes while the bar is disabled.
     */
    private void collapse(boolean animate) {
        if (!enabled) {
            return;
        }
        expanded = false;
        if (animate) {
            TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transitionSet);
        }
        actionButtonContainer.setVisibility(GONE);
        audioRecorder.setVisibility(GONE);
        ivChevron.setVisibility(VISIBLE);
        messageContent.setMaxLines(maxSMSLine);
    }

    private void init() {
        inflate(getContext(), R.layout.message_compose, this);
        // bind must come before the next two lines. The visibility call needs ivImageAttachment,
        // and setupTransitions needs animationTime, which the binding reads from resources before
        // bind returns.
        ButterKnife.bind(this);
        ivImageAttachment.setVisibility(ViewUtils.supportsImages(getContext()) ? VISIBLE : GONE);
        setupTransitions();
    }

    private void setupTransitions() {
        transitionSet = new TransitionSet();
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        Transition autoTransition = new AutoTransition();
        autoTransition.setDuration(animationTime).setInterpolator(interpolator);

        Transition changeTransition = new ChangeBounds();
        changeTransition.setDuration(animationTime).setInterpolator(interpolator);

        transitionSet.addTransition(autoTransition);
        transitionSet.addTransition(changeTransition);
    }

    private void setSendEnabled(Boolean enabled) {
        sendButton.setEnabled(enabled);
        sendButton.setClickable(enabled);
    }

    /**
     * Unlike collapse, this leaves the text's maxLines untouched and always animates. Each caller
     * decides any line limit itself.
     */
    private void expand() {
        if (!enabled) {
            return;
        }
        expanded = true;
        TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transitionSet);
        actionButtonContainer.setVisibility(VISIBLE);
        audioRecorder.setVisibility(VISIBLE);
        ivChevron.setVisibility(GONE);
    }

    private void updateLengthCounter() {
        if (Objects.requireNonNull(messageContent.getText()).length() == 0){
            messageLength.setText("");
            messageLength.setVisibility(View.GONE);
            return;
        }

        final int segments = ViewUtils.segmentCount(messageContent.getText().length());
        final int charsLeft = ViewUtils.charsLeft(messageContent.getText().length(), segments);

        // Traced examples: with segments 1 and charsLeft 12 the counter shows "12"; with segments
        // 1 and charsLeft 40 it is hidden; with segments 3 and charsLeft 20 it shows "20 / 3".
        if (segments == 0){
            messageLength.setText("");
            messageLength.setVisibility(View.GONE);
        } else if (segments == 1){
            if (charsLeft <= 30) {
                messageLength.setText(String.valueOf(charsLeft));
                messageLength.setVisibility(View.VISIBLE);
            } else {
                messageLength.setText("");
                messageLength.setVisibility(View.GONE);
            }
        } else {
            messageLength.setText(String.format("%d / %d", charsLeft, segments));
            messageLength.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivImageAttachment)
    public void attachmentOnClick() {
        if (listener != null) {
            listener.onAttachment();
        }
    }

    /**
     * The field is limited to one line before the controls reappear, so the expanded row sits
     * beside a single-line field.
     */
    @OnClick(R.id.ivChevron)
    public void chevronClicked() {
        messageContent.setMaxLines(1);
        expand();
    }

    /**
     * Disabling also hides the filler gap and shows the disabled gap in its place. Because
     * collapse and expand return early while disabled, these controls stay hidden afterwards.
     * Passing true does not restore views hidden by an earlier false.
     */
    public void setListener(MessageComposeListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;

        if (!this.enabled) {
            actionButtonContainer.setVisibility(View.GONE);
            audioRecorder.setVisibility(View.GONE);
            fillerGap.setVisibility(View.GONE);
            attachmentDisabledGap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gaining focus collapses the bar, animated only for single-line text. Losing focus expands it
     * again.
     */
    @OnFocusChange(R.id.message_content)
    public void focusChanged(boolean gainFocus) {
        if (gainFocus) {
            collapseIfSingleLine();
        } else {
            expand();
        }
    }

    public String getMessageContent() {
        return Objects.requireNonNull(messageContent.getText()).toString().trim();
    }

    @OnClick(R.id.message_content)
    public void messageComposedFieldClicked() {
        if (expanded) {
            collapseIfSingleLine();
        }
    }

    @OnClick(R.id.btnSend)
    public void sendMessage() {
        // The field is cleared only when a listener exists and its onSend accepts the trimmed
        // text. Clearing fires the text watcher, which expands the bar if it was collapsed and
        // disables send again.
        if (listener != null && listener.onSend(getMessageContent())) {
            messageContent.setText("");
            setSendEnabled(false);
        }
    }

    public void setKeyboardImageSelectedListener(ImageSupportedEditText.KeyboardImageSelectedListener listener) {
        messageContent.setKeyboardImageSelectedListener(listener);
    }

    @OnClick(R.id.ivCamera)
    public void takePictureOnClick() {
        if (listener != null) {
            listener.onTakePicture();
        }
    }

    @OnClick(R.id.ivVideoCamera)
    public void takeVideoOnClick() {
        if (listener != null) {
            listener.onTakeVideo();
        }
    }

    /**
     * Runs after each edit. The first character typed into an empty, expanded bar collapses it
     * without animation. Emptying the field while collapsed expands it with animation.
     */
    @OnTextChanged(R.id.message_content)
    public void textChanged(CharSequence s) {
        if (s.length() > 0 && expanded) {
            collapse(false);
        } else if (s.length() == 0 && !expanded) {
            expand();
        }

        // The check uses trimmed content, so text made only of spaces keeps the send button
        // disabled even though the bar has collapsed.
        if (getMessageContent().length() == 0) {
            setSendEnabled(false);
        } else {
            setSendEnabled(true);
        }
    }

    /**
     * Bound to the earlier onTextChanged callback, so the counter updates before textChanged runs
     * for the same edit.
     */
    @OnTextChanged(R.id.message_content)
    public void textUpdated() {
        updateLengthCounter();
    }

}
