/*
 * Provides the top bar of a conversation screen. It inflates its layout into itself, shows the
 * other party as a saved contact or as a raw number, and shows the user's own number in a
 * collapsible info bar. Button taps are forwarded to the GenericMessagingHeaderController given in
 * init, and every forwarding handler checks for a null controller, so taps before init or after
 * cleanUp are ignored. The header does not flip edit mode itself. It asks the controller for the
 * opposite mode, and its buttons change only when setEditMode is called. The views and the two
 * strings are filled by GenericMessagingHeader_ViewBinding.
 */
package com.alleren.base.components.headers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.ContactsManager;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.InitialAvatarView;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.PhoneNumber;

public class GenericMessagingHeader extends LinearLayout {

    private GenericMessagingHeaderController controller;

    @BindView(R.id.conversationsContact_loHeader)
    LinearLayout conversationContactHeader;

    @BindView(R.id.headerTitle)
    CustomFontTextView otherNumberTitle;

    @BindView(R.id.headerSubtitle)
    CustomFontTextView headerSubtitle;

    @BindView(R.id.headerAvatarView)
    InitialAvatarView headerAvatarView;

    @BindView(R.id.headerButtonCall)
    ImageButton callBtn;

    @BindView(R.id.infoDetailContainer)
    LinearLayout infoDetailContainer;

    @BindView(R.id.infoNameTextView)
    CustomFontTextView infoNameTextView;

    @BindView(R.id.infoNumberTextView)
    CustomFontTextView infoNumberTextView;

    @BindView(R.id.deleteAllButton)
    CustomFontButton deleteAll;

    @BindView(R.id.infoButton)
    CustomFontButton infoButton;

    @BindView(R.id.infoBar)
    View infoBar;

    @BindView(R.id.expandArrow)
    View expandArrow;

    @BindView(R.id.editButton)
    CustomFontButton editButton;

    @BindString(R.string.cancel)
    String cancel;

    @BindString(R.string.edit)
    String edit;

    /**
     * Starts true, so the info button follows edit mode until setInfoEnabled(false) keeps it
     * invisible.
     */
    private boolean infoEnabled = true;

    /**
     * Mirrors the last value passed to setEditMode, and onEditModeClicked reads it to request the
     * opposite.
     */
    private boolean isEditMode;

    public GenericMessagingHeader(Context context) {
        super(context);
        inflateView();
    }

    public GenericMessagingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public GenericMessagingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GenericMessagingHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView();
    }

    private void inflateView() {
        // Inflation must come before binding, because ButterKnife looks up the child views inside
        // this inflated layout.
        inflate(getContext(), R.layout.generic_messaging_header, this);
        ButterKnife.bind(this);
    }

    public void init(@NonNull Conversation conversation, @NonNull PhoneNumber number, @NonNull GenericMessagingHeaderController controller) {
        this.controller = controller;
        updateData(conversation, number);
    }

    /**
     * Dropping the controller turns every tap handler except toggleInfoBar into a no-op.
     */
    public void cleanUp() {
        this.controller = null;
    }

    public void updateData(@NonNull Conversation conversation, @NonNull PhoneNumber number) {
        // Each refresh collapses the info bar before redrawing the title and the number details.
        infoBar.setVisibility(GONE);
        setUpSMSHeader(ContactsManager.getInstance().findContact(conversation.getOtherNumber()), conversation, number);
    }

    public void setInfoEnabled(boolean enabled) {
        this.infoEnabled = enabled;
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        infoButton.setVisibility(infoEnabled ? VISIBLE : INVISIBLE);
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        deleteAll.setVisibility(isEditMode ? VISIBLE : GONE);
        // When info is disabled, the button stays invisible in both modes. Otherwise it hides
        // while editing.
        if (infoEnabled) {
            infoButton.setVisibility(this.isEditMode ? INVISIBLE : VISIBLE);
        }
        editButton.setText(this.isEditMode ? cancel : edit);
    }

    private void setUpSMSHeader(Contact contact, @NonNull Conversation conversation, @NonNull PhoneNumber number) {

        // A contact counts only if it has a non-empty id. Otherwise the title falls back to the
        // conversation's other number and the avatar is not set.
        if (contact != null && !TextUtils.isEmpty(contact.getId())) {
            otherNumberTitle.setText(contact.getName());
            headerAvatarView.setViewDetails(contact.getInitials(), contact.getAvatarPhotoUrlString(), null);
        } else {
            otherNumberTitle.setText(conversation.getOtherNumber());
        }

        if (number != null) {
            infoNameTextView.setText(number.getName());
            infoNumberTextView.setText(number.getNumber());
        } else {
            // The container is hidden rather than removed, so the info bar keeps its height.
            infoDetailContainer.setVisibility(INVISIBLE);
        }

        headerSubtitle.setVisibility(GONE);
    }

    @OnClick(R.id.headerButtonLeft)
    public void handleBackPress() {
        if (controller != null) {
            controller.onBackPressed();
        }
    }

    @OnClick(R.id.infoButton)
    public void showConversationInfo() {
        if (controller != null) {
            controller.showConversationInfo();
        }
    }

    @OnClick(R.id.headerButtonCall)
    public void makeCall() {
        if (controller != null) {
            controller.makeCall();
        }
    }

    @OnClick(R.id.headerInfoView)
    public void toggleInfoBar() {
        // Toggles on the bar's current visibility. Expanding turns the arrow to 180 degrees, and
        // collapsing turns it back to 0.
        if (infoBar.getVisibility() == GONE) {
            infoBar.setVisibility(VISIBLE);
            expandArrow.setRotation(180);
        } else {
            infoBar.setVisibility(GONE);
            expandArrow.setRotation(0);
        }
    }

    @OnClick(R.id.deleteAllButton)
    public void onDeleteAllClicked() {
        if (controller != null) {
            controller.deleteAll();
        }
    }

    @OnClick(R.id.editButton)
    public void onEditModeClicked() {
        if (controller != null) {
            controller.setEditMode(!isEditMode);
        }
    }
}
