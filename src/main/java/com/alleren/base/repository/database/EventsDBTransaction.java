package com.alleren.base.repository.database;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics4.ErrorLogger;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.LocalFileCacheCleanUpWorker;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;

import datetime.CalendarDate;
import datetime.TimePoint;
import datetime.TimeZoneRef;

import media.SharedImageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import messages.ConversationDeletedMessage;
import messages.EventChangedMessage;
import messages.EventsReadMessage;
import messages.EventsChangedMessage;
import messages.EntityAction;

import eventbus.EventBus;

import query.EntityQueryBuilder;

public class EventsDBTransaction {
    private static String TAG = EventsDBTransaction.class.getSimpleName();
    private static final String OUTER_TABLE = "t";
    /**
     * All async methods share these three worker threads. Tasks from different calls can run at
     * the same time and finish in any order, so a save and a delete of the same event are not
     * ordered.
     */
    private static Executor executor = Executors.newFixedThreadPool(3);

    public static void save(Event event, boolean emitAction){
        // Returns before the write happens. The message is posted from the worker thread, and only
        // after the insert.
        executor.execute(() -> {
            getDAO().insertOrReplace(event);

            if(emitAction){
                EventBus.d().m(new EventChangedMessage(event, EntityAction.SAVE));
            }
        });
    }

    public static void bulkInsert(List<Event> events, boolean emitAction){
        executor.execute(() -> {
            getDAO().insertOrReplaceInTx(events);

            if(emitAction){
                EventBus.d().m(new EventsChangedMessage(events, EntityAction.SAVE));
            }
        });
    }

    public static void bulkSave(List<Event> events){

        // A null or empty list skips the DAO call. Runs on the caller's thread, unlike bulkInsert.
        if(events != null && events.size() > 0)
            getDAO().insertOrReplaceInTx(events);
    }

    public static boolean cleanUpEventsWithLocalAttachment(String accountID){
        List<Event> events = getDAO().queryBuilder().n(100).w(EventDao.Properties.Acc.a(accountID), EventDao.Properties.LocalFileLocation.e()).o();

        if(events.size() > 0) {
            for (Event cacheItem : events) {
                LocalFileCacheCleanUpWorker.clearEventFiles(cacheItem);
            }

            getDAO().deleteInTx(events);
            // Recurses after each pass and stops only when the query returns no rows. Each pass
            // deletes the rows it fetched, so the next query sees fewer. The call depth grows with
            // the number of passes, and the result is always true.
            return cleanUpEventsWithLocalAttachment(accountID);
        }
        else
        {
            return true;
        }
    }

    public static long count(){
        return getDAO().queryBuilder()
                .w(EventDao.Properties.Acc.a(AllerenApp.M.o()))
                .k();
    }

    public static long countUnreadForNumberByType(String number, Event.Type eventType){
        return getDAO().queryBuilder().w(
                EventDao.Properties.Acc.a(AllerenApp.M.o()),
                EventDao.Properties.Status.a(1),
                EventDao.Properties.Direction.a(Event.Direction.Incoming.getId()),
                EventDao.Properties.Number.a(number),
                EventDao.Properties.Type.a(eventType.getId()),
                EventDao.Properties.IsRead.a(false)
        ).k();
    }

    public static void delete(Event event, boolean emitAction){
           // Runs on the caller's thread, unlike save.
           getDAO().delete(event);

           if(emitAction){
               EventBus.d().m(new EventChangedMessage(event, EntityAction.DELETE));
           }
    }

    public static void deleteAllByConversation(String conversationId, String phone){
        executor.execute(() -> {
            // One timestamp is taken so that every event in this deletion carries the same
            // deletedAt.
            long timeStamp = System.currentTimeMillis();
            List<Event> events = getDAO().queryBuilder().w(EventDao.Properties.ConversationId.a(conversationId), EventDao.Properties.Acc.a(AllerenApp.M.o()), EventDao.Properties.Phone.a(phone)).o();
            for(Event event : events){
                event.setDeletedAt(timeStamp);
                event.setStatus(false);
            }
            // deleteFromList(List) queues another task on the same executor, so the DELETE message
            // on the next line may be posted before those rows are removed.
            EventsDBTransaction.deleteFromList(events);
            EventBus.d().m(new EventsChangedMessage(events, EntityAction.DELETE));
        });
    }

