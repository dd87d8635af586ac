/*
 * Static helpers for reading, saving and deleting Conversation rows. Account-scoped reads filter
 * on AccId, while lookups by phone number id match only PhoneId; changes can be announced on the
 * default EventBus, and deleteAllByNumberId also clears the session's cached entities.
 */
package com.alleren.base.repository.database;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;

import java.util.List;

import app.events.ConversationDeletedMessage;
import app.events.ConversationsChangedEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation access through the session held by AllerenApp at each call, so a replaced session is
 * picked up.
 */
public class ConversationsDBTransaction {

    public static void delete(Conversation conversation) {
        // The conversation's own delete runs first, then its events are removed by the same
        // conversation id and phone id pair.
        conversation.deleteConversation();
        EventsDBTransaction.deleteAllByConversation(conversation.getConversationId(), conversation.getPhoneId());
    }

    public static void deleteAllByNumberId(String numberLocalId, boolean notify) {
        // A bulk delete query over PhoneId alone, so it removes matching rows for every account.
        getDAO().queryBuilder()
                .where(ConversationDao.Properties.PhoneId.eq(numberLocalId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves loaded entities in place, so clearing the whole session drops its
        // cached Conversation objects, and those of every other DAO, and later queries read fresh
        // rows.
        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
        if(notify)
            EventBus.getDefault().post(new ConversationsChangedEvent());
    }

    public static List<Conversation> findAll() {
        return getDAO().queryBuilder()
                .where(ConversationDao.Properties.AccId.eq(AllerenApp.Companion.getAccountId()))
                .list();
    }

    public static List<Conversation> findAllByNumber(PhoneNumber phoneNumber) {
        // Keeps only rows with Status true and orders them newest first by latestEventTimestamp;
        // the account is not part of the filter.
        return getDAO().queryBuilder()
                .where(ConversationDao.Properties.Status.eq(true),
                        ConversationDao.Properties.PhoneId.eq(phoneNumber.getId()))
                .orderDesc(ConversationDao.Properties.LatestEventTimestamp)
                .list();
    }

    public static Conversation findById(String conversationId, String localPhoneId) {
        if(conversationId == null || localPhoneId == null)
            return null;
        // The unique index on conversationId, account_id and phone_id means at most one row
        // matches, which unique() needs in order to return rather than throw.
        return getDAO().queryBuilder()
                .where(ConversationDao.Properties.AccId.eq(AllerenApp.Companion.getAccountId()),
                        ConversationDao.Properties.ConversationId.eq(conversationId),
                        ConversationDao.Properties.PhoneId.eq(localPhoneId))
                .unique();
    }

    public static Conversation findSMSConversation(String localPhoneId, String conversationId) {
        // Unlike findById there is no null guard, and the Type condition limits the match to SMS
        // conversations.
        return getDAO().queryBuilder()
                .where(ConversationDao.Properties.AccId.eq(AllerenApp.Companion.getAccountId()),
                        ConversationDao.Properties.PhoneId.eq(localPhoneId),
                        ConversationDao.Properties.ConversationId.eq(conversationId),
                        ConversationDao.Properties.Type.eq(Event.Type.Sms))
                .unique();
    }

    private static ConversationDao getDAO() {
        return AllerenApp.Companion.getDatabaseManager().getDaoSession().getConversationDao();
    }

    public static void save(Conversation conversation, boolean notify) {
        getDAO().insertOrReplace(conversation);
        if (notify)
            EventBus.getDefault().post(new ConversationDeletedMessage(conversation, EntityAction.SAVE));
    }

}
