/*
 * Shows each recording as a header row followed by a player row, and plays one recording at a time
 * through a single shared MediaPlayer. Tapping play marks the row as loading, then after a short
 * delay a new player is created and prepared asynchronously. Once it is prepared, playerIndex
 * points at that row and a background VoicemailUpdater thread pushes the playback position into a
 * seek bar every half second. Each getView call redraws rows from playerIndex and loadingIndex,
 * and hands the updater to whichever recycled seek bar now shows the playing row. onScreenExit
 * releases the player and ends the updater thread.
 */
package com.alleren.base.adapters;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.widget.SeekBar;

public class InterviewRecordingsAdapter extends BaseAdapter {
	
	private Context _ctx;
	private List<Interview.Recording> _recordings;
	private final LayoutInflater _inflater;
	/**
	 * playerIndex and loadingIndex hold list positions, not recording indexes, and are -1 when no
	 * row is playing or loading.
	 */
	private int playerIndex = -1;
	private int loadingIndex = -1;
	/**
	 * One player is shared by all rows; it is replaced on each new load and set to null after
	 * completion or onScreenExit.
	 */
	private MediaPlayer recordingPlayer;
	private VoicemailUpdater updater;
	
	/**
	 * Holds two entries per recording, so the player row for recording r sits at position 2r+1.
	 */
	private List<SideMenuItem> _items = new ArrayList<SideMenuItem>();

	public InterviewRecordingsAdapter(Context ctx, List<Interview.Recording> recordings) {
		_ctx = ctx;
		_recordings = recordings;
		_inflater = (LayoutInflater)_ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for(int i = 0; i < _recordings.size(); i++){
			// Header numbering starts at zero, so the first recording's header reads "Recording
			// #0".
			_items.add(new SideMenuItem(new HeaderItem("Recording #" + i, ""), TYPES.HEADER));
			_items.add(new SideMenuItem(new RecordingItem(_recordings.get(i).getUrl()), TYPES.RECORDING_ITEM));
		}
	}
	
