/*
 * Plays the local video file of an Event on a SurfaceView, with a MediaController for user
 * control. VideoViewerSurfaceCallback creates the MediaPlayer in the fragment's mediaPlayer field
 * when the surface appears and calls cleanup when the surface goes away. onPrepared then builds
 * the controller, starts playback, hides the spinner and resizes the surface to the video. The
 * fragment acts as the controller's MediaPlayerControl, so every control button routes through
 * null-checked wrappers around mediaPlayer.
 */
package com.alleren.base.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.models.server.Event;

public class VideoViewerFragment extends AllerenFragment implements MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {

    /**
     * Posts controller and start work onto the thread that created the fragment.
     */
    final private Handler handler = new Handler();
    /**
     * Package-private so VideoViewerSurfaceCallback can reach it. Apart from initialization, only
     * the error listener in the callback writes durationTimer here.
     */
    MediaController mediaController;
    Event event;
    Handler durationTimer = null;
    MediaPlayer mediaPlayer;
    private ProgressBar _spinner;
    SurfaceView _surfaceView;

    public static VideoViewerFragment newInstance(Event event) {
        VideoViewerFragment f = new VideoViewerFragment();
        // The event is kept in the arguments, so it is read back in onCreate also after the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event = (Event) getArguments().getSerializable("event");
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.Video_Viewer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_viewer_fragment, container, false);

        // Tapping anywhere on the root brings the controls back once a controller exists.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.post(new Runnable() {
                    public void run() {
                        if(mediaController != null) {
                            mediaController.setEnabled(true);
                            mediaController.show();
                        }
                    }
                });
            }
        });

        _surfaceView = (SurfaceView) v.findViewById(R.id.surfaceView);
        _spinner = (ProgressBar) v.findViewById(R.id.progressBar);

        // The fragment is passed twice: once as the holder of player state and once as the
        // prepared listener.
        _surfaceView.getHolder().addCallback(new VideoViewerSurfaceCallback(this, this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called after prepareAsync finishes. The controller is anchored to the fragment's view and
     * shown, and start is posted to run after it.
     */
    public void onPrepared(MediaPlayer mp) {
        mediaController = new MediaController(getActivity(), true);
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(getView());

        handler.post(new Runnable() {
            public void run() {
                if(mediaController != null) {
                    mediaController.setEnabled(true);
                    mediaController.show();
                }

                if(mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
        _spinner.setVisibility(View.GONE);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        float videoWidth = mp.getVideoWidth();
        float videoHeight = mp.getVideoHeight();
        float widthRatio = videoWidth / screenWidth;
        float heightRatio = videoHeight / screenHeight;

        float viewWidth, viewHeight, scale;

        // Scales along the side that overflows the screen more, so the video fits inside the
        // screen with its aspect ratio kept. Example: a 1920x1080 video on a 1080x1920 screen
        // gives ratios 1.78 and 0.56, so scale = 1080/1920 = 0.5625 and the view becomes 1080x607.
        if (widthRatio > heightRatio) { // scale width
            scale = screenWidth / videoWidth;
        } else { // scale height
            scale = screenHeight / videoHeight;
        }

        viewWidth = videoWidth * scale;
        viewHeight = videoHeight * scale;

        _surfaceView.getLayoutParams().width = (int) viewWidth;
        _surfaceView.getLayoutParams().height = (int) viewHeight;
        _surfaceView.requestLayout();

    }

    /**
     * Releases the player and hides the controller, nulling both. Later calls find null fields and
     * do nothing, and the wrappers below then report zero or false.
     */
    final void cleanup() {

        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(mediaController != null) {
            mediaController.setEnabled(false);
            mediaController.hide();
            mediaController = null;
        }
    }

    @Override
    public void start() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    @Override
    public int getDuration() {
        if(mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if(mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public void seekTo(int i) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override
    public boolean isPlaying() {
        if(mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }

        return false;
    }

    /**
     * No buffering progress is reported; the controller's progress bar shows 0 buffered.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Pause and seeking in both directions are always allowed; the wrappers ignore them while no
     * player exists.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * The status bar color for this screen is black.
     */
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.black);
    }
}
