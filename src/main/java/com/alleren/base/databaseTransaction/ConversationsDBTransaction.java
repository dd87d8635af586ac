/*
 * Runs account-scoped lookups and writes for conversations through ConversationDao, resolving the
 * DAO from AllerenApp on each call. save can post a ConversationUpdatedEvent on the default
 * EventBus. delete removes the conversation and then its events through EventsDBTransaction.
 */
package com.alleren.base.databaseTransaction;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.eventBus.db.ConversationUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversationsDBTransaction {

    private static ConversationDao getDAO(){
        return AllerenApp.instance.getAppComponent().daoSession().getConversationDao();
    }

    /**
     * Returns null when either id is null. Otherwise the unique index on conversation id, account
     * id and phone id means at most one row can match.
     */
    public static Conversation findById(@NonNull String conversationId, @NonNull String phoneId){
        if (conversationId == null || phoneId ==null)
            return null;

        return getDAO().queryBuilder().where(
                ConversationDao.Properties.AccId.eq(AllerenApp.instance.getAccountId())
                , ConversationDao.Properties.ConversationId.eq(conversationId)
                , ConversationDao.Properties.PhoneId.eq(phoneId)
        ).unique();
    }

    /**
     * Find an SMS conversation using the alleren number
     * @param allerenNumber the phone id of the alleren number
     * @param conversationId the conversation id
     * @return the conversation
     */
    public static Conversation findSMSConversation(String allerenNumber, String conversationId){
        // Uses the same triple as findById plus a type of Sms, so a matching conversation of any
        // other type gives null.
        return getDAO().queryBuilder().where(
                ConversationDao.Properties.AccId.eq(AllerenApp.instance.getAccountId())
                , ConversationDao.Properties.PhoneId.eq(allerenNumber)
                , ConversationDao.Properties.ConversationId.eq(conversationId)
                , ConversationDao.Properties.Type.eq(Event.Type.Sms)
        ).unique();
    }

    /**
     * Not scoped to the current account: it returns the active conversations (status true) for the
     * number, newest latest event first.
     */
    public static List<Conversation> findAllByNumber(PhoneNumber phoneNumber){
        return getDAO().queryBuilder().where(
                ConversationDao.Properties.Status.eq(true)
                , ConversationDao.Properties.PhoneId.eq(phoneNumber.getId())
        ).orderDesc(ConversationDao.Properties.LatestEventTimestamp).list();
    }
    public static List<Conversation> findAll(){
        return getDAO().queryBuilder().where(ConversationDao.Properties.AccId.eq(AllerenApp.instance.getAccountId())).list();
    }

    public static void save(Conversation conversation, boolean postEvent){
        // insertOrReplace also overwrites any row that shares the unique conversation, account and
        // phone triple.
        getDAO().insertOrReplace(conversation);
        if (postEvent)
            EventBus.getDefault().post(new ConversationUpdatedEvent(conversation, UpdateType.SAVE));
    }

    public static void delete(Conversation conversation){
        // The conversation is removed first, then its events by conversation id and getNumber();
        // no EventBus event is posted here.
        conversation.deleteConversation();
        EventsDBTransaction.deleteAllByConversation(conversation.getConversationId(), conversation.getNumber());
    }
}
