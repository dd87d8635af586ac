/*
 * Builds the rows of an interview details screen and plays a call recording inline in one of them.
 * loadData turns the Interview into typed SideMenuItem rows, and getView hands each row to a
 * builder chosen by its TYPES value. Every recording row shares one MediaPlayer through
 * recordingPlayer, playerUrl, loadingIndex and updater. A play tap marks the row as loading, and
 * startPlayer prepares the stream asynchronously. onPrepared then starts playback and a
 * VoicemailUpdater thread that moves the bound SeekBar every half second, and onScreenExit stops
 * playback and ends that thread.
 */
package com.alleren.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.alleren.base.R;
import com.alleren.base.models.server.Interview;
import com.alleren.base.providers.DataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.holoeverywhere.widget.SeekBar;

public class InterviewDetailsListAdapter extends BaseAdapter {

    private Context _ctx;
    private final LayoutInflater _inflater;
    private List<SideMenuItem> _items = new ArrayList<>();
    private Interview _interview;
    /**
     * Single player shared by all recording rows; null before the first play and again after a
     * recording completes.
     */
    private MediaPlayer recordingPlayer;
    /**
     * URL the shared player has prepared, or empty while nothing is prepared or loading; getView
     * compares it with each row's URL to decide which row shows live controls.
     */
    private String playerUrl = "";
    /**
     * Position of the row whose recording is being prepared, or -1; getView re-applies the loading
     * look to that row after notifyDataSetChanged rebuilds it.
     */
    private int loadingIndex = -1;
    /**
     * Background task that moves the active row's SeekBar; a new one replaces it on every
     * successful prepare.
     */
    private VoicemailUpdater updater;

    public InterviewDetailsListAdapter(Context context, Interview interview) {

        _ctx = context;
        _interview = interview;
        _inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadData();
    }

    /**
     * Rebuilds the rows with the description always first. If there are recordings, a header
     * follows, then one inline player row for a single recording or one selectable text row for
     * two or more. For example, three recordings give description, header and the "Listen To Call
     * Recordings" row.
     */
    public void loadData() {

        _items.clear();
        _items.add(new SideMenuItem(new TextItem(_interview.getDescription()), TYPES.ITEM_TEXT));

        if (_interview.getRecordings().size() > 0) {

            _items.add(new SideMenuItem(new HeaderItem("Your Recording", ""), TYPES.HEADER));

            if (_interview.getRecordings().size() == 1) {

                _items.add(new SideMenuItem(new RecordingItem(_interview.getRecordings().get(0).getUrl()), TYPES.ITEM_RECORDING));
            } else {

                _items.add(new SideMenuItem(new TextItem("Listen To Call Recordings", true), TYPES.ITEM_TEXT));
            }
        }
    }

    /**
     * Swaps in the new interview and rebuilds the rows; notifyDataSetChanged makes the list redraw
     * from them.
     */
    public void updateInterview(Interview interview) {

        _interview = interview;
        loadData();
        notifyDataSetChanged();
    }

    /**
     * Formats a millisecond timestamp as abbreviated month, day, year and 12-hour time with AM/PM
     * in the device's default zone; any exception leaves the result as an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {

        String dateText = "";

        try {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat sdf = new SimpleDateFormat("MMM d',' yyyy h':'mm a");
            sdf.setTimeZone(TimeZone.getDefault());

            dateText = sdf.format(calendar.getTime());

        } catch (Exception e) {}

        return dateText;
    }

    /**
     * Stops and rewinds playback, then ends the updater. onComplete sets its finish flag and
     * onResume wakes it if it is waiting while paused, so its loop can reach the exit check.
     */
    public void onScreenExit() {

        if (recordingPlayer != null && recordingPlayer.isPlaying()) {

            recordingPlayer.stop();
            recordingPlayer.seekTo(0);
        }

        if (updater != null) {

            updater.onComplete();
            updater.onResume();
        }
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem (int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    /**
     * The enum ordinal serves as the view type, so the list only hands a recycled view back to a
     * row of the same kind; getViewTypeCount must match the number of TYPES.
     */
    @Override
    public int getItemViewType(int position) {

        SideMenuItem item = _items.get(position);
        return item.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return TYPES.values().length;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        SideMenuItem item = _items.get(position);

        switch (item.type) {

            case HEADER:
                view = buildHeaderView(item, position, view, parent);
                break;

            case ITEM_TEXT:
                view = buildItemTextSectionView(item, position, view, parent);
                break;

            case ITEM_RECORDING:
                view = buildRecordingSectionView(item, position, view, parent);
                break;
        }

        return view;
    }

    /**
     * Inflates the text row once and caches its TextView in the view's tag so recycled views skip
     * findViewById; text is set only when the payload is exactly a TextItem.
     */
    private View buildItemTextSectionView(SideMenuItem item, final int position, View view, ViewGroup parent) {

        TextItemHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_interview_details_text_item, parent, false);

            holder = new TextItemHolder();
            holder._tvText = (TextView)view.findViewById(R.id.listviewDetails_textItem_textview);

            view.setTag(holder);

        } else {

            holder = (TextItemHolder)view.getTag();
        }

        if (item.item.getClass() == TextItem.class) {

            TextItem textItem = (TextItem)item.item;

            holder._tvText.setText(textItem._text);
        }

        return view;
    }

