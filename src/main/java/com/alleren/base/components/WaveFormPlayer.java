/*
 * Audio message player view that decodes a file into a waveform on a background thread, wraps it
 * in a SamplePlayer, and drives play, pause, stop and a speakerphone toggle from two buttons. A
 * file arrives either as a path or from an Event, whose download calls back onDownloadCompleted,
 * which then takes the same loadFromFile path. The loader thread compares itself with
 * mLoadSoundFileThread, so only the newest load installs its player and posts
 * finishOpeningSoundFile to the UI thread. playerState and mPlayer are shared between UI callbacks
 * and the loader, which is why the player swap and the play, pause, stop and display methods lock
 * on the view.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.WaveformView;
import com.alleren.base.models.server.Event;
import com.ringdroid.SamplePlayer;
import com.ringdroid.soundfile.SoundFile;

import java.io.File;

public class WaveFormPlayer extends RelativeLayout implements Event.OnDownloadFileCompleted,
		AudioManager.OnAudioFocusChangeListener {
	public static final String TAG = WaveFormPlayer.class.getName();

	SoundFile mSoundFile;

	WaveformView mWaveformView;
	protected SamplePlayer mPlayer;

	AudioPlayerState playerState = AudioPlayerState.NONE;

	private ImageButton mPlayButton;
	private ImageButton mSpeakerButton;

	ProgressBar progressBar;

	/**
	 * Holds the newest loader; it is volatile so the worker's identity checks see a replacement
	 * made on the UI thread.
	 */
	private volatile Thread mLoadSoundFileThread;
	/**
	 * Cleared when a new load begins and set again by loadFromFile, so an older thread that
	 * finishes in between does not post its result.
	 */
	protected boolean mLoadingKeepGoing;
	protected long mLoadingLastUpdateTime;
	protected String mFilename;
	protected File mFile;
	protected float mDensity;
	/**
	 * Shared by both buttons and dispatched on the sender.
	 */
	private View.OnClickListener mPlayListener = new View.OnClickListener() {

		public void onClick(View sender) {
			if (sender == mPlayButton) {
				if (playerState != AudioPlayerState.PLAYING) {
					play();
				} else {
					pause();
				}
			} else if(sender == mSpeakerButton) {
				toggleSpeakerphone();
			}
		}
	};
	int bgColor;
	int fgColor;
	private Drawable circularProgressBarDrawable;
	private Event event;
	private AudioManager _audioManager;

	public WaveFormPlayer(Context context) {
		super(context);
		init(context, null);
	}

	public WaveFormPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WaveFormPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		Resources res = getResources();
		bgColor = res.getColor(R.color.waveform_bg);
		fgColor = res.getColor(R.color.waveform_fg);

		if (attrs != null) {
			// Attribute indices 0 and 2 supply the background and foreground colours and index 1
			// the progress drawable; absent ones keep the resource defaults.
			TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.WaveFormPlayer);
			try {
				bgColor = typedAttributes.getColor(0, bgColor);
				fgColor = typedAttributes.getColor(2, fgColor);
				circularProgressBarDrawable = typedAttributes.getDrawable(1);
			} finally {
				// release the TypedArray so that it can be reused.
				typedAttributes.recycle();
			}
		}

		// Inflation must come before the lookups below, which find children of the inflated
		// layout.
		inflate(context, R.layout.waveform_player, this);

		_audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		mPlayButton = (ImageButton) findViewById(R.id.playBtn);
		mPlayButton.setOnClickListener(mPlayListener);

		mSpeakerButton = (ImageButton) findViewById(R.id.speakerBtn);
		mSpeakerButton.setOnClickListener(mPlayListener);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		if (circularProgressBarDrawable != null) {
			progressBar.setIndeterminateDrawable(circularProgressBarDrawable);
		}
		progressBar.setVisibility(View.GONE);

		// Binds the waveform view and applies the colours; setBgColor and setFgColor call this
		// again so that a change reaches the view.
		refreshPlayer();
	}

	private void initSamplePlayer() {
		mWaveformView = (WaveformView) findViewById(R.id.waveForm);
		mWaveformView.setBGColor(bgColor);
		mWaveformView.setFGColor(fgColor);
		mWaveformView.setListener(new WaveformView.WaveformListener() {
			public void waveformDraw() {
				updateDisplay();
				enableDisableButtons();
			}
		});
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		refreshPlayer();
	}

	public void setFgColor(int fgColor) {
		this.fgColor = fgColor;
		refreshPlayer();
	}

	private void refreshPlayer() {
		initSamplePlayer();
	}

	public void loadMediaFile(Event event) {
		loadMediaFile(event, false);
	}

	public void loadMediaFile(Event event, boolean forceDownload) {
		// Returns early when the new event has the same non-null id as the current one, so binding
		// the same event again does not restart a download.
		if(this.event != null && this.event.getId() != null && this.event.getId().equals(event.getId())) return;

		this.event = event;

		// when loading a new media file, turn off the previous one instead of waiting for it to finish loading
		mLoadingKeepGoing = false;
		progressBar.setVisibility(View.VISIBLE);
		if(mWaveformView != null) {
			mWaveformView.setVisibility(View.INVISIBLE);
		}
		if (mLoadSoundFileThread != null && mLoadSoundFileThread.isAlive()) {
			mLoadSoundFileThread.interrupt();
		}

		// Completion arrives in onDownloadCompleted, which continues with loadFromFile.
		event.downloadMedia(forceDownload, this);
	}

	public void loadMediaFile(String filename) {
		mFilename = filename;
		this.event = null;

		// when load a new media file, turn off the previous one instead of waiting for it to finish loading
		mLoadingKeepGoing = false;
		progressBar.setVisibility(View.VISIBLE);
		if(mWaveformView != null) {
			mWaveformView.setVisibility(View.INVISIBLE);
		}
		if(mLoadSoundFileThread != null && mLoadSoundFileThread.isAlive()) {
			mLoadSoundFileThread.interrupt();
		}

		loadFromFile();
	}

	public void unloadSoundFile() {
		// stop any pending load and release the player
		if(mLoadSoundFileThread != null && mLoadSoundFileThread.isAlive()) {
			mLoadSoundFileThread.interrupt();
		}
		// After this, isInitialized is false, so play and pause do nothing until another load
		// creates a player.
		if(mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onDownloadCompleted(String localPath) {
		mFilename = localPath;
		loadFromFile();
	}

	private long getCurrentTime() {
		// Milliseconds from the monotonic clock; for example, 2,500,000,000 ns gives 2500.
		return System.nanoTime() / 1000000;
	}

	private void loadFromFile() {
		mFile = new File(mFilename);

		// Start the thread
		mLoadingLastUpdateTime = getCurrentTime();
		mLoadingKeepGoing = true;
		mLoadSoundFileThread = new Thread() {
			public void run() {
				try {
					SoundFile soundFile = SoundFile.create(mFile.getAbsolutePath(), null);
					// A newer load replaced this thread while it was decoding, so its result is
					// discarded.
					if (mLoadSoundFileThread != this) {
						return;
					}
					mSoundFile = soundFile;
					// Decoding returned nothing, so the spinner is hidden and the waveform stays
					// hidden.
					if (mSoundFile == null) {
						post(() -> {
							progressBar.setVisibility(View.GONE);
							if(mWaveformView != null) {
								mWaveformView.setVisibility(View.INVISIBLE);
							}
						});
						return;
					}
					// Only the newest load assigns the player; the previous player is released
					// first.
					synchronized (WaveFormPlayer.this) {
						// Locking on the view matches the synchronized play, pause, stop and
						// updateDisplay, so none of them sees a half-swapped player; replacing a
						// player marks the state STOPPED.
						if (mPlayer != null) {
							mPlayer.release();
							playerState = AudioPlayerState.STOPPED;
						}
						mPlayer = new SamplePlayer(mSoundFile);
					}
				} catch (final Exception e) {
					e.printStackTrace();
					LoggingHelper.logException(e);

					// On failure the spinner is hidden and the waveform shown again, both on the
					// UI thread through post.
					post(() -> {
						progressBar.setVisibility(View.GONE);
						if(mWaveformView != null) {
							mWaveformView.setVisibility(View.VISIBLE);
						}
					});
					return;
				}
				// Both checks are needed: the identity check rejects an older thread, and the flag
				// rejects one overtaken by a newer request that is still downloading.
				if (mLoadingKeepGoing && mLoadSoundFileThread == this) {
					Runnable runnable = WaveFormPlayer.this::finishOpeningSoundFile;
					post(runnable);
				}
				Log.d(TAG, "DONE LOAD SOUND FILE THREAD");
			}
		};
		mLoadSoundFileThread.start();
	}

	private void enableDisableButtons() {
		// The play button's selected state and description follow PLAYING; the speaker button
		// mirrors the AudioManager's current speakerphone setting.
		boolean selected = playerState == AudioPlayerState.PLAYING;
		mPlayButton.setSelected(selected);
		if (selected) {
			mPlayButton.setContentDescription(getResources().getText(R.string.stop));
		} else {
			mPlayButton.setContentDescription(getResources().getText(R.string.play));
		}

		mSpeakerButton.setSelected(_audioManager.isSpeakerphoneOn());
	}

	final void finishOpeningSoundFile() {
		progressBar.setVisibility(View.GONE);
		if(mWaveformView != null) {
			mWaveformView.setVisibility(View.VISIBLE);
			mWaveformView.setSoundFile(mSoundFile);
			mWaveformView.recomputeHeights(mDensity);
		}
		updateDisplay();
	}

	private synchronized void updateDisplay() {
		// Converts the millisecond position to a pixel offset and asks the view to redraw after 10
		// ms; does nothing unless playing.
		if (playerState == AudioPlayerState.PLAYING && mPlayer != null) {
			int now = mPlayer.getCurrentPosition();
			if(mWaveformView != null) {
				int now_frame = mWaveformView.millisecsToPixels(now);
				mWaveformView.setPlayback(now_frame);

				mWaveformView.postInvalidateDelayed(10);
			}
		}
	}

	private boolean isInitialized() {
		return (mPlayer != null);
	}

	private synchronized void play() {
		if (!isInitialized() || (playerState == AudioPlayerState.PLAYING)) {
			return;
		}

		try {
			requestAudioFocus();
			if (mPlayer != null) {
				// When playback ends, this waits 500 ms and stops only if the state is still
				// PLAYING, which rewinds to 0 and resets the waveform marker.
				mPlayer.setOnCompletionListener(() -> {
					postDelayed(() -> {
						if(playerState == AudioPlayerState.PLAYING) {
							stop();
						}
					}, 500);
				});

				// Seeking to the current position resumes from where pause left off.
				mPlayer.seekTo(mPlayer.getCurrentPosition());
				mPlayer.start();
			}

			// playing the message marks it as read
			if (event != null && event.isUnread()) event.markRead();

			playerState = AudioPlayerState.PLAYING;
			updateDisplay();
			enableDisableButtons();
		} catch(Exception e) {
			LoggingHelper.logException(e);
			e.printStackTrace();
			// Any failure drops the player, so later plays are ignored until a new load.
			if(mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
		}
	}

	private synchronized void pause() {
		// Only a playing player is paused; audio focus is then given back so other apps can play.
		if (!isInitialized() || (playerState != AudioPlayerState.PLAYING)) {
			return;
		}

		if (mPlayer != null) {
			mPlayer.pause();
		}

		playerState = AudioPlayerState.PAUSED;
		enableDisableButtons();
		releaseAudioFocus();
	}

	/**
	 * Unlike pause, this works in any state and rewinds both the player and the waveform marker to
	 * 0.
	 */
	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.seekTo(0);
		}

		if(mWaveformView != null) {
			mWaveformView.setPlayback(0);
		}
		playerState = AudioPlayerState.STOPPED;
		enableDisableButtons();
		releaseAudioFocus();
	}

	private void toggleSpeakerphone() {
		_audioManager.setSpeakerphoneOn(!_audioManager.isSpeakerphoneOn());

		enableDisableButtons();
	}

	private void requestAudioFocus() {
		// A denial is only logged, and playback continues regardless.
		int ret = _audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if(ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Log.e(TAG, "AUDIO FOCUS - REQUEST DENIED");
		}
	}

	private void releaseAudioFocus() {
		int ret = _audioManager.abandonAudioFocus(this);
		if(ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Log.e(TAG, "AUDIO FOCUS ABANDON - REQUEST DENIED");
		}
	}

	/**
	 * Focus changes leave playback untouched; the view is still passed as the listener so that
	 * request and abandon refer to the same registration.
	 */
	@Override
	public void onAudioFocusChange(int i) {

	}

	/**
	 * NONE holds until play, stop, or a loader replacing an existing player changes it.
	 */
	enum AudioPlayerState {
		NONE,
		PLAYING,
		PAUSED,
		STOPPED
	}
}