    public static void deleteEvents(List<Event> events){
        getDAO().deleteInTx(events);
    }


    public static void deleteFromList(List<Event> events, boolean emitAction){

        if(events.size() > 0) {
            getDAO().deleteInTx(events);

            if(emitAction){
                EventBus.d().m(new EventsChangedMessage(events, EntityAction.DELETE_ALL));
            }
        }
    }

    public static void deleteFromList(List<Event> list){
        executor.execute(() -> {

            long timeStamp = System.currentTimeMillis();
            List<Object> safeDelete = new ArrayList<>();
            for (Event event : list) {
                // Events with no local id are never deleted and their files are not cleared. They
                // get no deletedAt or status change.
                if (event.getLocalId() != null) {
                    event.setDeletedAt(timeStamp);
                    event.setStatus(false);
                    safeDelete.add(event);
                    LocalFileCacheCleanUpWorker.clearEventFiles(event);
                }
            }
            AllerenApp.M.p().c().getEventDao().deleteInTx(safeDelete);
            // The message carries the full input list, including events skipped above for having
            // no local id.
            EventBus.d().m(new EventsChangedMessage(list, EntityAction.DELETE));
        });
    }

    /**
     * Entries that are not Event objects are dropped. If none remain, nothing is queued. Deletion
     * is async and posts no message.
     */
    public static void deleteFromListObjects(List<Object> list) {
        List<Event> safeDelete = new LinkedList<>();
        for (Object o : list) {
            if (o instanceof Event) {
                safeDelete.add((Event) o);
            }
        }
        if (safeDelete.size() > 0) {
            executor.execute(() -> {
                EventsDBTransaction.getDAO().deleteInTx(safeDelete);
            });
        }
    }

    public static Event find(String id, String phone){
        // A null id or phone returns null without querying.
        if(id == null || phone == null){
            return null;
        }

        return getDAO().queryBuilder()
                .w(
                        EventDao.Properties.Id.a(id),
                        EventDao.Properties.Number.a(phone)
                ).n(1)
                .v();
    }

    public static LinkedList<SharedImageEvent> findAllSharedImageByConversation(String conversationId, String number, boolean isDecending){

        try {
            // Values are bound as arguments; column names come from the DAO properties. Status is
            // bound as "1", and "image%" matches any media type that starts with "image".
            Cursor cursor = getDAO().getDatabase().c("SELECT " +
                    EventDao.Properties.LocalId.e +", " +
                    EventDao.Properties.LocalFileLocation.e +", " +
                    EventDao.Properties.ConversationId.e +", " +
                    EventDao.Properties.Timestamp.e +", " +
                    EventDao.Properties.Number.e +
                    " FROM " +
                    EventDao.TABLENAME +
                    " WHERE " +
                    EventDao.Properties.Acc.e   + " = ? AND " +
                    EventDao.Properties.ConversationId.e   + " = ? AND " +
                    EventDao.Properties.Number.e   + " = ? AND " +
                    EventDao.Properties.Status.e   + " = ? AND " +
                    EventDao.Properties.MediaType.e   + " LIKE ? AND " +
                    "(" + EventDao.Properties.Url.e +
                    " IS NOT NULL OR " + EventDao.Properties.LocalFileLocation.e +
                    " IS NOT NULL) " +
                    " ORDER BY " + EventDao.Properties.Timestamp.e + (isDecending ? " ASC" : " DESC"), new String[]{ AllerenApp.M.o(), conversationId, number, String.valueOf(1), "image%"});

            LinkedList<SharedImageEvent> events = new LinkedList<>();
            while (cursor.moveToNext()) {
                events.add(parseImageEventsQuery(cursor));
            }
            // The cursor is closed only when the loop completes. If the query throws, the error is
            // logged and an empty list is returned.
            cursor.close();
            return events;

        }catch (Exception ex){

            ErrorLogger.c(ex);
            return new LinkedList<>();
        }
    }

    public static List<Event> findAllSharedMediaByConversation(String conversationId, String number){
        try {
            return getDAO().queryBuilder()
                    .w(
                            EventDao.Properties.Acc.a(AllerenApp.M.o()),
                            EventDao.Properties.ConversationId.a(conversationId),
                            EventDao.Properties.Status.a(1),
                            EventDao.Properties.Phone.a(number),
                            EventDao.Properties.Url.e()
                    )
                    .t(EventDao.Properties.Timestamp)
                    .o();
        }catch (Exception ex){
            ErrorLogger.c(ex);
            return new ArrayList<>();
        }
    }

