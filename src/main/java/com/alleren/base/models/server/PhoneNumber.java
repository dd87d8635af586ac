/*
 * Holds one phone line's settings, pricing, balance and expiry data, along with a greenDAO
 * converter that stores its Type as a string. The derived checks compare stored epoch-millisecond
 * timestamps with System.currentTimeMillis(), so their answers change as time passes. They also
 * build on each other: isRestorableWithNoFee requires isRestorable, which requires isExpired.
 * markRead first updates the local events database and then sends the same event IDs to the server
 * in one asynchronous PUT. Several getters (type, tones, shownRestoreNotification) fill in a
 * default on first read and write it back into the field, so later reads return the stored
 * default.
 */
package com.alleren.base.models.server;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.models.client.AllerenBaseContact;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PhoneNumber implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable; changing it makes previously serialized
	 * objects fail to deserialize.
	 */
	private static final long serialVersionUID = 4327925117182303040L;
	private static final String TAG = PhoneNumber.class.getName();

	/**
	 * Integer forms of the active and inactive states; the status field itself is a boolean.
	 */
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_INACTIVE = 0;

	/**
	 * Expiry sentinel in epoch milliseconds; the shown checks have no special case for it and
	 * compare it with the clock like any other expiresAt.
	 */
	public static final long NO_EXPIRY_TIMESTAMP = 4102444800000L;

	/**
	 * The constant names are what PhoneTypeConverter stores and what setType(String) parses, so
	 * renaming a constant changes both the persisted and the accepted values. Deprecated constants
	 * can still be read and written.
	 */
	public enum Type {
		@Deprecated
		phone,
		twilio, pin,
		@Deprecated
		hiddenPin,
		@Deprecated
		virtual
	}

	/**
	 * Maps a null or unrecognised stored value to twilio instead of failing. The match is exact
	 * and case-sensitive: stored "pin" becomes Type.pin, but "Pin" falls back to twilio.
	 */
	public static class PhoneTypeConverter implements PropertyConverter<Type, String> {
		@Override
		public Type convertToEntityProperty(String databaseValue) {
			if (databaseValue == null) {
				return Type.twilio;
			} else {
				for (Type type : Type.values()) {
					if (type.toString().equals(databaseValue)) {
						return type;
					}
				}
				return Type.twilio;
			}
		}

		@Override
		public String convertToDatabaseValue(Type entityProperty) {
			// A null property is persisted as the twilio name, so a missing type reads back as
			// twilio rather than null.
			if (entityProperty == null) {
				return Type.twilio.toString();
			} else {
				for (Type type : Type.values()) {
					if (type == entityProperty) {
						return type.toString();
					}
				}
				return Type.twilio.toString();
			}
		}
	}

	private String id;
	private String acc;
	private Type type;
	private String name;
	private String number;
	private String country;
	private String voicemail;
	private String forwardTo;
	private boolean rings;
	private boolean vibrates;
	private boolean notifications;
	private boolean sendToVoicemail;
	private boolean isVisible;
	private boolean blockIncomingCalls;
	private boolean forwardCallerId;
	private String textTone;
	private boolean textVibrate;
	private String ringTone;
	private boolean ringVibrate;
	private boolean onDemand;
	private boolean isSubscription;
	private String bridgeTo;
	private boolean dropboxEnabled;
	private long dropboxLastSyncAt;
	private String dropboxSyncStatus;
	private boolean slackEnabled;
	private String slackSyncStatus;
	private boolean hasText;
	private boolean hasVoice;
	private boolean hasMMS;
	/**
	 * Epoch milliseconds. isActive treats 0 as no expiry, while isExpired and isSoonExpired
	 * compare the raw value with now.
	 */
	private long expiresAt;
	private double balance;
	private double priceVoice;
	private double priceText;
	private long timestamp;
	private boolean status;
	private boolean isActive;
	private boolean twilioStatus;
	private boolean isPreferred;
	private String address;
	private String addressStatus;
	private String addressRequirement;
	private String addressRequirementDescription;
	private String addressDocumentsDescription;
	private boolean addressDocumentsRequired;
	private long releasesAt;
	/**
	 * Boxed so the stored value can be null; getShownRestoreNotification turns null into false and
	 * keeps it.
	 */
	private Boolean shownRestoreNotification;
	private String countryCode;


	private long restoreFeeActiveAt;
	private double restoreFee;
	private boolean shownRestoreFeeNotification;

	/**
	 * All parameters are positional and many neighbours share a type (runs of booleans, strings,
	 * longs and doubles). A caller that swaps two of them still compiles, so argument order must
	 * match this list exactly.
	 */
	public PhoneNumber(
			String id, String acc, Type type, String name, String number,
			String country, String voicemail, String forwardTo, boolean rings,
			boolean vibrates, boolean notifications,
			boolean sendToVoicemail, boolean isVisible, boolean blockIncomingCalls,
			boolean forwardCallerId, String textTone, boolean textVibrate,
			String ringTone, boolean ringVibrate,
			boolean onDemand, boolean isSubscription, String bridgeTo, boolean dropboxEnabled,
			long dropboxLastSyncAt, String dropboxSyncStatus, boolean slackEnabled,
			String slackSyncStatus, boolean hasText,
			boolean hasVoice, boolean hasMMS,
			long expiresAt,
			double balance, double priceVoice, double priceText,
			long timestamp, boolean status, boolean isActive, boolean twilioStatus, boolean isPreferred,
			String address, String addressStatus, String addressRequirement, String addressRequirementDescription, String addressDocumentsDescription, boolean addressDocumentsRequired,
			long releasesAt,
			Boolean shownRestoreNotification,
			String countryCode,
			long restoreFeeActiveAt, double restoreFee, boolean shownRestoreFeeNotification) {

		super();
		this.id = id;
		this.acc = acc;
		this.type = type;
		this.name = name;
		this.number = number;
		this.country = country;
		this.voicemail = voicemail;
		this.forwardTo = forwardTo;
		this.rings = rings;
		this.vibrates = vibrates;
		this.notifications = notifications;
		this.sendToVoicemail = sendToVoicemail;
		this.isVisible = isVisible;
		this.blockIncomingCalls = blockIncomingCalls;
		this.forwardCallerId = forwardCallerId;
		this.textTone = textTone;
		this.textVibrate = textVibrate;
		this.ringTone = ringTone;
		this.ringVibrate = ringVibrate;
		this.onDemand = onDemand;
		this.isSubscription = isSubscription;
		this.bridgeTo = bridgeTo;
		this.dropboxEnabled = dropboxEnabled;
		this.dropboxLastSyncAt = dropboxLastSyncAt;
		this.dropboxSyncStatus = dropboxSyncStatus;
		this.slackEnabled = slackEnabled;
		this.slackSyncStatus = slackSyncStatus;
		this.hasText = hasText;
		this.hasVoice = hasVoice;
		this.hasMMS = hasMMS;
		this.expiresAt = expiresAt;
		this.balance = balance;
		this.priceVoice = priceVoice;
		this.priceText = priceText;
		this.timestamp = timestamp;
		this.status = status;
		this.isActive = isActive;
		this.twilioStatus = twilioStatus;
		this.isPreferred = isPreferred;
		this.address = address;
		this.addressStatus = addressStatus;
		this.addressRequirement = addressRequirement;
		this.addressRequirementDescription = addressRequirementDescription;
		this.addressDocumentsDescription = addressDocumentsDescription;
		this.addressDocumentsRequired = addressDocumentsRequired;
		this.releasesAt = releasesAt;
		this.shownRestoreNotification = shownRestoreNotification;
		this.countryCode = countryCode;
		this.restoreFeeActiveAt = restoreFeeActiveAt;
		this.restoreFee = restoreFee;
		this.shownRestoreFeeNotification = shownRestoreFeeNotification;
	}

	/**
	 * Leaves every field at its Java default: null strings and type, false flags, and zero
	 * timestamps, balance and prices.
	 */
	public PhoneNumber() {
	}

	public long unreadVoicemails() {
		// Counts only voicemail events stored locally whose number matches this line's number
		// string.
		return EventsDBTransaction.countUnreadForNumberByType(this.getNumber(), Event.Type.VoiceMail);
	}

	/**
	 * Looks up the events of this type still unread, marks them read in the local database, then
	 * sends their IDs to the server in a single PUT. Nothing is sent when that list is empty.
	 */
	public void markRead(Event.Type eventType) {
		// This must run before the local markRead below; after that call the same query would find
		// nothing, and no IDs would be sent.
		List<Event> unReadList = EventsDBTransaction.findUnRead(this.getNumber(), eventType);

		EventsDBTransaction.markRead(getNumber(), eventType);

		JSONObject postData = new JSONObject();
		try {
			List<String> toBeMarkedAsRead = new LinkedList<String>();
			for (Event event : unReadList) {
				toBeMarkedAsRead.add(event.getId());
			}

			// Returns without contacting the server when nothing was unread. The local markRead
			// above has already run either way.
			if (toBeMarkedAsRead.isEmpty()) {
				return;
			}

			// The request body has the form {"itemIds": [id1, id2, ...]}.
			postData.put("itemIds", toBeMarkedAsRead);

			// The URL is built from the streams API base and the current account id, not from this
			// number. Both handlers only log, so a failed PUT leaves the local rows marked read
			// while the server copy stays unread.
			AsyncRestHelper request = new AsyncRestHelper(AllerenApp.getContext())
					.from(AllerenApp.getStreamsApi() + "/v1/users/" + AllerenApp.instance.getAccountId() + "/items/markread")
					.withMethod(HTTPHelper.Method.PUT).withCredentials().withObject(postData).onSuccess(new HTTPHelper.SuccessHandler() {
						@Override
						public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                            Log.d(TAG, "Marked Events as Read on Server");
						}
					}).onError(new HTTPHelper.ErrorHandler() {
						@Override
						public void onError(HTTPHelper.HTTPResponse httpResponse) {
                            Log.d(TAG, "Marked Events as Read on Server -- FAILED");
						}
					});
			AllerenApp.startTask(1, request);
		} catch (JSONException e) {
			LoggingHelper.logException(e);
		}
	}

	public boolean isVoice() {
		// Reports the status flag alone, without looking at expiry or the voice capability.
		return getStatus();
	}

	public boolean isActive() {
		// True only when status is set and expiresAt is either 0 or still in the future. For
		// example, status true with expiresAt 0 gives true, and status true with expiresAt one
		// second ago gives false.
		return getStatus() && (getExpiresAt() == 0 || getExpiresAt() > System.currentTimeMillis());
	}

	public boolean isSubscription() {
		return isSubscription;
	}

	public boolean isUnlimited() {
		// && binds tighter than ||, so this reads as subscription OR (both prices zero AND not on
		// demand). A prepaid line with voice and text both priced at 0 counts as unlimited.
		return isSubscription() || getPriceText() == 0 && getPriceVoice() == 0 && !isOnDemand();
	}

	// region Setters and Getters

	public boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isBlockIncomingCalls() {
		return blockIncomingCalls;
	}

	public boolean isOnDemand() {
		return onDemand;
	}

	public boolean isPrepaid() {
		return !onDemand;
	}

	public String getAcc() {
		return acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Deprecated
	public String getCountry() {
		return country;
	}

	@Deprecated
	public void setCountry(String country) {
		this.country = country;
	}

	public String getVoicemail() {
		return voicemail;
	}

	public void setVoicemail(String voicemail) {
		this.voicemail = voicemail;
	}

	public boolean isSendToVoicemail() {
		return sendToVoicemail;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean getIsActive() {
		// ORs in twilioStatus, so a true twilioStatus reports active even when isActive is false.
		// This is independent of isActive(), which uses status and expiry.
		return isActive || twilioStatus;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean getTwilioStatus() {
		return twilioStatus;
	}

	public void setTwilioStatus(boolean isActive) {
		// Despite the parameter name, this sets twilioStatus, not the isActive field.
		this.twilioStatus = isActive;
	}

	public Type getType() {
		// Lazily replaces a null type with twilio and stores it, matching the converter's default
		// for missing values.
		if (type == null) {
			type = Type.twilio;
		}
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getBridgeTo() {
		return bridgeTo;
	}

	public void setBridgeTo(String bridgeTo) {
		this.bridgeTo = bridgeTo;
	}

	public void setType(String value) {
		// Type.valueOf is exact and case-sensitive. An unknown name throws
		// IllegalArgumentException and null throws NullPointerException, unlike the converter,
		// which falls back to twilio.
		type = Type.valueOf(value);
	}

	public String getForwardTo() {
		return forwardTo;
	}

	public void setForwardTo(String forwardTo) {
		this.forwardTo = forwardTo;
	}

	public boolean getForwardCallerId() {
		return forwardCallerId;
	}

	public void setForwardCallerId(boolean forwardCallerId) {
		this.forwardCallerId = forwardCallerId;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isRings() {
		return rings;
	}

	public boolean isVibrates() {
		return vibrates;
	}

	public boolean isNotifications() {
		return notifications;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getPriceVoice() {
		return priceVoice;
	}

	public void setPriceVoice(double priceVoice) {
		this.priceVoice = priceVoice;
	}

	public double getPriceText() {
		return priceText;
	}

	public void setPriceText(double priceText) {
		this.priceText = priceText;
	}

	public String getTextTone() {
		// A null or empty tone is replaced by an android.resource URI for a bundled raw sound,
		// chosen by whether PhoneHelper treats the number as a pin number. The result is cached in
		// the field, so changing number afterwards does not change the tone.
		if (TextUtils.isEmpty(textTone)) {
			textTone = "android.resource://" + AllerenApp.getContext().getPackageName() + "/" + (PhoneHelper.isNumberPinNumber(number) ? R.raw.notification_msg : R.raw.notification_sms);
		}

		return textTone;
	}

	public void setTextTone(String textTone) {
		this.textTone = textTone;
	}

	public String getRingTone() {
		if (TextUtils.isEmpty(ringTone)) {
			// Same lazy default as getTextTone, choosing between the call sounds instead of the
			// message sounds.
			ringTone = "android.resource://" + AllerenApp.getContext().getPackageName() + "/" + (PhoneHelper.isNumberPinNumber(number) ? R.raw.call_msg : R.raw.call_phone);
		}

		return ringTone;
	}

	public void setRingTone(String ringTone) {
		this.ringTone = ringTone;
	}

	public boolean isRingVibrate() {
		return this.ringVibrate;
	}

	public boolean isTextVibrate() {
		return textVibrate;
	}

	public boolean hasMMS() {
		return hasMMS;
	}

	public boolean hasText() {
		return hasText;
	}

	public boolean hasVoice() {
		return hasVoice;
	}

	public boolean getDropboxEnabled() {
		return dropboxEnabled;
	}

	public void setDropboxEnabled(boolean dropboxEnabled) {
		this.dropboxEnabled = dropboxEnabled;
	}

	public long getDropboxLastSyncAt() {
		return dropboxLastSyncAt;
	}

	public void setDropboxLastSyncAt(long dropboxLastSyncAt) {
		this.dropboxLastSyncAt = dropboxLastSyncAt;
	}

	public String getDropboxSyncStatus() {
		return dropboxSyncStatus;
	}

	public void setDropboxSyncStatus(String dropboxSyncStatus) {
		this.dropboxSyncStatus = dropboxSyncStatus;
	}

	public boolean getSlackEnabled() {
		return slackEnabled;
	}

	public void setSlackEnabled(boolean slackEnabled) {
		this.slackEnabled = slackEnabled;
	}

	public String getSlackSyncStatus() {
		return slackSyncStatus;
	}

	public void setSlackSyncStatus(String slackSyncStatus) {
		this.slackSyncStatus = slackSyncStatus;
	}

	public boolean isNeedAddressVerification() {

		// Verification is needed only when an address status exists and the shared setting asks
		// for checking existing numbers. In that case "invalid" or "review", in any letter case,
		// triggers it.
		if (getAddressStatus() != null && SharedData.getInstance().shouldVerifyExistingNumberAddress()) {
			return "invalid".equalsIgnoreCase(getAddressStatus()) || "review".equalsIgnoreCase(getAddressStatus());
		}

		return false;
	}

	public boolean isAddressInReview() {

		if (getAddressStatus() == null) {
			return false;
		}

		// Case-insensitive, so "Review" and "REVIEW" both count as in review.
		return "review".equalsIgnoreCase(getAddressStatus());
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressStatus() {
		return addressStatus;
	}

	public void setAddressStatus(String addressStatus) {
		this.addressStatus = addressStatus;
	}

	public String getAddressRequirement() {
		return addressRequirement;
	}

	public void setAddressRequirement(String addressRequirement) {
		this.addressRequirement = addressRequirement;
	}

	public String getAddressRequirementDescription() {
		return addressRequirementDescription;
	}

	public void setAddressRequirementDescription(String addressRequirementDescription) {
		this.addressRequirementDescription = addressRequirementDescription;
	}

	public String getAddressDocumentsDescription() {
		return addressDocumentsDescription;
	}

	public void setAddressDocumentsDescription(String addressDocumentsDescription) {
		this.addressDocumentsDescription = addressDocumentsDescription;
	}

	public boolean isAddressDocumentsRequired() {
		return addressDocumentsRequired;
	}

	public boolean isPreferred() {
		return isPreferred;
	}

	public long getReleasesAt() {
		return releasesAt;
	}

	public void setReleasesAt(long releasesAt) {
		this.releasesAt = releasesAt;
	}

	public String getPinPhotoUrl() {
		return AllerenBaseContact.createPinPhotoUrl(this.getNumber());
	}

	public boolean isExpired() {
		// A line whose status is false always counts as expired, whatever expiresAt holds.
		if (!this.getStatus()) {
			return true;
		}
		// Otherwise it is expired from the exact millisecond expiresAt is reached; an expiresAt of
		// 0 therefore counts as expired here.
		return this.getExpiresAt() <= System.currentTimeMillis();
	}

	public boolean isSoonExpired() {
		if (!this.getStatus()) {
			return false;
		}
		// Subscriptions are never reported as soon expiring, and neither are lines whose status is
		// false.
		if (!this.isSubscription()) {
			long timeToExpiry = this.getExpiresAt() - System.currentTimeMillis();
			// 3 days * milliseconds in a day
			long FORCE_SHOW_PURCHASE_THRESHOLD = 3 * 24 * 60 * 60 * 1000;
			// The window excludes lines that have already expired. For example, 2 days left is
			// 172,800,000 ms, which is within the threshold, so the result is true; -5,000 ms
			// fails the > 0 test, so the result is false.
			return timeToExpiry <= FORCE_SHOW_PURCHASE_THRESHOLD && timeToExpiry > 0;
		} else {
			return false;
		}
	}

	public boolean isRestorableWithNoFee() {
		if (!this.isRestorable()) {
			return false;
		}

		// The fee has not started while restoreFeeActiveAt is still ahead of now. A value of 0
		// gives a negative difference, so the result is false and restoring is treated as carrying
		// a fee.
		long timeToStartFee = this.getRestoreFeeActiveAt() - System.currentTimeMillis();
		return timeToStartFee > 0;
	}

	public boolean isRestorable() {
		// Only an expired line can be restored. It stays restorable until releasesAt passes, after
		// which the difference is no longer positive.
		if (!this.isExpired()) {
			return false;
		}

		long timeToReleaseInitial = this.getReleasesAt() - System.currentTimeMillis();
		return timeToReleaseInitial > 0;
	}

	public int getMinutesLeftNumber() {
		// Returns 0 for on-demand lines, lines with free voice and lines without voice; the
		// zero-price check also prevents dividing by zero below.
		if (isOnDemand() || this.getPriceVoice() == 0 || !this.hasVoice()) {
			return 0;
		} else {
			double balance = this.getBalance();
			// A zero or negative balance yields 0 minutes instead of a negative count.
			if (balance <= 0) {
				return 0;
			}
			// The int cast truncates toward zero. For example, a balance of 5.0 at 0.03 per minute
			// gives 166.67, which becomes 166.
			return (int) (balance / this.getPriceVoice());
		}
	}

	public int getMinutesLeftAccount(Account account) {
		if (account == null || !this.hasVoice()) {
			return 0;
		} else {
			// Uses the account's balance instead of this line's and truncates the same way, for
			// example an account balance of 10.0 at 0.02 gives 500.
			return (int) (account.getBalance() / this.getPriceVoice());
		}
	}

	public int getSMSLeftForNumber() {
		// Same gating as minutes: on-demand lines, free text and lines without text give 0, and
		// the zero-price check avoids the division below.
		if (isOnDemand() || this.getPriceText() == 0 || !this.hasText()) {
			return 0;
		} else {
			// Truncates like the minutes count. For example, a balance of 1.0 at 0.075 per message
			// gives 13.33, which becomes 13.
			return (int) (this.getBalance() / this.getPriceText());
		}
	}

	public int getSMSLeftForAccount(Account account) {
		if (account == null || this.getPriceText() == 0 || !this.hasText()) {
			return 0;
		} else {
			// Draws on the account balance; priceText is checked for zero before dividing.
			return (int) (account.getBalance() / this.getPriceText());
		}
	}

	public boolean getRings() {
		return rings;
	}

	public void setRings(boolean rings) {
		this.rings = rings;
	}

	public boolean getVibrates() {
		return vibrates;
	}

	public void setVibrates(boolean vibrates) {
		this.vibrates = vibrates;
	}

	public boolean getNotifications() {
		return notifications;
	}

	public void setNotifications(boolean notifications) {
		this.notifications = notifications;
	}

	public boolean getSendToVoicemail() {
		return sendToVoicemail;
	}

	public void setSendToVoicemail(boolean sendToVoicemail) {
		this.sendToVoicemail = sendToVoicemail;
	}

	public boolean getBlockIncomingCalls() {
		return blockIncomingCalls;
	}

	public void setBlockIncomingCalls(boolean blockIncomingCalls) {
		this.blockIncomingCalls = blockIncomingCalls;
	}

	public boolean getTextVibrate() {
		return textVibrate;
	}

	public void setTextVibrate(boolean textVibrate) {
		this.textVibrate = textVibrate;
	}

	public boolean getRingVibrate() {
		return ringVibrate;
	}

	public void setRingVibrate(boolean ringVibrate) {
		this.ringVibrate = ringVibrate;
	}

	public boolean getOnDemand() {
		return onDemand;
	}

	public void setOnDemand(boolean onDemand) {
		this.onDemand = onDemand;
	}

	public boolean getIsSubscription() {
		return isSubscription;
	}

	public void setIsSubscription(boolean isSubscription) {
		this.isSubscription = isSubscription;
	}

	public boolean getHasText() {
		return hasText;
	}

	public void setHasText(boolean hasText) {
		this.hasText = hasText;
	}

	public boolean getHasVoice() {
		return hasVoice;
	}

	public void setHasVoice(boolean hasVoice) {
		this.hasVoice = hasVoice;
	}

	public boolean getHasMMS() {
		return hasMMS;
	}

	public void setHasMMS(boolean hasMMS) {
		this.hasMMS = hasMMS;
	}

	public boolean getIsPreferred() {
		return isPreferred;
	}

	public void setIsPreferred(boolean isPreferred) {
		this.isPreferred = isPreferred;
	}

	public boolean getAddressDocumentsRequired() {
		return addressDocumentsRequired;
	}

	public void setAddressDocumentsRequired(boolean addressDocumentsRequired) {
		this.addressDocumentsRequired = addressDocumentsRequired;
	}

	public Boolean getShownRestoreNotification() {
		// A null left by storage or by the no-arg constructor becomes false and is written back
		// into the field.
		if (shownRestoreNotification == null) {
			shownRestoreNotification = false;
		}
		return shownRestoreNotification;
	}

	public void setShownRestoreNotification(Boolean shownRestoreNotification) {
		this.shownRestoreNotification = shownRestoreNotification;
	}

	public long getRestoreFeeActiveAt() {
		return restoreFeeActiveAt;
	}

	public void setRestoreFeeActiveAt(long restoreFeeActiveAt) {
		this.restoreFeeActiveAt = restoreFeeActiveAt;
	}

	public double getRestoreFee() {
		return restoreFee;
	}

	public void setRestoreFee(double restoreFee) {
		this.restoreFee = restoreFee;
	}

	public boolean getShownRestoreFeeNotification() {
		return shownRestoreFeeNotification;
	}

	public void setShownRestoreFeeNotification(boolean shownRestoreFeeNotification) {
		this.shownRestoreFeeNotification = shownRestoreFeeNotification;
	}

	public String getCountryCode() {
		// An explicit non-empty countryCode wins. Otherwise the deprecated country field is used,
		// with "UK" in any case mapped to "GB". For example, countryCode "" with country "uk"
		// gives "GB", while countryCode null with country null gives null.
		if (countryCode != null && countryCode.length() > 0) {
			return countryCode;
		} else if (country != null && country.equalsIgnoreCase("UK")) {
			return "GB";
		} else {
			return country;
		}
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	// endregion Getter and Setters
}
