/*
 * Base RecyclerView holder for a message bubble that subclasses extend with their own content.
 * bind stores the MessageEventViewObject, applies delete mode, the failed marker and the corner
 * radii, then binds content unless there is a decryption error, and finally calls one hook
 * (onBindSending, onBound or onBindAttachment) based on the message state. User actions such as
 * the delete checkbox, the failed-bubble tap, item clicks, copy, share, forward and long press go
 * to the MessageEventListener from setListener. Many views are optional in subclass layouts, so
 * most view access is null-checked.
 */
package com.alleren.base.number.messaging;

import com.alleren.release.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alleren.base.core.app.SequentialPosition;
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.database.entities.Event;

import app.conversations.MessageEventListener;

import app.alerts.MessageAnalytics;

import views.RoundedCornerView;

public abstract class BaseEventViewObjectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both radii are in pixels; the radii helpers below choose, corner by corner, between this one
     * and notSequentialRadius.
     */
    @BindDimen(R.dimen.messageBubbleCornerRadius)
    public int radius;

    @BindDimen(R.dimen.messageBubbleNotSequentialCornerRadius)
    public int notSequentialRadius;

    @BindView(R.id.layout_content)
    public ViewGroup content;

    @BindView(R.id.shouldDelete)
    public CheckBox shouldDelete;

    @BindView(R.id.failedBubble)
    public View llFailed;


    @BindView(R.id.contentClickConsumer)
    protected View contentClickConsumer;

    @BindView(R.id.loadingContainer)
    protected View loadingContainer;

    @BindView(R.id.attachmentProgressContainer)
    View attachmentProgressContainer;

    @BindView(R.id.attachmentProgressBar)
    ProgressBar attachmentProgressBar;

    protected MessageEventViewObject message;

    /**
     * Stays false for holders whose isDeletable is false; while true, long presses are not
     * handled.
     */
    protected boolean inDeleteMode = false;

    private MessageEventListener listener;
    protected MessageSelectionListener itemListener;

    public BaseEventViewObjectViewHolder(View view) {
        super(view);
    }

    /**
     * Only RoundedCornerView takes custom radii; any other view, or null, is left unchanged.
     */
    private void applyCornerRadii(View view, float[] radii) {
        if (view instanceof RoundedCornerView) {
            ((RoundedCornerView) view).setCustomRadii(radii);
        }
    }

    /**
     * Outgoing bubbles vary only their right-side corners. SEQUENTIAL_TOP uses notSequentialRadius
     * bottom-right, SEQUENTIAL_BOTTOM uses it top-right, and any other position uses it on both.
     */
    private float[] getOutgoingRadii(SequentialPosition sequential) {
        switch (sequential) {
            case SEQUENTIAL_TOP:
                return makeRadii(radius, radius, notSequentialRadius, radius);
            case SEQUENTIAL_BOTTOM:
                return makeRadii(radius, notSequentialRadius, radius, radius);
            default:
                return makeRadii(radius, notSequentialRadius, notSequentialRadius, radius);
        }
    }

    /**
     * Each corner is repeated as its x and y radius, clockwise from the top-left: with radius 16
     * and notSequentialRadius 4, an outgoing SEQUENTIAL_TOP gives [16,16,16,16,4,4,16,16].
     */
    private float[] makeRadii(float topRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        return new float[]{
                topRadius, topRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
    }

    /**
     * Incoming bubbles mirror this on the left-side corners: bottom-left for SEQUENTIAL_TOP,
     * top-left for SEQUENTIAL_BOTTOM, and both otherwise.
     */
    private float[] getIncomingRadii(SequentialPosition sequential) {
        switch (sequential) {
            case SEQUENTIAL_TOP:
                return makeRadii(radius, radius, radius, notSequentialRadius);
            case SEQUENTIAL_BOTTOM:
                return makeRadii(notSequentialRadius, radius, radius, radius);
            default:
                return makeRadii(notSequentialRadius, radius, radius, notSequentialRadius);
        }
    }

    /**
     * Reached only from refreshErrorState with a non-null error other than NONE, so the switch
     * never sees null.
     */
    private void applyErrorState() {

        MessagingError error = message.getLocalError();

        switch (error) {
            case DECRYPTIONBADPADDING:
            case DECRYPTIONERROR:
                hideAttachmentProgress();
                break;

            default:
                bindMessageContent();
                break;
        }

    }

    private void updateFailureViews() {
        if (llFailed != null && message != null) {
            // The failed state is matched ignoring case; the attachment progress is hidden on
            // every call.
            boolean messageFailed = "client_failed".equalsIgnoreCase(message.getState());
            llFailed.setVisibility(messageFailed ? View.VISIBLE : View.GONE);
        }
        if (attachmentProgressBar != null) {
            attachmentProgressBar.setVisibility(View.GONE);
        }
        if (attachmentProgressContainer != null) {
            attachmentProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With no local error the content is bound; with a decryption error only the attachment
     * progress is hidden and the content is not bound.
     */
    private void refreshErrorState() {
        if (message.getLocalError() == null || MessagingError.NONE.equals(message.getLocalError())) {
            bindMessageContent();
        } else {
            applyErrorState();
        }
    }

    protected void notifyCopyRequested() {
        if (listener != null) {
            listener.onCopyRequested(message);
        }
    }

    /**
     * Taps on the overlay become a checkbox click: performClick toggles the box and then runs its
     * click handler, setShouldDelete.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shouldDelete != null) {
                shouldDelete.performClick();
            }
        }
    };

    /**
     * Holders that cannot be deleted ignore the call and keep inDeleteMode false; the message must
     * already be set, since both branches below read or write it.
     */
    public void setDeleteMode(boolean isActive) {
        if (!isDeletable()) {
            return;
        }

        inDeleteMode = isActive;

        // Subclasses may not define these views.
        if (shouldDelete == null) {
            return;
        }

        if (contentClickConsumer != null) {
            contentClickConsumer.setVisibility(isActive ? View.VISIBLE : View.GONE);
            contentClickConsumer.setOnClickListener(isActive ? deleteClickListener : null);
        }

        if (isActive) {
            shouldDelete.setVisibility(View.VISIBLE);
            shouldDelete.setChecked(message.getShouldDelete());
        } else {
            shouldDelete.setVisibility(View.GONE);
            // Leaving delete mode clears the message's flag, so the next time delete mode opens
            // the box starts unchecked.
            message.setShouldDelete(false);
        }
    }

    protected boolean isDeletable() {
        return true;
    }

    protected void onBound() {

    }

    protected void onBindAttachment() {

    }

    protected void onBindSending() {

    }

    protected void hideAttachmentProgress() {
        if (attachmentProgressContainer != null) {
            attachmentProgressContainer.setVisibility(View.GONE);
        }

        if (attachmentProgressBar != null) {
            attachmentProgressBar.setVisibility(View.GONE);
        }
    }

    protected void notifyShareRequested() {
        notifyItemClicked();
        if (listener != null) {
            listener.onShareRequested(message);
        }
    }

    protected void notifyForwardRequested() {
        notifyItemClicked();
        if (listener != null) {
            listener.onForwardRequested(message);
        }
    }

    protected boolean isSending() {
        // Unlike the failed check, this match is case-sensitive.
        return "client_sending".equals(message.getState());
    }

    protected boolean itemLongPressed() {
        // Returns false so the long press is not consumed while selecting for delete or while the
        // message is still sending.
        if (inDeleteMode || isSending()) {
            return false;
        }
        if (listener != null) {
            listener.onItemLongPressed(message);
        }
        return true;
    }

    protected void notifyItemClicked() {
        if (listener != null) {
            listener.onItemClicked(message);
        }
    }

    public void refreshFailure() {
        updateFailureViews();
    }

    @Optional
    @OnClick(R.id.failedBubble)
    public void onFailedBubbleClicked() {
        // After the listener is told, the failed marker is hidden and the send sound for the
        // message type plays.
        listener.onFailedBubbleClicked(message);
        llFailed.setVisibility(View.GONE);
        MessageAnalytics.getInstance().playSendSound(message.getType());
    }

    protected abstract void bindMessageContent();

    @Optional
    @OnClick(R.id.message_view)
    public void onItemClicked() {
        if (listener != null) {
            listener.onItemClicked(message);
        }
    }

    public void bind(MessageEventViewObject message, boolean isDeleteModeActivated) {
        // message is stored first because every step below reads it.
        this.message = message;
        setDeleteMode(isDeleteModeActivated);
        updateFailureViews();
        applyBubbleRadii();

        refreshErrorState();

        // Sending comes first; otherwise delete mode or an unselected message calls onBound, and
        // only a selected message outside delete mode calls onBindAttachment.
        if (isSending()) {
            onBindSending();
        } else if (isDeleteModeActivated || !message.isSelected()) {
            onBound();
        } else {
            onBindAttachment();
        }
    }

    @Optional
    @OnClick(R.id.shouldDelete)
    public void setShouldDelete(View v) {
        // The click has already toggled the box; a message already flagged is forced to unchecked,
        // and the stored flag then follows the box.
        if (message.getShouldDelete()) {
            shouldDelete.setChecked(false);
        }

        message.setShouldDelete(shouldDelete.isChecked());

        if (listener != null) {
            if (shouldDelete.isChecked()) {
                listener.onDeleteChecked(message);
            } else {
                listener.onDeleteUnchecked(message);
            }
        }
    }

    public void setListener(MessageEventListener listener) {
        this.listener = listener;
    }

    protected void applyBubbleRadii() {
        // Any direction other than Outgoing, null included, gets the incoming corners.
        boolean isOutgoing = Event.Direction.Outgoing.equals(message.getDirection());

        SequentialPosition sequential = message.getSequentialBubbles();

        float[] radii = isOutgoing ? getOutgoingRadii(sequential) : getIncomingRadii(sequential);

        applyCornerRadii(loadingContainer, radii);

        applyCornerRadii(content, radii);
    }

    public interface MessageSelectionListener {
        void onMessageSelected(MessageEventViewObject message);
    }

}