    public static List<Event> findByNumberAndType(String number, Event.Type type){
        return getDAO().queryBuilder()
                .w(
                        EventDao.Properties.Acc.a(AllerenApp.M.o()),
                        EventDao.Properties.Number.a(number),
                        EventDao.Properties.Type.a(type.getId()),
                        EventDao.Properties.Status.a(1)

                ).t(EventDao.Properties.Timestamp)
                .o();
    }

    public static Event findByPhoneId(String messageId, String number){

        // A null argument returns null without querying.
        if(messageId == null || number == null){
            return null;
        }

        return getDAO().queryBuilder().w(
                EventDao.Properties.Id.a(messageId),
                EventDao.Properties.Phone.a(number)
                ).n(1)
                .v();
    }

    public static List<Event> findDeleted(){
        return getDAO().queryBuilder()
                .w(
                        EventDao.Properties.Acc.a(AllerenApp.M.o()),
                        EventDao.Properties.Status.a(0),
                        EventDao.Properties.DeletedAt.e()
                )
                .o();
    }

    public Event findLatestSMSInteraction(String accId, String[] phoneNumbers, String[] otherNumber){
        Event event = getDAO().queryBuilder().w(
                EventDao.Properties.Acc.a(accId),
                EventDao.Properties.Status.a(1),
                EventDao.Properties.Type.a(Event.Type.Sms.getId()),
                EventDao.Properties.DeletedAt.a(0),
                EventDao.Properties.Timestamp.e(),
                EventDao.Properties.Number.d(phoneNumbers),
                EventDao.Properties.OtherNumber.i(otherNumber)
        ).t(EventDao.Properties.Timestamp)
                .n(1)
                .v();

        // clear runs after the query, so the returned event is already loaded.
        AllerenApp.M.p().c().clear();
        return event;
    }

    public static Event findLatestOutgoingCall(String otherNumber){

        List<Event> events =  getDAO().queryBuilder().w(
                EventDao.Properties.Acc.a(AllerenApp.M.o()),
                EventDao.Properties.Number.a(otherNumber),
                EventDao.Properties.Status.a(1),
                EventDao.Properties.Direction.a(Event.Direction.Outgoing.getId()),
                EventDao.Properties.Type.a(Event.Type.Call.getId()),
                EventDao.Properties.DeletedAt.a(0),
                EventDao.Properties.Timestamp.e()
        ).t(EventDao.Properties.Timestamp)
                .n(1)
                .o();

        // The list is read after clear, so the event in it is still usable. With no match this
        // returns null.
        AllerenApp.M.p().c().clear();
        if(events.size() == 1){
            return events.get(0);
        }
        else
        {
            return null;
        }
    }

    public static Event findLatestSMS(String number, String otherNumber, String accId){

        List<Event> events =  getDAO().queryBuilder().w(
                    EventDao.Properties.Acc.a(accId),
                    EventDao.Properties.Number.a(number),
                    EventDao.Properties.OtherNumber.a(otherNumber),
                    EventDao.Properties.Status.a(1),
                    EventDao.Properties.Type.a(Event.Type.Sms.getId()),
                    EventDao.Properties.DeletedAt.a(0),
                    EventDao.Properties.Timestamp.e()
        ).t(EventDao.Properties.Timestamp)
                .n(1)
                .o();

        AllerenApp.M.p().c().clear();
        if(events.size() == 1){
            return events.get(0);
        }
        else
        {
            return null;
        }
    }

    public static List<Event> findSMSConversationsPerAccount(String accountID) {
        // DISTINCT over number, phone, otherNumber and account gives one row per SMS pairing. The
        // returned Events hold only those four fields.
        Cursor cursor = getDAO().getDatabase().c("SELECT DISTINCT " +
                        EventDao.Properties.Number.e + ", "+
                        EventDao.Properties.Phone.e + ", " +
                        EventDao.Properties.OtherNumber.e + ", " +
                        EventDao.Properties.Acc.e +
                        " FROM " + EventDao.TABLENAME + " WHERE " +
                        EventDao.Properties.Type.e    + " = ?"   + " AND " +
                        EventDao.Properties.Status.e    + " = ?"   + " AND " +
                        EventDao.Properties.Acc.e    + " = ?"   + " AND " +
                        EventDao.Properties.Phone.e    + " IS NOT NULL",
                new String[]{String.valueOf(Event.Type.Sms.getId()), String.valueOf(1), accountID});

        List<Event> SMSRow = new LinkedList<>();
        while (cursor.moveToNext()) {
            SMSRow.add(parseForSMSConversationQuery(cursor));
        }
        cursor.close();
        // The rows were already copied into new Event objects, so clearing afterwards does not
        // affect the returned list.
        AllerenApp.M.p().c().clear();
        return SMSRow;
    }

