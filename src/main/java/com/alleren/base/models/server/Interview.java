/*
 * Models a scheduled interview as received from the server, with its timing, pricing, booking
 * state, images, recordings, fundraiser prompts and an optional custom ringtone URL; it serializes
 * together with its Recording entries. isLive combines the start date with the ended and paused
 * flags. The ringtone flow starts in downloadCustomRingtone, which checks the URL and any existing
 * file at getRingtonePath. It then starts the inner DownloadFile task through AllerenApp, and that
 * task reads the same Interview's fields when it runs and writes the MP3 into the app's private
 * ringtones directory.
 */
package com.alleren.base.models.server;

import android.os.AsyncTask;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Interview implements Serializable {

	/**
	 * Kept constant so previously serialized interviews still deserialize; changing it makes them
	 * throw InvalidClassException.
	 */
	private static final long serialVersionUID = -5682243191862917118L;

	private String _id;
	private String _acc;
	private String _interview;
	private String _listImage;
	private boolean _booked;
	private long _bookedAt;
	
	private long _date;
	private String _partner;
	private String _detailImage;
	private String _photoImage;
	private float _duration;
	private float _price;
	private List<Recording> _recordings;
	private int _referals;
	private boolean _status;
	private int _tickets;
	private int _slots;
	private String _title;
	private String _listTitle;
	private String _twilioCallerId;

	private String _fundraiserAlert;
	private String _fundraiserTOS;
	private String _fundraiserPositiveButton;
	private String _fundraiserNegativeButton;
	private boolean _isFundraiser;

	private boolean _isEnded;
	private boolean _isWinner;
	private boolean _isPaused;

	private String _description;

	/**
	 * Source URL for the custom ringtone; when it is null, downloadCustomRingtone does nothing.
	 */
	private String _ringMusic;

	public String getId() {
		return _id;
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public String getAcc() {
		return _acc;
	}

	public void setAcc(String _acc) {
		this._acc = _acc;
	}

	public String getInterview() {
		return _interview;
	}

	public void setInterview(String _interview) {
		this._interview = _interview;
	}

	public String getListImage() {
		return _listImage;
	}

	public void setListImage(String _listImage) {
		this._listImage = _listImage;
	}

	private String _recordingShareText;
	public String getRecordingShareText() {
		// Never returns null: a missing share text becomes the empty string, so callers can append
		// it without a check.
		if (_recordingShareText == null) return "";
		return _recordingShareText;
	}

	public void setRecordingShareText(String recordingShareText) {
		this._recordingShareText = recordingShareText;
	}
	
	public String getFundraiserPositiveButton () {
		// Falls back to "Yes" here, and to "No" for the negative button, when the server sent no
		// label.
		if (_fundraiserPositiveButton == null) return "Yes";
		return _fundraiserPositiveButton;
	} 
	
	public void setFundraiserPositiveButton (String text) {
		_fundraiserPositiveButton = text;
	} 

	public String getFundraiserNegativeButton () {
		if (_fundraiserNegativeButton == null) return "No";
		return _fundraiserNegativeButton;
	} 
	
	public void setFundraiserNegativeButton (String text) {
		_fundraiserNegativeButton = text;
	}
	
	public String getFundraiserAlert() {
		return _fundraiserAlert;
	}

	public void setFundraiserAlert(String _fundraiserAlert) {
		this._fundraiserAlert = _fundraiserAlert;
	}

	public String getFundraiserTOS() {
		return _fundraiserTOS;
	}
	
	public boolean isWinner() {
		return _isWinner;
	}
	
	public void setIsWinner(boolean isWinner) {
		this._isWinner = isWinner;
	}
	
	public void setFundraiserTOS(String _fundraiserTOS) {
		this._fundraiserTOS = _fundraiserTOS;
	}

	public boolean isFundraiser() {
		return _isFundraiser;
	}

	public void setIsFundraiser(boolean isFundraiser) {
		this._isFundraiser = isFundraiser;
	}

	public boolean isEnded() {
		return _isEnded;
	}

	public void setIsEnded(boolean isEnded) {
		this._isEnded = isEnded;
	}

	public boolean isPaused() {
		return _isPaused;
	}

	public void setIsPaused(boolean isPaused) {
		this._isPaused = isPaused;
	}

	public boolean isBooked() {
		return _booked;
	}

	public void setBooked(boolean _booked) {
		this._booked = _booked;
	}

	public long getBookedAt() {
		return _bookedAt;
	}

	public void setBookedAt(long _bookedAt) {
		this._bookedAt = _bookedAt;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String _description) {
		this._description = _description;
	}

	public String getDetailImage() {
		return _detailImage;
	}

	public void setDetailImage(String _detailImage) {
		this._detailImage = _detailImage;
	}

	public float getDuration() {
		return _duration;
	}

	public void setDuration(float _duration) {
		this._duration = _duration;
	}

	public long getDate() {
		return _date;
	}

	public void setDate(long date) {
		this._date = date;
	}

	public String getPartner() {
		return _partner;
	}

	public void setPartner(String _partner) {
		this._partner = _partner;
	}

	public String getPhotoImage() {
		return _photoImage;
	}

	public void setPhotoImage(String photoImage) {
		this._photoImage = photoImage;
	}

	public float getPrice() {
		return _price;
	}

	public void setPrice(float _price) {
		this._price = _price;
	}

	public List<Recording> getRecordings() {
		return _recordings;
	}

	public void setRecordings(List<Recording> _recordings) {
		this._recordings = _recordings;
	}

	public int getReferals() {
		return _referals;
	}

	public void setReferals(int _referals) {
		this._referals = _referals;
	}

	public boolean getStatus() {
		return _status;
	}

	public void setStatus(boolean _status) {
		this._status = _status;
	}

	public int getTickets() {
		return _tickets;
	}

	public void setTickets(int _tickets) {
		this._tickets = _tickets;
	}

	public int getSlots() {
		return _slots;
	}

	public void setSlots(int _slots) {
		this._slots = _slots;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String _title) {
		this._title = _title;
	}

	public String getListTitle() {
		return _listTitle;
	}

	public void setListTitle(String _listTitle) {
		this._listTitle = _listTitle;
	}

	public String getTwilioCallerId() {
		return _twilioCallerId;
	}

	public void setTwilioCallerId(String _twilioCallerId) {
		this._twilioCallerId = _twilioCallerId;
	}

	public String getRingMusic() {
		return _ringMusic;
	}

	public void setRingMusic(String _ringMusic) {
		this._ringMusic = _ringMusic;
	}

	/**
	 * Compares _date with the clock in milliseconds since the epoch, using a strict test. A date
	 * of now minus 1000 with neither flag set gives true, and a date equal to or after now gives
	 * false. An ended or paused interview is never live, whatever its date.
	 */
	public boolean isLive() {
		return (getDate() < System.currentTimeMillis() && !isEnded() && !isPaused());
	}

	/**
	 * Static, so a recording serializes on its own without pulling in the enclosing Interview.
	 */
	public static class Recording implements Serializable {

		private static final long serialVersionUID = -5240313298285398457L;
		
		private String _url;
		
		/**
		 * Starts with an empty URL rather than null.
		 */
		public Recording(){
			_url = "";
		}
		
		public Recording(String url){
			_url = url;
		}
		
		public String getUrl(){
			return _url;
		}
		
		public void setUrl(String url){
			_url = url;
		}
	}

	/**
	 * Creates the ringtones folder under the app's files directory as a side effect, then names
	 * the file after the interview id, so an id of abc gives .../ringtones/abc.mp3.
	 */
	public String getRingtonePath() {
		File ringtoneIdx = new File(AllerenApp.getContext().getFilesDir().getAbsolutePath() + "/ringtones");
		if (!ringtoneIdx.exists()) ringtoneIdx.mkdirs();
		
		return ringtoneIdx.getAbsolutePath() + "/"+_id+".mp3";
	}
	
	/**
	 * Returns as soon as the task is handed off; the file appears later, when the background
	 * download finishes.
	 */
	public void downloadCustomRingtone(boolean overwrite) {
		if (_ringMusic == null) {
			return;
		}
		
		File file = new File(getRingtonePath());
		// With overwrite false an existing file is kept, which is why a failed download deletes
		// its partial file.
		if (file.exists() && !overwrite) {
			Log.d(Interview.class.getName(), "Ringtone Already exists");
			return;
		}
		
		/* Start downloading of Custom Ringtone */
		DownloadFile downloadTask = new DownloadFile();
		// The empty argument array is enough because doInBackground ignores its parameters and
		// reads _ringMusic from the enclosing Interview.
		AllerenApp.startTask(downloadTask, new String[]{});
	}
	
	/**
	 * An inner class, not a static one, so it reads _ringMusic and _id from its Interview when it
	 * runs; changing them before the task runs changes what is fetched and where it is saved.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {
		
		@Override
		protected String doInBackground(String... url) {
			try {
				URL _url = new URL(_ringMusic);
				
				URLConnection conexion = _url.openConnection();
				conexion.connect();
			   
				// Used only to turn the bytes read so far into a percentage.
				int lenghtOfFile = conexion.getContentLength();
			 
				// Opens the body with a new connection from openStream; the connection above
				// served only to read the length.
				InputStream input = new BufferedInputStream(_url.openStream());
				OutputStream output = new FileOutputStream(getRingtonePath());
			 
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				
				Log.d(Interview.class.getName(), "downloading ringtone.............");
				while ((count = input.read(data)) != -1) {
					total += count;
					// Progress is the running total divided by the reported length, times 100; for
					// example, 512 of 2048 bytes publishes 25.
					publishProgress((int) ((float) total / lenghtOfFile * 100.0F));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				
			} catch(Exception e){
				Crittercism.logHandledException(e);
				new File(getRingtonePath()).delete();
				Log.d(Interview.class.getName(), "Error downloading Ringtone");
			}
			// The task produces no result; only the file on disk matters.
			return null;
		}
	}
	
}
