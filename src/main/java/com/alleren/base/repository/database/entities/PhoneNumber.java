/*
 * Holds one phone number's call and text settings, prices, balance, lifecycle timestamps and
 * verification state. It is a greenDAO entity and also carries Gson field mapping for server data.
 * Two to-one relations, AccountSubscription by subscriptionId and VerificationOptions by id, are
 * loaded lazily through the attached DaoSession and cached with the key they were loaded for.
 * delete, refresh and update need __setDaoSession to have been given a non-null session, or they
 * throw DaoException. The derived checks compare the status flag and the expiresAt, releasesAt and
 * restoreFeeActiveAt timestamps with System.currentTimeMillis(), so repeated calls can change
 * their answer as time passes.
 */
package com.alleren.base.repository.database.entities;

import android.text.TextUtils;

import app.alerts.CacheSizeProvider;
import app.kyc.VerificationStatus;
import com.google.gson.annotations.SerializedName;

import com.alleren.base.repository.database.AccountSubscriptionDao;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.PhoneNumberDao;
import com.alleren.base.repository.database.VerificationOptionsDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

public class PhoneNumber implements Serializable {
    private static final String TAG = "com.alleren.base.repository.database.entities.PhoneNumber";
    /**
     * Pins the Java serialization version, so serialized instances stay readable while the class
     * shape is unchanged.
     */
    private static final long serialVersionUID = 4327925117182303040L;

    public static final int STATUS_ACTIVE = 1;

    //Fixed expiry timestamp (2100-01-01 UTC) used for numbers that never expire
    public static final long NO_EXPIRY_TIMESTAMP = 4102444800000L;


    /**
     * Primary key; getVerificationOptionsEntity also uses this same value as the key for loading
     * the related VerificationOptions row.
     */
    private String id;

    private String acc;

    /**
     * Read through getType, which turns null into twilio; PhoneTypeConverter stores it as the
     * constant's name.
     */
    private Type type;

    private String name;

    private String number;

    private String voicemail;
    /**
     * Any non-empty value makes isCallForwardEnabled return true; null or empty means forwarding
     * is off.
     */
    private String forwardTo;
    private boolean vibrates;
    private boolean sendToVoicemail;
    private boolean forwardCallerId;

    /**
     * Null or empty is replaced by the default channel sound URI the first time getTextTone is
     * called.
     */
    private String textTone;
    private boolean textVibrate;

    /**
     * Null or empty is replaced by the default ringtone URI the first time getRingTone is called.
     */
    private String ringTone;
    private boolean ringVibrate;

    /**
     * When true, both per-number estimates return 0, isPrepaid returns false and zero prices no
     * longer make the number count as unlimited.
     */
    private boolean onDemand;
    /**
     * When true, isUnlimited returns true and isSoonExpired returns false, whatever the prices or
     * expiry.
     */
    private boolean isSubscription;

    /**
     * Cached target of the to-one relation keyed by subscriptionId; filled by
     * getAccountSubscription or setAccountSubscription.
     */
    private AccountSubscription accountSubscription;
    private String subscriptionId;

    /**
     * Any non-empty value makes isRalriVioEnabled return true.
     */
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
     * Epoch milliseconds; isActive treats 0 as no expiry, and isNeverExpired treats any value at
     * or past NO_EXPIRY_TIMESTAMP as never expiring.
     */
    private long expiresAt;
    /**
     * Divided by priceVoice or priceText in the per-number estimates.
     */
    private double balance;
    private double priceVoice;
    private double priceText;

    private boolean status; //status:0 = expired

    /**
     * Epoch milliseconds; an expired number counts as restorable only while this time is still
     * ahead.
     */
    private long releasesAt;

    /**
     * Boxed so an unset value can be told apart; getShownRestoreNotification replaces null with
     * false.
     */
    private Boolean shownRestoreNotification;

    private String countryCode;

    /**
     * Epoch milliseconds; while this time is ahead, a restorable number also counts as restorable
     * with no fee.
     */
    private long restoreFeeActiveAt;
    private double restoreFee;
    private boolean shownRestoreFeeNotification;

    private String numberPackageName;
    private String numberTypeIcon;

    private boolean isCallForwardingSupported;