    public static List<Event> findUnRead(@NonNull String number, @NonNull Event.Type type){
        // @NonNull is not enforced at runtime. A null argument returns null rather than an empty
        // list.
        if(number == null || type == null)
            return null;

        return getDAO().queryBuilder().w(
                EventDao.Properties.Number.a(number),
                EventDao.Properties.Acc.a(AllerenApp.M.o()),
                EventDao.Properties.IsRead.a(false),
                EventDao.Properties.Type.a(type.getId())
                ).o();

    }

    public static List<Event> getAllStaleMessageEventsWithAttachments(){
        //7 days ago
        CalendarDate maxDate = TimePoint.n(System.currentTimeMillis()).f(TimeZoneRef.k()).j().z(7L);
        
        return getDAO().queryBuilder().w(
                EventDao.Properties.LocalFileLocation.e(), //not null
                EventDao.Properties.LocalFileTimeStamp.h(maxDate.k(TimeZoneRef.k()).i().w()) //less than max date
        ).o();
    }

    private static EventDao getDAO(){
        return AllerenApp.M.p().c().getEventDao();
    }

    public static Event getLocalEventByLocalID(@NonNull Long localID){
        return getDAO().queryBuilder().w(EventDao.Properties.LocalId.a(localID)).v();
    }

    public static Map<String, Long> getMapNumbersToEventTypeCountForAccount(Event.Type type){
        // Counts every event of the type, read or not, grouped per number for the current account.
        Cursor cursor = getDAO().getDatabase().c("SELECT " +
                        EventDao.Properties.Number.e + ", "+
                        "count(*) " +
                        " FROM " + EventDao.TABLENAME + " WHERE " +
                        EventDao.Properties.Acc.e + " = ? and " +
                        EventDao.Properties.Type.e + " = ? group by " +
                        EventDao.Properties.Number.e,
                new String[]{AllerenApp.M.o(), String.valueOf(type.getId())});

        Map<String, Long> results = new HashMap<>();
        while (cursor.moveToNext()) {
            results.put(cursor.getString(0), cursor.getLong(1));
        }
        cursor.close();
        return results;
    }

    public static TreeSet<String> getUnreadConversationIdsForNumber(String number){
        Cursor cursor;

        try {
            // Table and column names are written out here rather than taken from EventDao, so a
            // rename in the DAO will not reach this query. On failure the exception is not logged
            // and null is returned, so callers must handle null.
            cursor = getDAO().getDatabase().c("select distinct events.conversationId from events where events.isRead = 0 and events.number = ? and events.conversationId IS NOT NULL and events.acc = ?",
                    new String[]{number, AllerenApp.M.o()});
            TreeSet<String> unreadConversationIds = new TreeSet<>();
            while (cursor.moveToNext()) {
                unreadConversationIds.add(cursor.getString(0));
            }
            cursor.close();
            return unreadConversationIds;

        }catch (Exception ex){
            ex.getMessage();
        }
        return null;
        }

    public static List<Event> getUnreadEventsByConversation(@NonNull String number, @NonNull Conversation conversation){
        return getDAO().queryBuilder().w(
                EventDao.Properties.Acc.a(AllerenApp.M.o()),
                EventDao.Properties.Phone.a(number),
                EventDao.Properties.ConversationId.a(conversation.getConversationId())
        ).o();
    }

    public static Map<String, Long> getUnreadForAccount(){
        // Column names are hard-coded as in the query above. Counts are grouped per number for the
        // current account, and only numbers with unread rows appear.
        Cursor cursor = getDAO().getDatabase().c("select events.number, count(*) from events where events.isRead = 0 and events.acc = ? group by events.number",
                new String[]{AllerenApp.M.o()});

        Map<String, Long> unreadCounts = new HashMap<>();
        while (cursor.moveToNext()) {
            unreadCounts.put(cursor.getString(0), cursor.getLong(1));
        }
        cursor.close();
        return unreadCounts;

    }

