/*
 * Builds the top bar of a messaging screen: an avatar, a title and subtitle, a call button, plus
 * back, edit and info buttons whose clicks are passed to a NumberComposeCallbacks listener. The
 * constructor inflates the layout and has ButterKnife fill the annotated view fields through the
 * companion GenericMessagingHeader_ViewBinding. Callers then pass data through setup (which also
 * stores the listener) or bindData (which only refreshes the views). Each click handler does
 * nothing while no listener is set, so clearListener silences every button without unbinding the
 * views.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.conversations.NumberComposeCallbacks;
import app.ui.text.EmojiText;
import app.ui.text.StringUtils;

public class GenericMessagingHeader extends LinearLayout {

    @BindView(R.id.headerAvatarView)
    InitialAvatarView headerAvatarView;

    @BindView(R.id.headerTitle)
    CustomFontTextView headerTitle;

    @BindView(R.id.headerSubtitle)
    CustomFontTextView headerSubtitle;

    @BindView(R.id.headerButtonCall)
    View btnCall;

    /**
     * May be null: set by setup, cleared by clearListener, and checked by every click handler
     * before use.
     */
    private NumberComposeCallbacks listener;
    /**
     * Changed only through setEditMode from outside; the edit button reads it but never writes it.
     */
    private boolean editMode;

    public GenericMessagingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout has to be inflated before bind, because bind looks up every annotated id among
     * the children that were just added to this view.
     */
    private void init() {
        inflate(getContext(), R.layout.generic_messaging_header, this);
        ButterKnife.bind(this);
    }

    private void updateViews(Contact contact, Conversation conversation,
                             PhoneNumber phoneNumber) {

        // Runs before setAvatar; the colors change only when the contact has a photo URL.
        setAvatarBackgroundColor(contact.getAvatarPhotoUrlString());

        headerAvatarView.setAvatar(contact.getInitials(), contact.getAvatarPhotoUrlString());
        // A contact with a non-empty id gets its name as the title and its encoded number as the
        // subtitle. Otherwise the encoded number from the conversation becomes the title and the
        // subtitle is hidden.
        if (!TextUtils.isEmpty(contact.getId())) {
            EmojiText.setEmojiText(headerTitle, contact.getName());
            headerSubtitle.setVisibility(VISIBLE);
            headerSubtitle.setText(StringUtils.encode(contact.getNumber()));
        } else {
            EmojiText.setEmojiText(headerTitle, StringUtils.encode(conversation.getOtherNumber()));
            headerSubtitle.setVisibility(GONE);
        }

        // The call button is only ever hidden here. Nothing in this class makes it visible again,
        // so rebinding with a voice-capable number leaves it hidden.
        if (!phoneNumber.hasVoice()) {
            btnCall.setVisibility(GONE);
        }
    }

    /**
     * With a null or empty URL the avatar keeps whatever background colors it already had.
     */
    private void setAvatarBackgroundColor(String avatarURL) {
        if (avatarURL == null || avatarURL.isEmpty()) {
            return;
        }
        headerAvatarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_background));
        headerAvatarView.setFallbackBackgroundColor(R.color.bright_background);
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setup(Conversation conversation, PhoneNumber phoneNumber,
               Contact contact, NumberComposeCallbacks listener) {
        this.listener = listener;
        bindData(conversation, phoneNumber, contact);
    }

    /**
     * Returns quietly when conversation or phoneNumber is null. Contact is not checked and is used
     * as given by updateViews.
     */
    public void bindData(Conversation conversation, PhoneNumber phoneNumber, Contact contact) {
        if (conversation == null || phoneNumber == null) {
            return;
        }
        updateViews(contact, conversation, phoneNumber);
    }

    @OnClick(R.id.headerButtonLeft)
    public void handleBackPress() {
        if (listener != null) {
            listener.navigateBack();
        }
    }

    @OnClick(R.id.headerButtonCall)
    public void makeCall() {
        if (listener != null) {
            listener.onCallClicked();
        }
    }

    /**
     * Asks the listener for the opposite of the current mode but does not store it. For example,
     * with editMode false each click requests true until someone calls setEditMode(true).
     */
    @OnClick(R.id.editButton)
    public void onEditModeClicked() {
        if (listener != null) {
            listener.onEditModeChanged(!editMode);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @OnClick(R.id.contactInfo)
    public void showConversationInfo() {
        if (listener != null) {
            listener.onConversationInfoClicked();
        }
    }
}