    private boolean isRalriVioSupported;

    /**
     * Boxed; getRequiresVerification reads null as false, so an unset value never asks for
     * verification.
     */
    private Boolean requiresVerification;

    /**
     * Compared with the SUCCESS status type in isIdVerificationRequired; null never triggers
     * verification.
     */
    private String verificationStatus;

    /**
     * Filled from the JSON key "verificationOptions"; separate from verificationOptionsEntity,
     * which is loaded from the database.
     */
    @SerializedName("verificationOptions")
    private VerificationOptions verificationOptionsResponse;

    /**
     * Cached database relation, loaded by id in getVerificationOptionsEntity or set directly by
     * setVerificationOptionsEntity.
     */
    private VerificationOptions verificationOptionsEntity;

    private String verificationError;

    /** Address rules of a regulated number, from the server; not stored in the database. */
    private String addressRequirement;
    private String addressRequirementDescription;
    private boolean addressDocumentsRequired;
    private String addressDocumentsDescription;

    // Used to resolve relations
    private transient DaoSession daoSession;

    /**
     * DAO for this entity, taken from daoSession; null means detached. Because the field is
     * transient, a Java-deserialized copy always arrives detached.
     */
    private transient PhoneNumberDao myDao;

    /**
     * Key that the cached verificationOptionsEntity was loaded for; the getter reloads when this
     * is null or no longer matches id.
     */
    private transient String verificationOptionsEntity__resolvedKey;

    /**
     * Key that the cached accountSubscription was loaded for; the getter reloads when this is null
     * or no longer matches subscriptionId.
     */
    private transient String accountSubscription__resolvedKey;

    /**
     * Full-field constructor. It leaves both relation caches and their resolved keys unset, so
     * each relation loads on its first getter call. It also leaves the DAO session, the address
     * fields and verificationOptionsResponse unset.
     */
    public PhoneNumber(
            String id,
            String acc,
            Type type,
            String name,
            String number,
            String voicemail,
            String forwardTo,
            boolean vibrates,
            boolean sendToVoicemail,
            boolean forwardCallerId,
            String textTone,
            boolean textVibrate,
            String ringTone,
            boolean ringVibrate,
            boolean onDemand,
            boolean isSubscription,
            String subscriptionId,
            String bridgeTo,
            boolean dropboxEnabled,
            long dropboxLastSyncAt,
            String dropboxSyncStatus,
            boolean slackEnabled,
            String slackSyncStatus,
            boolean hasText,
            boolean hasVoice,
            boolean hasMMS,
            long expiresAt,
            double balance,
            double priceVoice,
            double priceText,
            boolean status,
            long releasesAt,
            Boolean shownRestoreNotification,
            String countryCode,
            long restoreFeeActiveAt,
            double restoreFee,
            boolean shownRestoreFeeNotification,
            String numberPackageName,
            String numberTypeIcon,
            boolean isCallForwardingSupported,
            boolean isRalriVioSupported,
            Boolean requiresVerification,
            String verificationStatus,
            String verificationError) {
        this.id = id;
        this.acc = acc;
        this.type = type;
        this.name = name;
        this.number = number;
        this.voicemail = voicemail;
        this.forwardTo = forwardTo;
        this.vibrates = vibrates;
        this.sendToVoicemail = sendToVoicemail;
        this.forwardCallerId = forwardCallerId;
        this.textTone = textTone;
        this.textVibrate = textVibrate;
        this.ringTone = ringTone;
        this.ringVibrate = ringVibrate;
        this.onDemand = onDemand;
        this.isSubscription = isSubscription;
        this.subscriptionId = subscriptionId;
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
        this.status = status;
        this.releasesAt = releasesAt;
        this.shownRestoreNotification = shownRestoreNotification;
        this.countryCode = countryCode;
        this.restoreFeeActiveAt = restoreFeeActiveAt;
        this.restoreFee = restoreFee;
        this.shownRestoreFeeNotification = shownRestoreFeeNotification;
        this.numberPackageName = numberPackageName;
        this.numberTypeIcon = numberTypeIcon;
        this.isCallForwardingSupported = isCallForwardingSupported;
        this.isRalriVioSupported = isRalriVioSupported;
        this.requiresVerification = requiresVerification;
        this.verificationStatus = verificationStatus;
        this.verificationError = verificationError;
    }