    /**
     * returns a map of the type -> count
     */
    public static Map<Integer, Long> getUnreadTypesByNumber(@NonNull PhoneNumber phoneNumber){
        // Only types with at least one unread event appear in the map, so a missing key means
        // zero.
        Cursor cursor = getDAO().getDatabase().c("select events.type, count(*) from events where events.isRead = 0 and events.acc = ? and events.number = ? group by events.type",
                new String[]{
                    AllerenApp.M.o(),
                    phoneNumber.getNumber()
                });

        Map<Integer, Long> unreadCounts = new HashMap<>();
        while (cursor.moveToNext()) {
            unreadCounts.put(cursor.getInt(0), cursor.getLong(1));
        }
        cursor.close();
        return unreadCounts;

    }

    /**
     * With no phone id the result is an empty list. With a phone id but a type other than Sms, it
     * falls through to null, so callers must handle both.
     */
    public static List<Event> loadConversationEvents(@NonNull Conversation conversation, @NonNull int loadIndex){
        EntityQueryBuilder<Event> queryBuilder = getDAO().queryBuilder();
        queryBuilder.n(200);
        queryBuilder.p(loadIndex);
        queryBuilder.t(EventDao.Properties.Timestamp);
        String phone = conversation.getPhoneId();
        if(!TextUtils.isEmpty(phone)){
            if(Event.Type.Sms.equals(conversation.getType())){
                queryBuilder.w(EventDao.Properties.ConversationId.a(conversation.getConversationId()),
                        EventDao.Properties.Acc.a(conversation.getAccId()),
                        EventDao.Properties.DeletedAt.a(0),
                        EventDao.Properties.Phone.a(phone),
                        EventDao.Properties.Type.a(Event.Type.Sms.getId())
                );

                return queryBuilder.o();
            }

        }
         else
        {
            return new ArrayList<>();
        }

        // Reached only when a phone id exists and the conversation type is not Sms.
        return null;
    }

    public static void markAllEventsAsDeletedByNumber(String number){
        // No account filter, so events with this number are marked deleted across all accounts.
        List<Event> events = getDAO().queryBuilder().w(EventDao.Properties.Number.a(number)).o();
        long timeStamp = System.currentTimeMillis();
        for(Event event : events){
            event.setDeletedAt(timeStamp);
            event.setStatus(false);
        }
        // Rows are marked deleted and kept, not removed, and no change message is posted.
        getDAO().updateInTx(events);
    }

    public static void markConversationAsDeleted(Conversation conversation){
        // Soft delete in one statement, matched on conversation, phone and account. Status is set
        // to 0 and deletedAt to now. Rows are changed directly in SQL rather than through Event
        // objects.
        getDAO().getDatabase().execSQL("update " + EventDao.TABLENAME + " set " + EventDao.Properties.DeletedAt.e + " = ? , " + EventDao.Properties.Status.e + " = ?  where "
                + EventDao.Properties.ConversationId.e + " = ? and "
                + EventDao.Properties.Phone.e + " = ? and "
                + EventDao.Properties.Acc.e + " = ? ", new Object[]{
                System.currentTimeMillis(),
                0,
                conversation.getConversationId(),
                conversation.getPhoneId(),
                conversation.getAccId()
        });

        // Posted on the caller's thread after the update statement returns.
        EventBus.d().m(new ConversationDeletedMessage(conversation, EntityAction.DELETE_ALL));
    }

    public static void markRead(@NonNull String phoneNumber, @NonNull String number, @NonNull Event.Type type){

        List<Event> events = getDAO().queryBuilder().w(
                EventDao.Properties.Acc.a(AllerenApp.M.o()),
                EventDao.Properties.Phone.a(phoneNumber),
                EventDao.Properties.OtherNumber.a(number),
                EventDao.Properties.IsRead.a(false),
                EventDao.Properties.Type.a(type.getId())
        ).o();

        for(Event event : events) {
            event.setIsRead(true);

            // One update per event rather than one batch. The read message is posted even when no
            // events matched.
            getDAO().update(event);
        }

        EventBus.d().m(new EventsReadMessage());
    }

