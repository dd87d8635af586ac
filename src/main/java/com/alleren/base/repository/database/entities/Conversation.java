/*
 * Holds one conversation's stored fields and the helpers that change and persist them.
 * __setDaoSession attaches the instance to a session, and delete, refresh, update and getEvents
 * need that session or they throw DaoException. activateConversation and deleteConversation switch
 * the status flag and the deletion time, then save through ConversationsDBTransaction. Equality
 * uses conversationId and phoneId, and the hash uses conversationId alone. The nested converter
 * stores Event.Type as a string column.
 */
package com.alleren.base.repository.database.entities;

import android.text.TextUtils;

import com.alleren.base.core.util.TimeAgoFormatter;
import com.alleren.base.repository.database.ConversationDao;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.EventDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

public class Conversation implements Serializable {

    private static final long serialVersionUID = -7479144070042987021L;

    private final List<String> recipientsArray = new ArrayList<>();

    private long primaryKey;
    private String conversationId;
    private Event.Type type;
    private String phoneId;
    private String accId;
    private long createdAt;
    private long deletedAt;
    /**
     * True while the conversation is active; deleteConversation sets it false and
     * activateConversation sets it back to true.
     */
    private boolean status;
    private String latestEventId;
    private long latestEventTimestamp;
    private String draftText;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ConversationDao myDao;

    /**
     * Null until getEvents first loads it and again after resetEvents, so null means not loaded
     * rather than empty.
     */
    private List<Event> events;

    public Conversation() {
        // The hash of a random UUID string is an int widened to long, so default keys lie in the
        // int range and may be negative.
        primaryKey = UUID.randomUUID().toString().hashCode();
    }

    public Conversation(long primaryKey, String conversationId, Event.Type type, String phoneId, String accId,
                        long createdAt, long deletedAt, boolean status, String latestEventId,
                        long latestEventTimestamp, String draftText) {
        this.primaryKey = primaryKey;
        this.conversationId = conversationId;
        this.type = type;
        this.phoneId = phoneId;
        this.accId = accId;
        this.createdAt = createdAt;
        this.deletedAt = deletedAt;
        this.status = status;
        this.latestEventId = latestEventId;
        this.latestEventTimestamp = latestEventTimestamp;
        this.draftText = draftText;
    }

    /**
     * Copies only the scalar fields; session, DAO and events are not carried over, so the copy is
     * detached and getEvents or update throw DaoException until __setDaoSession is called on it.
     */
    public Conversation(Conversation conversation) {
        this.primaryKey = conversation.primaryKey;
        this.conversationId = conversation.conversationId;
        this.type = conversation.type;
        this.phoneId = conversation.phoneId;
        this.accId = conversation.accId;
        this.createdAt = conversation.createdAt;
        this.deletedAt = conversation.deletedAt;
        this.status = conversation.status;
        this.latestEventId = conversation.latestEventId;
        this.latestEventTimestamp = conversation.latestEventTimestamp;
        this.draftText = conversation.draftText;
    }

    /** Attaches this entity to a DAO session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing both references.
        myDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    /**
     * Does nothing on an already active conversation, so nothing is saved then even when
     * saveRequired is true. A deletedAt of 0 marks the row as not deleted.
     */
    public void activateConversation(boolean saveRequired, boolean notifyListeners) {
        if (!getStatus()) {
            setStatus(true);
            setDeletedAt(0L);

            if (saveRequired) {
                ConversationsDBTransaction.save(this, notifyListeners);
            }
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)} */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Soft delete: the row is kept and saved with listeners always notified. latestEventId becomes
     * an empty string, not null, while draftText becomes null.
     */
    public void deleteConversation() {
        setStatus(false);
        setDeletedAt(System.currentTimeMillis());
        setDraftText(null);
        setLatestEventId("");
        ConversationsDBTransaction.save(this, true);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof com.alleren.base.repository.database.entities.Conversation) {
            Conversation conversation = (Conversation) other;
            // Both ids must be non-empty, so an instance with an empty conversationId or phoneId
            // equals nothing, itself included; accId, type and primaryKey play no part.
            return !TextUtils.isEmpty(getConversationId())
                    && !TextUtils.isEmpty(getPhoneId())
                    &&
                    TextUtils.equals(getConversationId(), conversation.getConversationId())
                    && TextUtils.equals(getPhoneId(), conversation.getPhoneId());
        }
        return false;
    }

    public String getAccId() {
        return accId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public String getDraftText() {
        return draftText;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Event> getEvents() {
        // The query runs outside the lock, so two threads may both query; the first to assign
        // under the lock wins and the other result is dropped.
        if (events == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventDao targetDao = daoSession.getEventDao();
            List<Event> eventsNew = targetDao._queryConversation_Events(conversationId);
            synchronized (this) {
                if (events == null) {
                    events = eventsNew;
                }
            }
        }
        return events;
    }

    public String getLatestEventId() {
        return latestEventId;
    }

    public long getLatestEventTimestamp() {
        return latestEventTimestamp;
    }

    public String getLatestEventTimestampAtString() {
        // Builds a new formatter on each call with an empty ago suffix and passes it
        // latestEventTimestamp.
        return new TimeAgoFormatter().setAgoSuffix("").formatSince(latestEventTimestamp);
    }

    public String getOtherNumber() {
        // Returns the same value as getConversationId.
        return conversationId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public boolean getStatus() {
        return status;
    }

    public Event.Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Objects that are equal share a conversationId, so hashing on it alone stays consistent
        // with equals; a null id hashes to 0.
        return Objects.hashCode(conversationId);
    }

    public boolean isSmsConversation() {
        // Calling equals on the constant gives false for a null type instead of throwing.
        return Event.Type.Sms.equals(getType());
    }

    public boolean isTextConversation() {
        return Event.Type.Text.equals(getType());
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)} */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEvents() {
        // Synchronized on this, the lock getEvents uses, so a reset cannot interleave with that
        // assignment; the next getEvents queries again.
        events = null;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public void setLatestEventId(String latestEventId) {
        this.latestEventId = latestEventId;
    }

    public void setLatestEventTimestamp(long latestEventTimestamp) {
        this.latestEventTimestamp = latestEventTimestamp;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(Event.Type type) {
        this.type = type;
    }

    /** Convenient call for {@link AbstractDao#update(Object)} */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public static class HistoryTypeConverter
            implements PropertyConverter<Event.Type, String> {

        public String convertToDatabaseValue(Event.Type entityProperty) {
            // Stores the enum's toString value, so loading works only while that string matches a
            // constant name for valueOf.
            return entityProperty == null ? null : entityProperty.toString();
        }

        public Event.Type convertToEntityProperty(String databaseValue) {
            // valueOf throws IllegalArgumentException for a stored string that names no Event.Type
            // constant.
            return databaseValue == null ? null : Event.Type.valueOf(databaseValue);
        }
    }

}
