/*
 * Models one entry in an account's activity history, such as a call, SMS, voicemail, purchase or
 * email, with its direction, numbers, text, media URL, length, duration and timestamp. The read
 * state is derived rather than stored as is: getIsRead treats every outgoing entry as read, and
 * isUnread and setUnread are inverse views of the same flag. Status can be set from a boolean or
 * an int, and the timestamp is turned into text through TimeAgo.
 */
package com.alleren.base.models.server;

import com.alleren.base.helpers.TimeAgo;

public class History {
	
	public final static int READ = 0;
	public final static int UNREAD = 1;
	
	public enum Type { 
		Call,		
		Sms,
		VoiceMail,
		Purchase,
		Email,
	}
	
	public enum Direction {
		None, 
		Incoming,
		Outgoing
	}
	
	public final static String TWILIO_STATUS_CLIENT_FAIL = "client_failed";
	public final static String TWILIO_STATUS_CLIENT_SENDING = "client_sending";
	
	/**
	 * setStatus(int) maps STATUS_ACTIVE (1) to true and every other value to false.
	 */
	public final static int STATUS_INACTIVE = 0;
	public final static int STATUS_ACTIVE = 1;
	
	public String getAccId(){
		return _acc;
	}
	public void setAcc(String acc){
		this._acc = acc;
	}
	
	public String getId(){
		return _id;
	}
	public void setId(String id){
		this._id = id;
	}
	
	private String _id;
	private String _twilioStatus;	
	
	public String getTwilioStatus(){
		return _twilioStatus;
	}
	public void setTwilioStatus(String status){
		this._twilioStatus = status;
	}
	
	
	private boolean _isRead;
	private String _acc;
	private boolean _forwarded; 
	
	/**
	 * This goes through getIsRead, so an outgoing entry is never unread even when its stored flag
	 * says it is.
	 */
	public boolean isUnread(){
		return !getIsRead();
	}
	public void setUnread(boolean unread){
		this._isRead = !unread;
	}
	
	public boolean isForwarded(){
		return _forwarded;
	}
	public void setForwarded(boolean forwarded){
		this._forwarded = forwarded;
	}
	
	
	public boolean getIsRead() {
		// Outgoing entries always count as read
		if (getDirection() == Direction.Outgoing) return true;
		// This line is also reached when no direction is set, since null does not equal Outgoing.
		return _isRead;
	}
	public void setIsRead(boolean isRead) {
		this._isRead = isRead;
	}
	
	private boolean _status;
	public boolean getStatus(){
		return _status;
	}
	public void setStatus(boolean status)
	{ 
		this._status = status;
	}
	/**
	 * Only exactly 1 gives true; 0, 2 and -1 all store false.
	 */
	public void setStatus(int status){
		this._status = status == 1;
	}
	
	private String _number;
	
	public String getNumber(){
		return _number;
	}
	
	public void setNumber(String number)
	{ 
		this._number = number;
	}
	
	private String _otherNumber;
	public String getOtherNumber(){
		return _otherNumber;
	}
	
	/**
	 * Returns the same placeholder text for every entry; the other number is not consulted.
	 */
	public String getOtherName() {
		return "[ NAME MISSING ]";
	}

	public void setOtherNumber(String otherNumber)
	{ 
		this._otherNumber = otherNumber;
	}


	private Type _type;
	 
	public Type getType(){
		return _type;
	}
	public void setType(Type type){
		this._type = type;
	}
	
	private Direction _direction;
	
	public void setDirection(Direction direction){
		this._direction = direction;
	}
	public Direction getDirection(){
		return _direction;
	}
	
	private String _text;
	
	public String getText(){
		return _text;
	}
	public void setText(String text){
		this._text = text;
	}
	
	private int _length;
	
	public int getLength(){
		return _length;
	}
	public void setLength(int length){
		this._length = length;
	}
	
	private String _url;
	
	public String getUrl(){
		return _url;
	}
	public void setUrl(String url){
		this._url = url;
	}
	
	private int _duration;
	
	public int getDuration(){
		return _duration;
	}
	public void setDuration(int duration){
		this._duration = duration;
	}
	
	private long _timestamp;
	
	public long getTimestamp(){
		return _timestamp;
	}
	
	/**
	 * Passes the stored timestamp to a new TimeAgo on each call and returns the text it produces.
	 */
	public String getTimestampAsString(){
		TimeAgo timeAgo = new TimeAgo();
		return timeAgo.timeAgo(_timestamp);
	}
	
	public void setTimestamp(long timestamp){
		this._timestamp = timestamp;
	}

}
