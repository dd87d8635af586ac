/*
 * Holds the behaviour shared by the message bubble holders in a RecyclerView list: binding an
 * event, edit-mode delete selection, failed-send retry, timestamp, bubble corner shapes and the
 * attachment progress bar. init stores the event, then applies edit mode, resets visibility,
 * shapes the corners and sets the timestamp. Last, it either calls the subclass's loadBody or, for
 * decryption errors, leaves the body empty. recycleView drops the event so the holder can be
 * reused. Picture, video and download requests go to an optional callback.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alleren.base.Constants;
import com.alleren.base.R;
import com.alleren.base.SharedSoundPool;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.RoundedRelativeLayout;
import com.alleren.base.components.messaging.OnMessageItemActionCallback;
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.queues.MessageSendingQueue;

public abstract class BaseEventMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.deleteSeperator)
    public ImageView deleteSeperator;

    @BindView(R.id.attachmentProgressContainer)
    @Nullable
    RelativeLayout attachmentProgressContainer;

    @BindView(R.id.failedBubble)
    @Nullable
    public LinearLayout llFailed;

    @BindView(R.id.history_tvTimestamp)
    @Nullable
    public CustomFontTextView tvTimestamp;

    @BindView(R.id.attachmentProgressBar)
    @Nullable
    ProgressBar attachmentProgressBar;

    @BindDimen(R.dimen.messageBubbleCornerRadius)
    public int radius;
    @BindView(R.id.layout_content)
    public RoundedRelativeLayout content;
    @BindView(R.id.shouldDelete)
    public RadioButton shouldDelete;

    protected Event event;

    protected boolean isEditMode = false;

    private OnMessageItemActionCallback callback;

    public void setOnMessageItemActionCallback(OnMessageItemActionCallback callback) {
        this.callback = callback;
    }

    public BaseEventMessageViewHolder(View view) {
        super(view);
    }

    /**
     * resetView runs after event is cleared, so the failed-send marker keeps its last visibility
     * while the progress views are hidden.
     */
    public void recycleView() {
        event = null;
        resetView();
    }

    public void init(@NonNull Event event, boolean editMode) {
        // The event must be set first, because enableEditMode reads its delete flag and resetView
        // needs it to decide the failed-send marker.
        this.event = event;

        enableEditMode(editMode);

        resetView();

        updateCorners();

        if (tvTimestamp != null) {
            tvTimestamp.setText(this.event.getTimestampLabel());
        }

        resolveErrorAndLoadBody();
    }

    private void resolveErrorAndLoadBody() {
        // A null error and MessagingError.NONE both count as no error.
        if (event.getLocalError() != null && !MessagingError.NONE.equals(event.getLocalError())) {
            handleLocalError();
        } else {
            loadBody();
        }
    }

    private void handleLocalError() {
        switch (event.getLocalError()) {
            // Both decryption errors hide the progress bar and leave the body unloaded; any other
            // error still loads the body.
            case DECRYPTIONBADPADDING:
            case DECRYPTIONERROR:
                hideProgressBar();
                break;  // Don't load anything.
            default:
                loadBody();
                break;
        }
    }


    private void resetView() {
        if (llFailed != null && event != null) {
            // The marker shows only when the state equals client_failed, compared without regard
            // to case.
            llFailed.setVisibility("client_failed".equalsIgnoreCase(event.getState()) ? View.VISIBLE : View.GONE);
        }

        if (attachmentProgressBar != null) {
            attachmentProgressBar.setVisibility(View.GONE);
        }

        if (attachmentProgressContainer != null) {
            attachmentProgressContainer.setVisibility(View.GONE);
        }
    }


    @Optional
    @OnClick({R.id.shouldDelete, R.id.deleteSeperator})
    public void setShouldDelete(View view) {
        // Clicking a checked RadioButton leaves it checked. So when the event is already marked,
        // the button is unchecked first, and the event's flag then copies the button, which turns
        // repeated clicks into a toggle.
        if (event.shouldDelete()) {
            shouldDelete.setChecked(false);
        }

        event.setShouldDelete(shouldDelete.isChecked());
    }

    @Optional
    @OnClick(R.id.failedBubble)
    public void onFailedBubbleClicked() {
        MessageSendingQueue.getInstance().retrySendingFailedEvent(event);
        // The marker comes back only if a later init sees a client_failed state again.
        llFailed.setVisibility(View.GONE);
        SharedSoundPool.getInstance().playOutgoingSound(event.getType());
    }

    protected abstract void loadBody();

    public void enableEditMode(boolean editMode) {
        this.isEditMode = editMode;

        if (editMode) {
            shouldDelete.setVisibility(View.VISIBLE);
            shouldDelete.setChecked(event.shouldDelete());

            deleteSeperator.setVisibility(View.VISIBLE);
        } else {
            shouldDelete.setVisibility(View.GONE);

            deleteSeperator.setVisibility(View.GONE);
        }
    }

    protected void updateCorners() {
        // An empty array means no radii are applied. This happens when the direction is neither
        // Outgoing nor Incoming, and the layout then keeps whatever radii it had.
        float[] filter = {};

        if (Event.Direction.Outgoing.equals(event.getDirection())) {
            // The sequential type must be non-null for both directions. Values come in four pairs:
            // an outgoing SEQUENTIAL_TOP bubble zeroes only the third pair and an outgoing middle
            // bubble zeroes the second and third. Incoming bubbles zero the fourth, the first, or
            // the first and fourth pairs instead.
            if (event.getSequentialType().equals(Constants.ChatSequentialBubbles.SEQUENTIAL_TOP)) {
                filter = new float[]{radius, radius, radius, radius, 0, 0, radius, radius};

            } else if (event.getSequentialType().equals(Constants.ChatSequentialBubbles.SEQUENTIAL_BOTTOM)) {
                filter = new float[]{radius, radius, 0, 0, radius, radius, radius, radius};

            } else {
                filter = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
            }

        } else if (Event.Direction.Incoming.equals(event.getDirection())) {
            if (event.getSequentialType().equals(Constants.ChatSequentialBubbles.SEQUENTIAL_TOP)) {
                filter = new float[]{radius, radius, radius, radius, radius, radius, 0, 0};

            } else if (event.getSequentialType().equals(Constants.ChatSequentialBubbles.SEQUENTIAL_BOTTOM)) {
                filter = new float[]{0, 0, radius, radius, radius, radius, radius, radius};

            } else {
                filter = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
            }
        }
        if (filter.length > 0)
            content.setCustomRadii(filter);
    }

    protected void showProgressBar() {
        // Both progress views are optional bindings, so the bar is touched only when the layout
        // has both, and it restarts at 0.
        if (attachmentProgressContainer != null && attachmentProgressBar != null) {
            attachmentProgressContainer.setVisibility(View.VISIBLE);
            attachmentProgressBar.setVisibility(View.VISIBLE);
            attachmentProgressBar.setProgress(0);
        }
    }

    protected void hideProgressBar() {
        if (attachmentProgressContainer != null && attachmentProgressBar != null) {
            attachmentProgressContainer.setVisibility(View.GONE);
            attachmentProgressBar.setVisibility(View.GONE);
            attachmentProgressBar.setProgress(100);
        }
    }

    protected void showPicture() {
        // With no callback set, these requests are silently dropped.
        if(callback != null)
            callback.showPicture(event);
    }

    protected void showVideo() {
        if(callback != null)
            callback.showVideo(event);
    }

    protected void downloadFile() {
        if(callback != null)
            callback.downloadFile(event);
    }
}