    public static void markRead(String number, Event.Type type){
        executor.execute(() -> {
            List<Event> events = EventsDBTransaction.getDAO().queryBuilder().w(
                    EventDao.Properties.Acc.a(AllerenApp.M.o()),
                    EventDao.Properties.Number.a(number),
                    EventDao.Properties.Type.a(type.getId())
            ).o();

            // No message is posted when nothing matches. The query has no read-state filter, so
            // already-read events are written again.
            if (events == null || events.isEmpty())
                return;

            for(Event event : events) {
                event.setIsRead(true);
                getDAO().update(event);
            }
            EventBus.d().m(new EventsReadMessage());
        });
    }

    public static void markSingleRead(String messageId, String number){
        executor.execute(() -> {
            Event event = getDAO().queryBuilder().w(
                    EventDao.Properties.Id.a(messageId),
                    EventDao.Properties.Number.a(number),
                    EventDao.Properties.IsRead.a(false)
            ).v();

            // Already read or not found: no write and no message.
            if(event == null)
                return;

            event.setIsRead(true);
            AllerenApp.M.p().c().getEventDao().update(event);
            EventBus.d().m(new EventsReadMessage());
        });
    }

    private static Event parseForSMSConversationQuery(Cursor cursor){
        Event event = new Event();
        event.setNumber(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Number.e)));
        event.setPhone(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Phone.e)));
        event.setAcc(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Acc.e)));
        event.setOtherNumber(cursor.getString(cursor.getColumnIndex(EventDao.Properties.OtherNumber.e)));

        return event;

    }

    private static SharedImageEvent parseImageEventsQuery(Cursor cursor){

        // Columns are looked up by name, so the order in the SELECT does not matter.
        long localId = cursor.getLong(cursor.getColumnIndex(EventDao.Properties.LocalId.e));
        String localFileLocation = cursor.getString(cursor.getColumnIndex(EventDao.Properties.LocalFileLocation.e));
        String conversationId = cursor.getString(cursor.getColumnIndex(EventDao.Properties.ConversationId.e));
        long timestamp = cursor.getLong(cursor.getColumnIndex(EventDao.Properties.Timestamp.e));
        String number = cursor.getString(cursor.getColumnIndex(EventDao.Properties.Number.e));

        return new SharedImageEvent(localId,localFileLocation, conversationId, timestamp, number);

    }

    public static void saveEvents(List<Event> events){
        getDAO().saveInTx(events);
    }

    /**
     * total events with in the account and for this conversation
     */
    public static Long totalEventsForConversation(Conversation conversation){
        Long totalEventsForConversation = 0L;
        // A deletedAt of zero is treated as not deleted. markConversationAsDeleted sets it to the
        // current time instead.
        Integer NOT_DELETED = 0;
        EntityQueryBuilder<Event> queryBuilder = EventsDBTransaction.getDAO().queryBuilder();
        queryBuilder.r(EventDao.Properties.Timestamp);
        String conversationId = conversation.getConversationId();
        String accId = conversation.getAccId();
        String phone = conversation.getPhoneId();
        // If any id is missing, or the type is neither Text nor Sms, the count stays 0.
        if(conversationId != null && accId != null && phone != null){
            if (Event.Type.Text.equals(conversation.getType())) {
                queryBuilder.w(
                        EventDao.Properties.ConversationId.a(conversationId),
                        EventDao.Properties.Acc.a(accId),
                        EventDao.Properties.DeletedAt.a(NOT_DELETED),
                        EventDao.Properties.Phone.a(phone),
                        EventDao.Properties.Type.c(Event.Type.getTextEventList())
                );
                totalEventsForConversation = queryBuilder.k();
            } else if (Event.Type.Sms.equals(conversation.getType())) {
                queryBuilder.w(
                        EventDao.Properties.ConversationId.a(conversationId),
                        EventDao.Properties.Acc.a(accId),
                        EventDao.Properties.DeletedAt.a(NOT_DELETED),
                        EventDao.Properties.Phone.a(phone),
                        EventDao.Properties.Type.a(Event.Type.Sms.getId())
                );
                totalEventsForConversation = queryBuilder.k();
            }
        }

        return totalEventsForConversation;
    }

    public static void updateTempEvent(Event event, String convoId, boolean emitAction){

        executor.execute(()->{
            // This queues a second task from inside the first. save is called with false, so no
            // change message is posted whatever emitAction is.
            save(event, false);
        });
    }

}
