/*
 * Shows an audio message as a waveform player in the shared bubble. The base class calls loadBody
 * after binding an event. With no local file, loadBody starts a download and shows the progress
 * bar; otherwise it hides the bar and loads the file into the player. Recycling hides the player
 * and unloads its sound.
 */
package com.alleren.base.components.messaging.viewholders;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.alleren.base.R;
import com.alleren.base.components.WaveFormPlayer;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.services.DownloadMediaService;

public class AudioMessageViewHolder extends BaseEventMessageViewHolder {

    @BindView(R.id.history_ivAudioAttachment)
    WaveFormPlayer history_ivAudioAttachment;

    public AudioMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void recycleView() {
        super.recycleView();

        history_ivAudioAttachment.setVisibility(View.GONE);
        // Unloading here keeps a reused holder from holding on to the previous event's sound.
        history_ivAudioAttachment.unloadSoundFile();
    }

    @Override
    protected void loadBody() {
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {

            try {
                // A failed start is only logged, and the progress bar is still shown so the bubble
                // reads as pending.
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }

            showProgressBar();
            return;
        }

        hideProgressBar();
        history_ivAudioAttachment.setVisibility(View.VISIBLE);
        history_ivAudioAttachment.loadMediaFile(event.getLocalFileLocation());
    }


    public void stopAudio() {
        if (event.isMediaTypeAudio())
            history_ivAudioAttachment.stop();
    }

    @OnLongClick(R.id.history_ivAudioAttachment)
    public boolean showAudioOptionsDialog(View view) {
        ViewUtil.showSaveDialog(event, R.string.saveAudioToGallery, R.string.couldNotSaveAudioNoAccess, view);
        // Returning true consumes the long click.
        return true;
    }
}
