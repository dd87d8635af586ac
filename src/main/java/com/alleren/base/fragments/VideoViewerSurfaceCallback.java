/*
 * Connects the video fragment's SurfaceView lifecycle to its MediaPlayer. surfaceCreated builds
 * and asynchronously prepares a player for the event's local file. surfaceDestroyed hands teardown
 * to the fragment's cleanup.
 */
package com.alleren.base.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;

import java.io.IOException;

class VideoViewerSurfaceCallback implements SurfaceHolder.Callback {

    /**
     * Both fields hold the fragment passed in by onCreateView: owner is used for its state,
     * fragment as the prepared listener.
     */
    private final VideoViewerFragment owner;
    private final VideoViewerFragment fragment;

    VideoViewerSurfaceCallback(VideoViewerFragment owner, VideoViewerFragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    /**
     * Invoked when a valid surface is created for a video stream to be drawn on.
     * */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Without an event or a non-empty local path no player is created, so the spinner stays
        // up.
        if (owner.event == null || TextUtils.isEmpty(owner.event.getLocalFileLocation())) {
            return;
        }

        owner.mediaPlayer = new MediaPlayer();
        // On a playback error, releases the player, stops any duration timer, shows a toast and
        // leaves the screen if the fragment is still attached. Returning true marks the error as
        // handled.
        owner.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (owner.mediaPlayer != null) {
                owner.mediaPlayer.release();
                owner.mediaPlayer = null;
            }

            if (owner.durationTimer != null) {
                owner.durationTimer.removeCallbacksAndMessages(null);
                owner.durationTimer = null;
            }

            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();

            if (owner.isAdded() && !owner.isRemoving()) {
                owner.getActivity().onBackPressed();
            }

            return true;
        });

        owner.mediaPlayer.setOnPreparedListener(fragment);

        if (owner._surfaceView != null) {
            owner.mediaPlayer.setDisplay(holder);
        }

        try {
            owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            owner.mediaPlayer.setDataSource(owner.event.getLocalFileLocation());
            // Preparation finishes later in the fragment's onPrepared. An IOException from
            // setDataSource is only logged, and the player is left unprepared.
            owner.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LoggingHelper.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Invoked when the format or size of a surface changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Invoked when the surface is being destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder SurfaceHolder) {
        // A destroyed surface releases the player, so the next surfaceCreated builds a fresh one.
        owner.cleanup();
    }
}