	public void onScreenExit(){
		if(recordingPlayer != null){
			if(recordingPlayer.isPlaying()){
				recordingPlayer.stop();
			}
			recordingPlayer.release();
			recordingPlayer = null;
		}
		
		if(updater != null){
			updater.onComplete();
		}
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public enum TYPES {
		HEADER,
		RECORDING_ITEM
	}
	
    @Override
	public int getItemViewType(int position) {
		SideMenuItem item = _items.get(position);
	    // The ordinal is used as the view type, so it stays below getViewTypeCount as long as both
	    // come from TYPES.
	    return item.type.ordinal();
	}
	
	@Override
	public int getViewTypeCount() {
	    return TYPES.values().length;
	}
	
	public class SideMenuItem {
		public Object item;
		public TYPES type;
		
		public SideMenuItem(Object _item, TYPES _type){
			item = _item;
			type = _type;
		}
	}
	
	public class RecordingItem {
		public String _url;
		
		public RecordingItem(String url){
			_url = url;
		}
	}
	
	private class HeaderItem {
		public String leftText;
		
		/**
		 * Only the left text is stored; r is ignored.
		 */
		public HeaderItem(String l, String r){
			leftText = l;
		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SideMenuItem item = _items.get(position);
		
		switch(item.type){
			case HEADER:
				view = buildHeaderView(item, position, view, parent);
				break;
			case RECORDING_ITEM:
				view = buildRecordingSectionView(item, position, view, parent);
				break;
		}
		
		return view;
	}
	
	private View buildRecordingSectionView(SideMenuItem item, final int position, View view, ViewGroup parent) {
		final RecordingItemHolder holder;

		if (view == null) {
			view = _inflater.inflate(R.layout.listview_interview_recording_item, parent, false);

			holder = new RecordingItemHolder();
			holder.btnPlay = (Button)view.findViewById(R.id.recording_vmPlayButton);
			holder.btnPause = (Button)view.findViewById(R.id.recording_vmPauseButton);
			holder.pbLoading = (ProgressBar)view.findViewById(R.id.recording_vmProgressBar);
			holder.seekbar = (SeekBar)view.findViewById(R.id.recording_vmSeekbar);
			// The listener is attached once per inflated view and always acts on the current
			// shared player, whichever row it belongs to.
			holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				private boolean playingWhenTouchdown = false;
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(fromUser){
						try{
							// Exceptions are swallowed here, including the NullPointerException
							// raised when no player exists.
							recordingPlayer.seekTo(progress);
						}catch(Exception e){ }
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					try{ 
						// Remembers whether audio was running, so that releasing the thumb resumes
						// playback only in that case.
						playingWhenTouchdown = recordingPlayer.isPlaying();
						recordingPlayer.pause(); 
					}catch(Exception e){}
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					try { if(playingWhenTouchdown){ recordingPlayer.start(); } }catch(Exception e){}
				}
				
			});
			
			view.setTag(holder);
		} else {
			holder = (RecordingItemHolder) view.getTag();
		}

		final RecordingItemHolder capturedHolder = holder;
		
		// Every row is first reset to idle, because a recycled view may still show the state of
		// another row.
		holder.seekbar.setEnabled(false);
		holder.pbLoading.setVisibility(View.GONE);
		holder.btnPlay.setVisibility(View.VISIBLE);
		holder.btnPause.setVisibility(View.GONE);
		holder.seekbar.setProgress(0);
		
		// For the playing row the seek bar range is the player's duration in milliseconds, and the
		// updater is pointed at this holder's seek bar.
		if(playerIndex == position && recordingPlayer != null){
			holder.seekbar.setEnabled(true);
			holder.btnPlay.setVisibility(View.GONE);
			holder.btnPause.setVisibility(View.VISIBLE);
			holder.seekbar.setMax(recordingPlayer.getDuration());
			holder.seekbar.setProgress(recordingPlayer.getCurrentPosition());
			
			if(updater != null){
				synchronized (updater) {
					updater.seekBar = holder.seekbar;
					updater.onResume();
				}
			}
			
			if(!recordingPlayer.isPlaying()){
				holder.btnPlay.setVisibility(View.VISIBLE);
				holder.btnPause.setVisibility(View.GONE);
			}
			
		} else {
			// A recycled view whose seek bar the updater still drives now shows another row, so
			// the updater is paused to stop writing into it.
			if(updater != null){
				synchronized (updater) {
					if(updater.seekBar == holder.seekbar){
						updater.onPause();
						holder.seekbar.setProgress(0);
						holder.seekbar.setEnabled(false);
					}
				}
			}
		}
		
		if(loadingIndex == position){
			setAsLoading(holder, position);
		}
		
		holder.btnPlay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				//Check if this is paused
				if(playerIndex == position && recordingPlayer.getCurrentPosition() < recordingPlayer.getDuration()){
					recordingPlayer.start();
					updater.onResume();
					capturedHolder.btnPlay.setVisibility(View.GONE);
					capturedHolder.btnPause.setVisibility(View.VISIBLE);
				} else { 
					//Set as loading and begin buffer/load sequence
					playerIndex = -1;
					loadingIndex = position;
					setAsLoading(capturedHolder, position);
					notifyDataSetChanged();
					
					// The 200 ms delay lets the loading state draw before startPlayer does its
					// setup work.
					new Handler().postDelayed(new Runnable(){
						public void run(){ startPlayer(capturedHolder, position); }
					}, 200);
				}
			}
			
		});
		
		holder.btnPause.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				//Only pause if this item is the one being played
				if(playerIndex == position && recordingPlayer.getCurrentPosition() < recordingPlayer.getDuration()){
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
	 * Releases any earlier player, then prepares a new one asynchronously; the outcome arrives
	 * through the prepared and completion listeners.
	 */
	private void startPlayer(final RecordingItemHolder holder, final int position) {
		try{
			if(recordingPlayer != null){
				if(recordingPlayer.isPlaying()){
					recordingPlayer.stop();
				}
				
				recordingPlayer.release();
				recordingPlayer = null;
			}
			
			recordingPlayer = new MediaPlayer();
			// Converts the list position back to a recording index, e.g. position 3 gives (3-1)/2
			// = 1, the second recording.
			String url = _recordings.get((position-1) / 2).getUrl();
			recordingPlayer.setDataSource(_ctx, Uri.parse(url));
			
			recordingPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

				@Override
				public void onPrepared(MediaPlayer mp) {
					// A player that finishes preparing after a newer one has replaced it is
					// released and ignored.
					if(mp != recordingPlayer){
						mp.release();
						return;
					}
					loadingIndex = -1;
					playerIndex = position;
					mp.start();
					notifyDataSetChanged();
					// A new updater is made per prepared player; an earlier updater is stopped
					// first.
					if(updater != null){
						updater.onComplete();
					}
					// The updater starts on the holder captured at tap time; later getView calls
					// move it to other seek bars as rows are recycled.
					updater = new VoicemailUpdater(holder.seekbar);
					new Thread(updater).start();
				}
				
			});
			
			recordingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The finished player is released, and indexes are cleared so
					// every row redraws as idle.
					mp.release();
					recordingPlayer = null;
					loadingIndex = -1;
					playerIndex = -1;
					
					if(updater != null){
						updater.onComplete();
					}
					notifyDataSetChanged();
				}
				
			});
			
			recordingPlayer.prepareAsync();
		
		}catch(Exception ex){
			Crittercism.logHandledException(ex);
			Log.e(InterviewRecordingsAdapter.class.getName(), "Failed to play recording : " + ex.getMessage());
			// Clearing loadingIndex stops later getView calls from showing this row as loading.
			loadingIndex = -1;
		}
	}

	private void setAsLoading(RecordingItemHolder holder, int position) {
		// Only the play button and spinner change; the pause button and seek bar keep whatever
		// state they already have.
		holder.btnPlay.setVisibility(View.GONE);
		holder.pbLoading.setVisibility(View.VISIBLE);
	}

	private View buildHeaderView(
			SideMenuItem item, int position, View view, ViewGroup parent) 
	{
		final HeaderHolder holder;

		if (view == null) {
			view = _inflater.inflate(R.layout.listview_interview_details_header, parent, false);

			holder = new HeaderHolder();
			holder._tvLeft = (TextView)view.findViewById(R.id.listviewDetails_header);
			view.setTag(holder);
		} else {
			holder = (HeaderHolder) view.getTag();
		}

		// Only a HeaderItem payload sets the header text.
		if(item.item.getClass() == HeaderItem.class){
			HeaderItem hi = ((HeaderItem)item.item);
			holder._tvLeft.setText(hi.leftText);
		} 

		return view;
	}

	private static class HeaderHolder 
	{
		public TextView _tvLeft;
	}
	
	private static class RecordingItemHolder
	{
		public Button btnPlay;
		public Button btnPause;
		public ProgressBar pbLoading;
		public SeekBar seekbar;
	}
	
	/**
	 * Polls the shared player every 500 ms and posts its position to the seek bar on the UI
	 * thread. onPause blocks the loop at its next check, onResume wakes it, and onComplete ends
	 * it. Any exception also ends the loop, including the one thrown once recordingPlayer becomes
	 * null.
	 */
	private class VoicemailUpdater implements Runnable {
		
		private SeekBar seekBar;
		private Object mPauseLock;
		private boolean mPaused;
		/**
		 * Volatile because the loop condition reads it without the lock, while the UI thread sets
		 * it.
		 */
		private volatile boolean mFinished;
		
		public VoicemailUpdater(SeekBar _seekbar) {
			seekBar = _seekbar;
			mPauseLock = new Object();
			mPaused = false;
			mFinished = false;
		}
		
		public void onPause() {
			synchronized(mPauseLock){
				mPaused = true;
			}
		} 
		
		public void onResume() {
			synchronized(mPauseLock) {
				mPaused = false;
				mPauseLock.notifyAll();
			}
		}
		
		/**
		 * Sets the flag under the lock and wakes a paused updater so it can end.
		 */
		public void onComplete() {
			synchronized(mPauseLock){
				mFinished = true;
				mPauseLock.notifyAll();
			}
		}
		
		@Override
		public void run() {
			while (!mFinished) {
				Log.d(DataProvider.TAG, "RUNNING SEEKBAR UPDATE");
				try{
					// Every check reads the shared field, so the updater follows whichever player
					// is current, not the one that existed when it started.
					if(recordingPlayer.isPlaying()){
						if(recordingPlayer.getCurrentPosition() <= recordingPlayer.getDuration()){
							((Activity)_ctx).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										seekBar.setEnabled(true);
										seekBar.setProgress(recordingPlayer.getCurrentPosition());
									} catch (Exception e) {
										Log.d(DataProvider.TAG, "CRASH WHEN GETTING POSITION");
										// A failure while updating on the UI thread also stops the
										// polling loop.
										mFinished = true;
									}
								}
							});
						} else {
							mFinished = true;
						}
					} else {
						// A player that has stopped at or past its duration ends the loop, while a
						// player paused midway keeps it polling.
						if(recordingPlayer.getCurrentPosition() >= recordingPlayer.getDuration()){
							mFinished = true;
						}
					}
				} catch (Exception e) {
					mFinished = true;
				}
				
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// The pause flag is checked only after the sleep, so one more update can be posted
				// after onPause.
				synchronized (mPauseLock) {
					while (mPaused && !mFinished) {
						try {
							mPauseLock.wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
			Log.d(DataProvider.TAG, "FINISHED SEEKBAR UPDATE");
		}
	}
}