    /**
     * Leaves every field at its default; getType, getRingTone, getTextTone and
     * getShownRestoreNotification fill their fields in when first read.
     */
    public PhoneNumber() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so delete, refresh and
        // update throw.
        myDao = daoSession != null ? daoSession.getPhoneNumberDao() : null;
    }

    public void setVerificationOptionsEntity(VerificationOptions verificationOptionsEntity) {
        // Writes the cached object, the id and the resolved key as one step under the instance
        // lock, the same lock the getter takes when it stores a loaded value.
        synchronized(this) {
            this.verificationOptionsEntity = verificationOptionsEntity;
            id = verificationOptionsEntity == null ? null : verificationOptionsEntity.getPhoneNumberId();
            // With the resolved key equal to the new id, the next getVerificationOptionsEntity
            // call returns this object without loading it. Passing null leaves the key null, so
            // that call goes back to the database.
            verificationOptionsEntity__resolvedKey = id;
        }
    }

    public void delete() {
        // Without a DAO the entity cannot be removed, so a detached entity fails fast with
        // DaoException instead of doing nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getAcc() {
        return this.acc;
    }

    public boolean getDropboxEnabled() {
        return this.dropboxEnabled;
    }

    public long getDropboxLastSyncAt() {
        return this.dropboxLastSyncAt;
    }

    public String getDropboxSyncStatus() {
        return this.dropboxSyncStatus;
    }

    public boolean getSlackEnabled() {
        return this.slackEnabled;
    }

    public String getSlackSyncStatus() {
        return this.slackSyncStatus;
    }

    public AccountSubscription getAccountSubscription() {
        String __key = this.subscriptionId;
        // Returns the cached object when a key has been resolved and still matches subscriptionId;
        // otherwise it loads the relation again.
        if (accountSubscription__resolvedKey == null || accountSubscription__resolvedKey != __key) {
            // The session is needed only for a reload, so a cached relation is still returned when
            // the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AccountSubscriptionDao targetDao = daoSession.getAccountSubscriptionDao();
            AccountSubscription accountSubscriptionNew = targetDao.load(__key);
            // Stores the object and its key as a pair; a missing row is cached as null with the
            // key marked resolved, so the load is not repeated until subscriptionId changes.
            synchronized (this) {
                accountSubscription = accountSubscriptionNew;
                accountSubscription__resolvedKey = __key;
            }
        }
        return accountSubscription;
    }

    public double getBalance() {
        return this.balance;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getBridgeTo() {
        return this.bridgeTo;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public boolean getForwardCallerId() {
        return this.forwardCallerId;
    }

    public String getForwardTo() {
        return this.forwardTo;
    }

    public boolean getHasMMS() {
        return this.hasMMS;
    }

    public boolean getHasText() {
        return this.hasText;
    }

    public boolean getHasVoice() {
        return this.hasVoice;
    }

    public String getId() {
        return this.id;
    }

    public boolean getIsCallForwardingSupported() {
        return this.isCallForwardingSupported;
    }

    public boolean getIsRalriVioSupported() {
        return this.isRalriVioSupported;
    }

    public boolean getIsSubscription() {
        return this.isSubscription;
    }

    /**
     * Estimated minutes left for given account
     */
    public int getMinutesLeftAccount(Account account) {
        // Returns 0 for a null account or a number without voice. Otherwise it divides the account
        // balance by priceVoice and truncates toward zero; for example, a balance of 3.0 at 0.5
        // per minute gives 6.
        if (account==null || !hasVoice())
            return 0;
        return (int)(account.getBalance()/getPriceVoice());
    }

    /**
     * Estimated minutes left on number
     */
    public int getMinutesLeftNumber() {
        // On-demand numbers, numbers without voice and a zero voice price all give 0; the
        // zero-price check also keeps the division below from dividing by zero.
        if (isOnDemand() || getPriceVoice()==0 || !hasVoice())
            return 0;
        double n = getBalance();
        // A zero or negative balance gives 0 rather than a negative count.
        if (n<=0)
            return 0;
        // The cast truncates: a balance of 2.75 at a priceVoice of 0.5 gives 5.5, returned as 5.
        return (int)(n/getPriceVoice());
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getNumberPackageName() {
        return this.numberPackageName;
    }

    public String getNumberTypeIcon() {
        return this.numberTypeIcon;
    }

    public boolean getOnDemand() {
        return this.onDemand;
    }

    public double getPriceText() {
        return this.priceText;
    }

    public double getPriceVoice() {
        return this.priceVoice;
    }

    public long getReleasesAt() {
        return this.releasesAt;
    }

    public boolean getRequiresVerification() {
        // Null counts as false, which also avoids unboxing a null Boolean.
        return requiresVerification != null && requiresVerification;
    }

    public double getRestoreFee() {
        return this.restoreFee;
    }

    public long getRestoreFeeActiveAt() {
        return this.restoreFeeActiveAt;
    }

    public String getRingTone() {
        if (TextUtils.isEmpty(ringTone)) {
            // Stores the default in the field, so toString and a later update then carry the
            // default URI instead of an empty value.
            ringTone = CacheSizeProvider.defaultRingtoneUri.toString();
        }
        return this.ringTone;
    }

    public boolean getRingVibrate() {
        return this.ringVibrate;
    }

    /**
     * Estimated messages left for given account
     */
    public int getSMSLeftForAccount(Account account) {
        // Returns 0 for a null account, a zero text price or a number without text. Otherwise the
        // truncated quotient is returned; for example, a balance of 1.0 at 0.25 per message gives
        // 4.
        if (account==null || getPriceText()==0 || !hasText())
            return 0;
        return (int)(account.getBalance()/getPriceText());
    }

    /**
     * Estimated messages left on number
     */
    public int getSMSLeftForNumber() {
        // On-demand numbers, a zero text price and numbers without text all give 0; the zero-price
        // check keeps the division from dividing by zero.
        if (isOnDemand() || getPriceText()==0 || !hasText())
            return 0;
        double n = getBalance();
        // Truncated quotient: a balance of 2.0 at a priceText of 0.75 gives 2.67, returned as 2.
        return (int)(n/getPriceText());
    }

    public boolean getSendToVoicemail() {
        return this.sendToVoicemail;
    }

    public boolean getShownRestoreFeeNotification() {
        return this.shownRestoreFeeNotification;
    }

    public Boolean getShownRestoreNotification() {
        if (shownRestoreNotification == null) {
            // Writes false back into the field, so later reads and toString show false instead of
            // null.
            shownRestoreNotification = false;
        }
        return this.shownRestoreNotification;
    }

    public boolean getStatus() {
        return this.status;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public String getTextTone() {
        if (TextUtils.isEmpty(textTone)) {
            // Stores the default channel sound in the field, so later reads, toString and update
            // see it instead of an empty value.
            textTone = CacheSizeProvider.defaultChannelSoundUri.toString();
        }
        return this.textTone;
    }

    public boolean getTextVibrate() {
        return this.textVibrate;
    }

    public Type getType() {
        if (type==null) {
            // A null type, for example from the no-arg constructor, becomes twilio and stays in
            // the field.
            type = Type.twilio;
        }
        return this.type;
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

    public boolean isAddressDocumentsRequired() {
        return addressDocumentsRequired;
    }

    public void setAddressDocumentsRequired(boolean addressDocumentsRequired) {
        this.addressDocumentsRequired = addressDocumentsRequired;
    }

    public String getAddressDocumentsDescription() {
        return addressDocumentsDescription;
    }

    public void setAddressDocumentsDescription(String addressDocumentsDescription) {
        this.addressDocumentsDescription = addressDocumentsDescription;
    }

    public String getVerificationError() {
        return this.verificationError;
    }

    /** To-one relationship, resolved on first access. */
    public VerificationOptions getVerificationOptionsEntity() {
        String __key = this.id;
        // Keyed by this entity's own id; returns the cache while the resolved key still matches
        // id, and otherwise loads again.
        if (verificationOptionsEntity__resolvedKey == null
                || verificationOptionsEntity__resolvedKey != __key) {
            // Only a reload needs the session, so a cached relation is still returned when the
            // entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VerificationOptionsDao targetDao = daoSession.getVerificationOptionsDao();
            VerificationOptions verificationOptionsEntityNew = targetDao.load(__key);
            // Stores the loaded object and its key together; a missing row is cached as null until
            // id changes.
            synchronized (this) {
                verificationOptionsEntity = verificationOptionsEntityNew;
                verificationOptionsEntity__resolvedKey = __key;
            }
        }
        return verificationOptionsEntity;
    }

    public VerificationOptions getVerificationOptionsResponse() {
        return verificationOptionsResponse;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public boolean getVibrates() {
        return this.vibrates;
    }

    public String getVoicemail() {
        return this.voicemail;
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

    public boolean isActive() {
        // Needs status true and either expiresAt 0 or an expiry still ahead. For example, status
        // true with expiresAt 0 gives true; status false gives false at any time.
        return getStatus() && ((getExpiresAt() == 0) || (getExpiresAt() > System.currentTimeMillis()));
    }

    public Boolean isCallForwardEnabled() {
        // Boxed result: true for any non-empty forwardTo, false for null or zero length.
        return !TextUtils.isEmpty(forwardTo);
    }

    public boolean isRalriVioEnabled() {
        return !TextUtils.isEmpty(bridgeTo);
    }

    public boolean isExpired() {
        //A number whose status is off always counts as expired
        if (!getStatus()) {
            return true;
        }
        // With status true, the number is expired once expiresAt is at or before the current time.
        return (getExpiresAt() <= System.currentTimeMillis());
    }

    public boolean isIdVerificationRequired() {
        // Returns true only when verification is required, a non-null status other than the
        // SUCCESS status type is set, and the number is active or still restorable; every other
        // case gives false.
        if (getRequiresVerification()) { //Requires verification is set
            if (verificationStatus != null && !verificationStatus.equals(VerificationStatus.SUCCESS.getStatusType())) { //Number is not verified
                if (isActive() || isRestorable()) { //Number is active or restorable
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNeverExpired() {
        // The cutoff is inclusive, and values beyond it also count as never expiring.
        return getExpiresAt() >= NO_EXPIRY_TIMESTAMP;
    }

    public boolean isOnDemand() {
        return this.onDemand;
    }

    public boolean isPrepaid() {
        // The exact inverse of onDemand.
        return !onDemand;
    }

    public boolean isRestorable() {
        // Only an expired number can be restorable, and a number with status false always counts
        // as expired.
        if (!isExpired()) {
            return false;
        }
        // The window closes at releasesAt: a release time 1 ms ahead gives true, while one at or
        // before now gives false.
        return (getReleasesAt() - System.currentTimeMillis()) > 0;
    }

    public boolean isRestorableWithNoFee() {
        // Adds a second condition: the fee-free window ending at restoreFeeActiveAt must still be
        // ahead.
        return isRestorable() && (getRestoreFeeActiveAt() - System.currentTimeMillis()) > 0;
    }

    public boolean isRingVibrate() {
        return this.ringVibrate;
    }

    public boolean isSendToVoicemail() {
        return this.sendToVoicemail;
    }

    public boolean isSoonExpired() {
        // A number with status false, or a subscription number, is never reported as expiring
        // soon.
        if (!getStatus() || isSubscription())
            return false;

        long ts = getExpiresAt() - System.currentTimeMillis();
        // 72*60*60*1000 is 259,200,000 ms, which fits in an int. Ten hours left gives true, while
        // zero or negative time left gives false, because that number is already past expiry.
        return (ts<=(72*60*60*1000) && ts>0);
    }

    public boolean isSubscription() {
        return this.isSubscription;
    }

    public boolean isTextVibrate() {
        return this.textVibrate;
    }

    public boolean isUnlimited() {
        // A subscription, or a prepaid number with both prices zero. For example, priceText 0,
        // priceVoice 0 and onDemand false give true, while the same prices with onDemand true give
        // false.
        return isSubscription() || (getPriceText() == 0 && getPriceVoice() == 0 && !isOnDemand());
    }

    public boolean isUnlimitedAndActive() {
        // Also requires isExpired to be false, so status must be true and expiresAt must still be
        // ahead.
        return isUnlimited() && !isExpired();
    }

    public boolean isVoice() {
        return getStatus();
    }

    public void refresh() {
        // Reloads this instance's fields from its database row through myDao; a detached entity
        // throws DaoException instead.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setDropboxEnabled(boolean dropboxEnabled) {
        this.dropboxEnabled = dropboxEnabled;
    }

    public void setDropboxLastSyncAt(long dropboxLastSyncAt) {
        this.dropboxLastSyncAt = dropboxLastSyncAt;
    }

    public void setDropboxSyncStatus(String dropboxSyncStatus) {
        this.dropboxSyncStatus = dropboxSyncStatus;
    }

    public void setSlackEnabled(boolean slackEnabled) {
        this.slackEnabled = slackEnabled;
    }

    public void setSlackSyncStatus(String slackSyncStatus) {
        this.slackSyncStatus = slackSyncStatus;
    }

    /**
     * Sets account subscription data
     * and stores the subscription's id in the subscriptionId property.
     */
    public void setAccountSubscription(AccountSubscription accountSubscription) {
        synchronized (this) {
            this.accountSubscription = accountSubscription;
            // Keeps subscriptionId in step with the object, with null clearing it. It also marks
            // the id as resolved, so getAccountSubscription returns this object without loading.
            subscriptionId = accountSubscription == null ? null : accountSubscription.getId();
            accountSubscription__resolvedKey = subscriptionId;
        }
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBridgeTo(String bridgeTo) {
        this.bridgeTo = bridgeTo;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setForwardCallerId(boolean forwardCallerId) {
        this.forwardCallerId = forwardCallerId;
    }

    public void setForwardTo(String forwardTo) {
        this.forwardTo = forwardTo;
    }

    public void setHasMMS(boolean hasMMS) {
        this.hasMMS = hasMMS;
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCallForwardingSupported(boolean isCallForwardingSupported) {
        this.isCallForwardingSupported = isCallForwardingSupported;
    }

    public void setIsRalriVioSupported(boolean isRalriVioSupported) {
        this.isRalriVioSupported = isRalriVioSupported;
    }

    public void setIsSubscription(boolean isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberPackageName(String numberPackageName) {
        this.numberPackageName = numberPackageName;
    }

    public void setNumberTypeIcon(String numberTypeIcon) {
        this.numberTypeIcon = numberTypeIcon;
    }

    public void setOnDemand(boolean onDemand) {
        this.onDemand = onDemand;
    }

    public void setPriceText(double priceText) {
        this.priceText = priceText;
    }

    public void setPriceVoice(double priceVoice) {
        this.priceVoice = priceVoice;
    }

    public void setReleasesAt(long releasesAt) {
        this.releasesAt = releasesAt;
    }

    public void setRequiresVerification(Boolean requiresVerification) {
        this.requiresVerification = requiresVerification;
    }

    public void setRestoreFee(double restoreFee) {
        this.restoreFee = restoreFee;
    }

    public void setRestoreFeeActiveAt(long restoreFeeActiveAt) {
        this.restoreFeeActiveAt = restoreFeeActiveAt;
    }

    public void setRingTone(String ringTone) {
        this.ringTone = ringTone;
    }

    public void setRingVibrate(boolean ringVibrate) {
        this.ringVibrate = ringVibrate;
    }

    public void setSendToVoicemail(boolean sendToVoicemail) {
        this.sendToVoicemail = sendToVoicemail;
    }

    public void setShownRestoreFeeNotification(boolean shownRestoreFeeNotification) {
        this.shownRestoreFeeNotification = shownRestoreFeeNotification;
    }

    public void setShownRestoreNotification(Boolean shownRestoreNotification) {
        this.shownRestoreNotification = shownRestoreNotification;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTextTone(String textTone) {
        this.textTone = textTone;
    }

    public void setTextVibrate(boolean textVibrate) {
        this.textVibrate = textVibrate;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setType(String type) {
        // Type.valueOf throws IllegalArgumentException for a name that is not a constant and
        // NullPointerException for null, whereas PhoneTypeConverter falls back to twilio.
        this.type = Type.valueOf(type);
    }

    public void setVerificationError(String verificationError) {
        this.verificationError = verificationError;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public void setVibrates(boolean vibrates) {
        this.vibrates = vibrates;
    }

    public void setVoicemail(String voicemail) {
        this.voicemail = voicemail;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a null type or empty tones print as they are stored rather
        // than as the getter defaults.
        return "PhoneNumber{" +
                "id='" + id + '\'' +
                ", acc='" + acc + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", voicemail='" + voicemail + '\'' +
                ", forwardTo='" + forwardTo + '\'' +
                ", vibrates=" + vibrates +
                ", sendToVoicemail=" + sendToVoicemail +
                ", forwardCallerId=" + forwardCallerId +
                ", textTone='" + textTone + '\'' +
                ", textVibrate=" + textVibrate +
                ", ringTone='" + ringTone + '\'' +
                ", ringVibrate=" + ringVibrate +
                ", onDemand=" + onDemand +
                ", isSubscription=" + isSubscription +
                ", bridgeTo='" + bridgeTo + '\'' +
                ", dropboxEnabled=" + dropboxEnabled +
                ", dropboxLastSyncAt=" + dropboxLastSyncAt +
                ", dropboxSyncStatus='" + dropboxSyncStatus + '\'' +
                ", slackEnabled=" + slackEnabled +
                ", slackSyncStatus='" + slackSyncStatus + '\'' +
                ", hasText=" + hasText +
                ", hasVoice=" + hasVoice +
                ", hasMMS=" + hasMMS +
                ", expiresAt=" + expiresAt +
                ", balance=" + balance +
                ", priceVoice=" + priceVoice +
                ", priceText=" + priceText +
                ", status=" + status +
                ", releasesAt=" + releasesAt +
                ", shownRestoreNotification=" + shownRestoreNotification +
                ", countryCode='" + countryCode + '\'' +
                ", restoreFeeActiveAt=" + restoreFeeActiveAt +
                ", restoreFee=" + restoreFee +
                ", shownRestoreFeeNotification=" + shownRestoreFeeNotification +
                ", numberPackageName='" + numberPackageName + '\'' +
                ", numberTypeIcon='" + numberTypeIcon + '\'' +
                ", isCallForwardingSupported='" + isCallForwardingSupported + '\'' +
                ", isRalriVioSupported='" + isRalriVioSupported + '\'' +
                '}';
    }

    public long unreadVoicemails() {
        // Counts unread voicemail events for this number's string through EventsDBTransaction;
        // nothing is cached here, so each call goes through it again.
        return EventsDBTransaction.countUnreadForNumberByType(this.getNumber(), Event.Type.VoiceMail);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes this instance's current field values to its row; a detached entity throws
        // DaoException instead.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * getType and PhoneTypeConverter both use twilio as the fallback for null or unrecognised
     * values.
     */
    public enum Type {
        /**
         * Deprecated constants are still matched by the converter, so rows holding these names
         * keep their value when read.
         */
        @Deprecated
        phone,
        twilio,
        pin,
        @Deprecated
        hiddenPin,
        @Deprecated
        virtual
    }

    /**
     * Maps Type to and from the stored column string by the constant's name. A null or unmatched
     * value becomes twilio in either direction, so reading a row never throws here.
     */
    public static class PhoneTypeConverter implements PropertyConverter<Type, String> {

        @Override
        public Type convertToEntityProperty(String databaseValue) {
            // A null column value reads as twilio.
            if (databaseValue == null) {
                return Type.twilio;
            }
            // Case-sensitive match against each constant's name: "pin" gives pin, while "PIN"
            // matches nothing and falls through to twilio.
            for (Type type : Type.values()) {
                if (type.toString().equals(databaseValue)) {
                    return type;
                }
            }
            return Type.twilio;
        }

        @Override
        public String convertToDatabaseValue(Type entityProperty) {
            // A null property is stored as twilio's name, so the column is never written as null.
            if (entityProperty == null) {
                return Type.twilio.toString();
            }
            // Any non-null constant matches itself here and is stored by its own name; for
            // example, pin is stored as "pin".
            for (Type type : Type.values()) {
                if (type == entityProperty) {
                    return type.toString();
                }
            }
            return Type.twilio.toString();
        }
    }
}
