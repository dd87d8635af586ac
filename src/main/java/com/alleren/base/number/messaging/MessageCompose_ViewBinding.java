/*
 * Attaches MessageCompose's view fields, click, focus and text handlers, and integer resources to
 * the views under a source view, and removes them in unbind. The message field gets three kinds of
 * listeners from a single lookup. Every other clickable control gets a debounced click listener
 * that forwards to the matching target method. References to each view with a listener, and to the
 * text watcher, are kept here so unbind can detach exactly those instances. Unbind may run only
 * once per binding.
 */
package com.alleren.base.number.messaging;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.customFont.ImageSupportedEditText;
import com.alleren.release.R;

public class MessageCompose_ViewBinding implements Unbinder {
    private MessageCompose target;

    private View messageContentView;
    private TextWatcher textWatcher;
    private View attachmentButtonView, cameraButtonView, videoButtonView, chevronButtonView, sendButtonView;

    public MessageCompose_ViewBinding(final MessageCompose target, View source) {
        this.target = target;

        // One required lookup serves the field and its four handlers. The long description only
        // labels the error raised if the id is missing.
        messageContentView = Utils.findRequiredView(source, R.id.message_content, "field 'messageContent', method 'messageComposedFieldClicked', method 'focusChanged', method 'textUpdated', and method 'textChanged'");
        // castView fails unless the found view is an ImageSupportedEditText. The same view object
        // is then used below for the click, focus and text listeners.
        target.messageContent = Utils.castView(messageContentView, R.id.message_content, "field 'messageContent'", ImageSupportedEditText.class);
        messageContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.messageComposedFieldClicked();
            }
        });
        // Focus changes go straight to focusChanged without debouncing. Each gain or loss of focus
        // calls it once.
        messageContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.focusChanged(p1);
            }
        });

        // Kept in a field because removeTextChangedListener in unbind needs this same instance. A
        // new watcher would not match.
        textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                // afterTextChanged passes the Editable as a CharSequence to textChanged. This is
                // where collapse or expand and the send button state are updated after an edit.
                target.textChanged(Utils.castParam(p0, "afterTextChanged", 0, "textChanged", 0, CharSequence.class));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // onTextChanged fires before afterTextChanged. So textUpdated (the length counter)
                // runs first for each edit, then textChanged.
                target.textUpdated();
            }
        };
        ((TextView) messageContentView).addTextChangedListener(textWatcher);

        // These views are only stored in fields. They have no handlers, so this object keeps no
        // references for them.
        target.messageLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'messageLength'", CustomFontTextView.class);
        target.messageEditTextWrapper = Utils.findRequiredView(source, R.id.messageComposeFieldWrapper, "field 'messageEditTextWrapper'");
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootContainer'", ViewGroup.class);
        attachmentButtonView = Utils.findRequiredView(source, R.id.ivImageAttachment, "field 'ivImageAttachment' and method 'attachmentOnClick'");
        target.ivImageAttachment = attachmentButtonView;
        attachmentButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attachmentOnClick();
            }
        });
        cameraButtonView = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'takePictureOnClick'");
        target.ivCamera = cameraButtonView;
        cameraButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePictureOnClick();
            }
        });
        videoButtonView = Utils.findRequiredView(source, R.id.ivVideoCamera, "field 'ivVideoCamera' and method 'takeVideoOnClick'");
        target.ivVideoCamera = videoButtonView;
        videoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeVideoOnClick();
            }
        });
        chevronButtonView = Utils.findRequiredView(source, R.id.ivChevron, "field 'ivChevron' and method 'chevronClicked'");
        target.ivChevron = chevronButtonView;
        chevronButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chevronClicked();
            }
        });
        target.audioRecorder = Utils.findRequiredView(source, R.id.recorder, "field 'audioRecorder'");
        target.actionButtonContainer = Utils.findRequiredView(source, R.id.actionButtonContainers, "field 'actionButtonContainer'");
        target.attachmentDisabledGap = Utils.findRequiredView(source, R.id.attachmentDisabledGap, "field 'attachmentDisabledGap'");
        target.fillerGap = Utils.findRequiredView(source, R.id.fillerGap, "field 'fillerGap'");
        sendButtonView = Utils.findRequiredView(source, R.id.btnSend, "field 'sendButton' and method 'sendMessage'");
        target.sendButton = Utils.castView(sendButtonView, R.id.btnSend, "field 'sendButton'", ImageView.class);
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });

        // Resource integers are read after the views but still inside this constructor. They are
        // therefore set before ButterKnife.bind returns to MessageCompose.init, which then uses
        // animationTime in setupTransitions.
        Resources res = source.getContext().getResources();
        target.maxSMSLine = res.getInteger(R.integer.maxSMSLine);
        target.animationTime = res.getInteger(R.integer.animation_time_fast);
    }

    @Override
    public void unbind() {
        MessageCompose target = this.target;
        // A second call finds target already null and throws, so cleanup runs once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageContent = null;
        target.messageLength = null;
        target.messageEditTextWrapper = null;
        target.rootContainer = null;
        target.ivImageAttachment = null;
        target.ivCamera = null;
        target.ivVideoCamera = null;
        target.ivChevron = null;
        target.audioRecorder = null;
        target.actionButtonContainer = null;
        target.attachmentDisabledGap = null;
        target.fillerGap = null;
        target.sendButton = null;

        // The text watcher is removed using the stored instance before both references are
        // dropped. Otherwise the field would keep calling textChanged and textUpdated on the
        // released target.
        messageContentView.setOnClickListener(null);
        messageContentView.setOnFocusChangeListener(null);
        ((TextView) messageContentView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        messageContentView = null;
        attachmentButtonView.setOnClickListener(null);
        attachmentButtonView = null;
        cameraButtonView.setOnClickListener(null);
        cameraButtonView = null;
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;
        chevronButtonView.setOnClickListener(null);
        chevronButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