    /**
     * Only text rows built as selectable can be clicked, which in loadData means the
     * multi-recording row; headers, the description and the player row are disabled.
     */
    @Override
    public boolean isEnabled(int position) {

        SideMenuItem item = _items.get(position);

        boolean isSelectable = false;

        if (item.type == TYPES.ITEM_TEXT) {

            final TextItem textItem = (TextItem)item.item;
            isSelectable = textItem.isSelectable;
        }

        return isSelectable;
    }

    private static class HeaderHolder {
        public TextView _tvLeft;
    }

    private View buildHeaderView(SideMenuItem item, int position, View view, ViewGroup parent) {

        HeaderHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_interview_details_header, parent, false);

            holder = new HeaderHolder();
            holder._tvLeft = (TextView)view.findViewById(R.id.listviewDetails_header);

            view.setTag(holder);

        } else {

            holder = (HeaderHolder)view.getTag();
        }

        if (item.item.getClass() == HeaderItem.class) {

            HeaderItem headerItem = (HeaderItem)item.item;

            holder._tvLeft.setText(headerItem.leftText);
        }

        return view;
    }

    private static class RecordingItemHolder {
        public SeekBar seekbar;
        public Button btnPlay;
        public Button btnPause;
        public ProgressBar pbLoading;
        public Button btnShare;
    }

    /**
     * Builds the inline player row. The share and seek listeners are attached once, when the view
     * is inflated. Each bind first resets the row to idle. If this row's URL is the prepared one,
     * the row switches to live controls and the updater is pointed at its SeekBar.
     */
    private View buildRecordingSectionView(SideMenuItem item, final int position, View view, ViewGroup parent) {

        final RecordingItem recordingItem = (RecordingItem)item.item;
        RecordingItemHolder holder;

        if (view == null) {

            view = _inflater.inflate(R.layout.listview_interview_recording_item, parent, false);

            holder = new RecordingItemHolder();
            holder.btnPlay = (Button)view.findViewById(R.id.recording_vmPlayButton);
            holder.btnPause = (Button)view.findViewById(R.id.recording_vmPauseButton);
            holder.pbLoading = (ProgressBar)view.findViewById(R.id.recording_vmProgressBar);
            holder.seekbar = (SeekBar)view.findViewById(R.id.recording_vmSeekbar);
            holder.btnShare = (Button)view.findViewById(R.id.recording_btnShare);

            holder.btnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The chooser sends plain text made of the interview's share text, a space,
                    // then the recording URL.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse(recordingItem._url));
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, _interview.getRecordingShareText()  + " " + recordingItem._url );
                    _ctx.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }
            });

            holder.seekbar.setOnSeekBarChangeListener(new org.holoeverywhere.widget.SeekBar.OnSeekBarChangeListener() {

                // Remembers whether audio was playing when the drag began, so release resumes
                // playback only in that case.
                private boolean playingWhenTouchdown = false;

                @Override
                public void onProgressChanged(org.holoeverywhere.widget.SeekBar seekBar, int progress, boolean fromUser) {

                    // Only user drags seek; setProgress calls made by the updater also reach this
                    // callback, but with fromUser false.
                    if (fromUser) {

                        // When no player exists this call throws and the exception is ignored, so
                        // dragging does nothing.
                        try {

                            recordingPlayer.seekTo(progress);
                        } catch (Exception e) {}
                    }
                }

                @Override
                public void onStartTrackingTouch(org.holoeverywhere.widget.SeekBar seekBar) {

                    try {

                        playingWhenTouchdown = recordingPlayer.isPlaying();
                        recordingPlayer.pause();
                    } catch (Exception e) {}
                }

                @Override
                public void onStopTrackingTouch(org.holoeverywhere.widget.SeekBar seekBar) {

                    try {

                        if (playingWhenTouchdown) {

                            recordingPlayer.start();
                        }
                    } catch (Exception e) {}
                }
            });

            view.setTag(holder);

        } else {

            holder = (RecordingItemHolder)view.getTag();
        }

        // Reset to idle first, because the view may be recycled from a row that was showing live
        // controls.
        holder.seekbar.setEnabled(false);
        holder.pbLoading.setVisibility(View.GONE);
        holder.btnPlay.setVisibility(View.VISIBLE);
        holder.btnPause.setVisibility(View.GONE);
        holder.seekbar.setProgress(0);
        // Final copy for the click listeners below, which run long after this method returns.
        final RecordingItemHolder capturedHolder = holder;


        // This row owns the shared player, so seeking is enabled, pause is shown, and max and
        // progress follow the player's duration and position in milliseconds.
        if (playerUrl.equals(recordingItem._url) && recordingPlayer != null) {

            holder.seekbar.setEnabled(true);
            holder.btnPlay.setVisibility(View.GONE);
            holder.btnPause.setVisibility(View.VISIBLE);

            holder.seekbar.setMax(recordingPlayer.getDuration());
            holder.seekbar.setProgress(recordingPlayer.getCurrentPosition());

            if (updater != null) {

                // Rebinds the updater to this view's SeekBar, which may differ from the one it was
                // created with after recycling, and resumes its updates.
                synchronized (updater) {

                    updater.seekBar = holder.seekbar;
                    updater.onResume();
                }
            }

            // A paused player shows the play button instead of pause.
            if (!recordingPlayer.isPlaying()) {

                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPause.setVisibility(View.GONE);
            }

        } else if (updater != null) {

            // Another row owns the player; if the updater drives this recycled view's SeekBar, it
            // is paused so it stops writing progress into a row that no longer plays.
            synchronized (updater) {

                if (updater.seekBar == holder.seekbar) {

                    updater.onPause();
                    holder.seekbar.setProgress(0);
                    holder.seekbar.setEnabled(false);
                }
            }
        }

        // Restores the spinner after a rebuild for the row whose recording is being prepared.
        if (loadingIndex == position) {

            setAsLoading(holder, position);
        }
        // Play resumes in place when this URL is prepared and not yet at its end. Otherwise it
        // clears playerUrl, marks the row as loading, redraws, and creates a fresh player after a
        // 200 ms delay posted through a Handler.
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (playerUrl.equals(recordingItem._url) &&
                        recordingPlayer.getCurrentPosition() < recordingPlayer.getDuration()) {

                    recordingPlayer.start();
                    updater.onResume();

                    capturedHolder.btnPlay.setVisibility(View.GONE);
                    capturedHolder.btnPause.setVisibility(View.VISIBLE);

                } else {

                    playerUrl = "";
                    loadingIndex = position;
                    setAsLoading(capturedHolder, position);
                    notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            startPlayer(capturedHolder, recordingItem._url);
                        }
                    }, 200);
                }
            }
        });

        // Pause acts only when this row's URL is the prepared one and playback has not reached the
        // end; it pauses the player and the updater together and swaps the buttons.
        capturedHolder.btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (playerUrl.equals(recordingItem._url) &&
                        recordingPlayer.getCurrentPosition() < recordingPlayer.getDuration()) {

                    recordingPlayer.pause();
                    updater.onPause();

                    capturedHolder.btnPlay.setVisibility(View.VISIBLE);
                    capturedHolder.btnPause.setVisibility(View.GONE);
                }
            }
        });        
        
        return view;
    }

    /**
     * Polls the shared player every 500 ms on its own thread and posts the position to seekBar on
     * the UI thread. It stops once playback is idle at or past the duration, when any player call
     * throws (such as after recordingPlayer is set to null), or after onComplete. While paused it
     * blocks on mPauseLock until onResume.
     */
    private class VoicemailUpdater implements Runnable {

        private SeekBar seekBar;
        private Object mPauseLock;
        /**
         * Set by onPause; the run loop waits on mPauseLock while it is true.
         */
        private boolean mPaused;
        /**
         * Ends the run loop at its next check.
         */
        private boolean mFinished;

        public VoicemailUpdater(SeekBar _seekbar) {
            seekBar = _seekbar;
            mPauseLock = new Object();
            mPaused = false;
            mFinished = false;
        }

                public void onPause() {

            synchronized (mPauseLock) {

                mPaused = true;
            }
        }

                public void onResume() {

            synchronized (mPauseLock) {

                mPaused = false;
                mPauseLock.notifyAll();
            }
        }

                /**
                 * Only sets the flag, so a thread blocked on mPauseLock does not see it until
                 * onResume wakes it, which is why callers call onResume right after.
                 */
                public void onComplete() {

            mFinished = true;
        }

        @Override
        public void run() {

            while (!mFinished) {

                Log.d(DataProvider.TAG, "RUNNING SEEKBAR UPDATE");

                try {

                    if (recordingPlayer.isPlaying()) {

                        // The position is within the duration, so the update is posted to the UI
                        // thread, where views must be touched; _ctx must therefore be an Activity.
                        if (recordingPlayer.getCurrentPosition() <= recordingPlayer.getDuration()) {

                            ((Activity) _ctx).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    try {

                                        seekBar.setEnabled(true);
                                        seekBar.setProgress(recordingPlayer.getCurrentPosition());
                                    } catch (Exception e) {

                                        Log.d(DataProvider.TAG, "CRASH WHEN GETTING POSITION");
                                        mFinished = true;
                                    }
                                }
                            });

                        } else {

                            mFinished = true;
                        }

                    } else if (recordingPlayer.getCurrentPosition() >= recordingPlayer.getDuration()){

                        mFinished = true;
                    }

                } catch (Exception e) {

                    mFinished = true;
                }


                // The pause check comes after the sleep, so one more update can be posted after
                // onPause.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }

                synchronized (mPauseLock) {

                    // The loop re-checks mPaused after each wakeup; onResume clears it before
                    // notifyAll.
                    while (mPaused) {
                        try {
                            mPauseLock.wait();
                        } catch (InterruptedException e) {}
                    }
                }
            }

            Log.d(DataProvider.TAG, "FINISHED SEEKBAR UPDATE");
        }


    }


    /**
     * Releases any previous player, then creates one for url and prepares it asynchronously. If
     * setting the source or starting preparation throws, the error is logged and reported and the
     * loading marker is cleared.
     */
    private void startPlayer(final RecordingItemHolder holder, final String url) {

        try {

            if (recordingPlayer != null) {

                if (recordingPlayer.isPlaying()) {

                    recordingPlayer.stop();
                }

                recordingPlayer.release();
                recordingPlayer = null;
            }

            recordingPlayer = new MediaPlayer();

            recordingPlayer.setDataSource(_ctx, Uri.parse(url));

            recordingPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Preparation is done: this URL now owns the player, the loading marker
                    // clears, and the redraw shows live controls on its row.
                    loadingIndex = -1;
                    playerUrl = url;

                    mp.start();

                    notifyDataSetChanged();
                    // Ends the old updater thread, with onResume waking it if paused, before
                    // starting a new one bound to the SeekBar captured when play was tapped.
                    if (updater != null) {
                        updater.onComplete();
                        updater.onResume();
                    }
                    updater  = new VoicemailUpdater(holder.seekbar);
                    new Thread(updater).start();
                }
            });

            recordingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled, so the next play tap takes the loading
                    // path; the redraw returns the row to idle and the updater is told to finish.
                    mp.release();
                    recordingPlayer = null;
                    loadingIndex = -1;
                    playerUrl = "";
                    notifyDataSetChanged();
                    updater.onComplete();
                    updater.onResume();
                }
            });

            recordingPlayer.prepareAsync();

        } catch (Exception ex) {

            Crittercism.logHandledException(ex);
            Log.e(InterviewRecordingsAdapter.class.getName(), "Failed to play recording : " + ex.getMessage());

            // Clears the loading marker; the row keeps its spinner until the list next rebinds it.
            loadingIndex = -1;
        }
    }

    /**
     * Shows the spinner in place of play; the idle reset in buildRecordingSectionView undoes it on
     * the next bind.
     */
    private void setAsLoading(RecordingItemHolder holder, int position) {

        holder.btnPlay.setVisibility(View.GONE);
        holder.pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Text row payload; isSelectable decides isEnabled for the row.
     */
    public class TextItem {

        public String _text;
        public boolean isSelectable = false;

        public TextItem(String text) {
            _text = text;
        }

        public TextItem(String text, boolean selectable) {

            _text = text;
            isSelectable = selectable;
        }
    }

    private static class TextItemHolder {
        public TextView _tvText;
    }


    public class RecordingItem {

        public String _url;

        public RecordingItem(String url) {
            _url = url;
        }
    }

    /**
     * Only the first constructor argument is stored.
     */
    private class HeaderItem {

        public String leftText;

        public HeaderItem(String left, String right) {

            leftText = left;
        }
    }

    /**
     * Pairs a payload with its TYPES value; getView casts item according to type, so the two must
     * match.
     */
    public class SideMenuItem {

        public Object item;
        public TYPES type;

        public SideMenuItem(Object _item, TYPES _type) {
            item = _item;
            type = _type;
        }
    }

    /**
     * Ordinals serve as view type IDs, so the constant order defines them.
     */
    public enum TYPES {

        HEADER, ITEM_TEXT, ITEM_RECORDING
    }
}
