package com.alleren.base.models.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alleren.base.databaseTransaction.ConversationDao;
import com.alleren.base.databaseTransaction.ConversationsDBTransaction;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.EventDao;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.TimeAgo;
import com.alleren.base.models.server.Event.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.OrderBy;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

@Entity
public class Conversation implements Serializable {
    // KEEP FIELDS - put your custom fields here

    private static final long serialVersionUID = -7479144070042987021L;
    @Property(nameInDb = "recipients")
    private String _recipients;
    @Transient
    private final List<String> recipientsArray = new ArrayList<>();
    private boolean disableNotification;
    // KEEP FIELDS END

    @Id(autoincrement = true)
    private long primaryKey;

    private String conversationId;

    @NotNull
    private Type type;

    private String phoneId;

    private String accId;
    private long createdAt;
    private long deletedAt;
    private boolean status;

    private String latestEventId;
    private long latestEventTimestamp;

    /**
     * Used to resolve relations
     */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    @Generated(hash = 366471096)
    private transient ConversationDao myDao;

    @ToMany(referencedJoinProperty = "conversationId")
    @OrderBy("eventId ASC")
    private List<Event> events;

    // KEEP METHODS - put your custom methods here

    public Conversation() {
        this.primaryKey = UUID.randomUUID().toString().hashCode();
    }

    public Conversation(long primaryKey, String conversationId, Type type, String phoneId, String accId, long createdAt, long deletedAt, boolean status, String latestEventId, long latestEventTimestamp, String _recipients, boolean disableNotification) {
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
        this._recipients = _recipients;
        this.disableNotification = disableNotification;
    }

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
        this._recipients = conversation._recipients;
        this.disableNotification = conversation.disableNotification;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getLatestEventId() {
        return latestEventId;
    }

    public void setLatestEventId(String latestEventId) {
        this.latestEventId = latestEventId;
    }

    public long getLatestEventTimestamp() {
        return latestEventTimestamp;
    }

    public void setLatestEventTimestamp(long latestEventTimestamp) {
        this.latestEventTimestamp = latestEventTimestamp;
    }

    public String getLatestEventTimestampAtString() {
        return (new TimeAgo()).setSuffixAgo("").timeAgo(this.latestEventTimestamp);
    }

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public String getRecipients() {
        return this._recipients;
    }

    public void setRecipients(List<String> recipients) {
        this._recipients = JSON.toJSONString(recipients);
        this.recipientsArray.clear();
        if (recipients != null) {
            this.recipientsArray.addAll(recipients);
        }
    }

    public List<String> getRecipientsArray() {
        if (this.recipientsArray.size() == 0 && this._recipients != null) {
            // FIXME improve this to make sure its a jsonarray first
            if (!_recipients.contains("[")) {
                String number = JSON.parseObject(this._recipients, String.class);
                List<String> list = new ArrayList<>();
                list.add(number);
                this.setRecipients(list);
            } else {
                this.setRecipients(JSON.parseArray(this._recipients, String.class));
            }
        }
        return this.recipientsArray;
    }

    public void deleteConversation() {
        this.setStatus(false);
        this.setDeletedAt(System.currentTimeMillis());

        ConversationsDBTransaction.save(this, true);
    }

    public void activateConversation(boolean save, boolean shouldSave) {
        if (!this.getStatus()) {
            this.setStatus(true);
            this.setDeletedAt(0);

            if (save) {
                ConversationsDBTransaction.save(this, shouldSave);
            }
        }
    }

    public boolean hasOtherNumbers() {
        for (String recipient : this.getRecipientsArray()) {
            if (!recipient.equalsIgnoreCase(this.getNumber())) {
                return true;
            }
        }

        return false;
    }

    public String getNumber() {
        PhoneNumber phoneNumber = NumbersDBTransaction.findById(this.getPhoneId());
        return phoneNumber != null ? phoneNumber.getNumber() : null;
    }

    public String getOtherNumber() {
        String number = this.getNumber();
        if (number == null || this.getRecipientsArray() == null) {
            return null;
        }

        List<String> otherNumbers = new ArrayList<>(this.getRecipientsArray());

        if (otherNumbers.size() > 0) {
            otherNumbers.remove(number);
            number = otherNumbers.size() > 0 ? otherNumbers.get(0) : number;
        } else {
            return null;
        }

        return number;
    }
    // KEEP METHODS END

    public String get_recipients() {
        return _recipients;
    }

    public void set_recipients(String _recipients) {
        this._recipients = _recipients;
    }

    public boolean getDisableNotification() {
        return this.disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }

    public long getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 856664569)
    public List<Event> getEvents() {
        if (events == null) {
            final DaoSession daoSession = this.daoSession;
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

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1659745108)
    public synchronized void resetEvents() {
        events = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1758867291)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConversationDao() : null;
    }

    public boolean isTextConversation() {
        return Type.Text.equals(this.getType());
    }

    public boolean isSmsConversation() {
        return Type.Sms.equals(this.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(conversationId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Conversation)) {
            return false;
        } else {
            Conversation conversation = (Conversation) obj;

            if (!TextUtils.isEmpty(this.getConversationId()) && !TextUtils.isEmpty(this.getNumber())) {
                return TextUtils.equals(this.getConversationId(), conversation.getConversationId()) && TextUtils.equals(this.getNumber(), conversation.getNumber());
            } else {
                return false;
            }
        }
    }

    public static class HistoryTypeConverter implements PropertyConverter<Type, String> {
        @Override
        public Type convertToEntityProperty(String databaseValue) {
            return Type.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(Type entityProperty) {
            return entityProperty == null ? null : entityProperty.toString();
        }
    }
}
