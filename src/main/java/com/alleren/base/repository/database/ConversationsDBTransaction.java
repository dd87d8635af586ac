package com.alleren.base.repository.database;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;

import java.util.List;

import events.ConversationDeletedMessage;
import events.ContactDetailCallbacks;
import events.DBOperation;

import o30.c_2;

/**
 * Conversation access through the session held by AllerenApp at each call, so a replaced session is
 * picked up.
 */
public class ConversationsDBTransaction {

    /**
     * Deletes the conversation first and then all its events by conversation id and phone id.
     */
    public static void delete(Conversation conversation) {
        conversation.deleteConversation();
        EventsDBTransaction.deleteAllByConversation(conversation.getConversationId(), conversation.getPhoneId());
    }

    public static void deleteAllByNumberId(String numberLocalId, boolean notify) {
        // This bulk delete bypasses the entity cache. The session is cleared afterward so cached
        // Conversation objects for that number are not returned later.
        getDAO().queryBuilder()
                .w(ConversationDao.Properties.PhoneId.a(numberLocalId)).f()
                .e();
        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
        if(notify)
            c_2.d().m(new ContactDetailCallbacks());
    }

    public static List<Conversation> findAll() {
        return getDAO().queryBuilder()
                .w(ConversationDao.Properties.AccId.a(AllerenApp.Companion.getAccountId()))
                .o();
    }

    public static List<Conversation> findAllByNumber(PhoneNumber phoneNumber) {
        // Not filtered by account id; it matches Status true and the phone's id, ordered by
        // LatestEventTimestamp.
        return getDAO().queryBuilder()
                .w(ConversationDao.Properties.Status.a(true),
                        ConversationDao.Properties.PhoneId.a(phoneNumber.getId()))
                .t(ConversationDao.Properties.LatestEventTimestamp)
                .o();
    }

    /**
     * Either id null returns null without a query.
     */
    public static Conversation findById(String conversationId, String localPhoneId) {
        if(conversationId == null || localPhoneId == null)
            return null;
        return getDAO().queryBuilder()
                .w(ConversationDao.Properties.AccId.a(AllerenApp.Companion.getAccountId()),
                        ConversationDao.Properties.ConversationId.a(conversationId),
                        ConversationDao.Properties.PhoneId.a(localPhoneId))
                .v();
    }

    public static Conversation findSMSConversation(String localPhoneId, String conversationId) {
        return getDAO().queryBuilder()
                .w(ConversationDao.Properties.AccId.a(AllerenApp.Companion.getAccountId()),
                        ConversationDao.Properties.PhoneId.a(localPhoneId),
                        ConversationDao.Properties.ConversationId.a(conversationId),
                        ConversationDao.Properties.Type.a(Event.Type.Sms))
                .v();
    }

    private static ConversationDao getDAO() {
        return AllerenApp.Companion.getDatabaseManager().getDaoSession().getConversationDao();
    }

    public static void save(Conversation conversation, boolean notify) {
        getDAO().insertOrReplace(conversation);
        if (notify)
            c_2.d().m(new ConversationDeletedMessage(conversation, DBOperation.SAVE));
    }

}
