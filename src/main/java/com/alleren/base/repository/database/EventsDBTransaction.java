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

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import media.SharedImageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.events.ConversationDeletedMessage;
import app.events.EventChangedMessage;
import app.events.EventsReadMessage;
import app.events.EventsChangedMessage;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.query.QueryBuilder;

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
                EventBus.getDefault().post(new EventChangedMessage(event, EntityAction.SAVE));
            }
        });
    }

    public static void bulkInsert(List<Event> events, boolean emitAction){
        executor.execute(() -> {
            getDAO().insertOrReplaceInTx(events);

            if(emitAction){
                EventBus.getDefault().post(new EventsChangedMessage(events, EntityAction.SAVE));
            }
        });
    }

    public static void bulkSave(List<Event> events){

        // A null or empty list skips the DAO call. Runs on the caller's thread, unlike bulkInsert.
        if(events != null && events.size() > 0)
            getDAO().insertOrReplaceInTx(events);
    }

    public static boolean cleanUpEventsWithLocalAttachment(String accountID){
        List<Event> events = getDAO().queryBuilder().limit(100).where(EventDao.Properties.Acc.eq(accountID), EventDao.Properties.LocalFileLocation.isNotNull()).list();

        if(events.size() > 0) {
            for (Event cacheItem : events) {
                LocalFileCacheCleanUpWorker.clearLocalFiles(cacheItem);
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
                .where(EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .count();
    }

    public static long countUnreadForNumberByType(String number, Event.Type eventType){
        return getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                EventDao.Properties.Status.eq(1),
                EventDao.Properties.Direction.eq(Event.Direction.Incoming.getId()),
                EventDao.Properties.Number.eq(number),
                EventDao.Properties.Type.eq(eventType.getId()),
                EventDao.Properties.IsRead.eq(false)
        ).count();
    }

    public static void delete(Event event, boolean emitAction){
           // Runs on the caller's thread, unlike save.
           getDAO().delete(event);

           if(emitAction){
               EventBus.getDefault().post(new EventChangedMessage(event, EntityAction.DELETE));
           }
    }

    public static void deleteAllByConversation(String conversationId, String phone){
        executor.execute(() -> {
            // One timestamp is taken so that every event in this deletion carries the same
            // deletedAt.
            long timeStamp = System.currentTimeMillis();
            List<Event> events = getDAO().queryBuilder().where(EventDao.Properties.ConversationId.eq(conversationId), EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()), EventDao.Properties.Phone.eq(phone)).list();
            for(Event event : events){
                event.setDeletedAt(timeStamp);
                event.setStatus(false);
            }
            // deleteFromList(List) queues another task on the same executor, so the DELETE message
            // on the next line may be posted before those rows are removed.
            EventsDBTransaction.deleteFromList(events);
            EventBus.getDefault().post(new EventsChangedMessage(events, EntityAction.DELETE));
        });
    }

    public static void deleteEvents(List<Event> events){
        getDAO().deleteInTx(events);
    }


    public static void deleteFromList(List<Event> events, boolean emitAction){

        if(events.size() > 0) {
            getDAO().deleteInTx(events);

            if(emitAction){
                EventBus.getDefault().post(new EventsChangedMessage(events, EntityAction.DELETE_ALL));
            }
        }
    }

    public static void deleteFromList(List<Event> list){
        executor.execute(() -> {

            long timeStamp = System.currentTimeMillis();
            List<Event> safeDelete = new ArrayList<>();
            for (Event event : list) {
                // Events with no local id are never deleted and their files are not cleared. They
                // get no deletedAt or status change.
                if (event.getLocalId() != null) {
                    event.setDeletedAt(timeStamp);
                    event.setStatus(false);
                    safeDelete.add(event);
                    LocalFileCacheCleanUpWorker.clearLocalFiles(event);
                }
            }
            AllerenApp.Companion.getDatabaseManager().getDaoSession().getEventDao().deleteInTx(safeDelete);
            // The message carries the full input list, including events skipped above for having
            // no local id.
            EventBus.getDefault().post(new EventsChangedMessage(list, EntityAction.DELETE));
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
                .where(
                        EventDao.Properties.Id.eq(id),
                        EventDao.Properties.Number.eq(phone)
                ).limit(1)
                .unique();
    }

    public static LinkedList<SharedImageEvent> findAllSharedImageByConversation(String conversationId, String number, boolean isDecending){

        try {
            // Values are bound as arguments; column names come from the DAO properties. Status is
            // bound as "1", and "image%" matches any media type that starts with "image".
            Cursor cursor = getDAO().getDatabase().rawQuery("SELECT " +
                    EventDao.Properties.LocalId.columnName +", " +
                    EventDao.Properties.LocalFileLocation.columnName +", " +
                    EventDao.Properties.ConversationId.columnName +", " +
                    EventDao.Properties.Timestamp.columnName +", " +
                    EventDao.Properties.Number.columnName +
                    " FROM " +
                    EventDao.TABLENAME +
                    " WHERE " +
                    EventDao.Properties.Acc.columnName   + " = ? AND " +
                    EventDao.Properties.ConversationId.columnName   + " = ? AND " +
                    EventDao.Properties.Number.columnName   + " = ? AND " +
                    EventDao.Properties.Status.columnName   + " = ? AND " +
                    EventDao.Properties.MediaType.columnName   + " LIKE ? AND " +
                    "(" + EventDao.Properties.Url.columnName +
                    " IS NOT NULL OR " + EventDao.Properties.LocalFileLocation.columnName +
                    " IS NOT NULL) " +
                    " ORDER BY " + EventDao.Properties.Timestamp.columnName + (isDecending ? " ASC" : " DESC"), new String[]{ AllerenApp.Companion.getAccountId(), conversationId, number, String.valueOf(1), "image%"});

            LinkedList<SharedImageEvent> events = new LinkedList<>();
            while (cursor.moveToNext()) {
                events.add(parseImageEventsQuery(cursor));
            }
            // The cursor is closed only when the loop completes. If the query throws, the error is
            // logged and an empty list is returned.
            cursor.close();
            return events;

        }catch (Exception ex){

            ErrorLogger.logThrowable(ex);
            return new LinkedList<>();
        }
    }

    public static List<Event> findAllSharedMediaByConversation(String conversationId, String number){
        try {
            return getDAO().queryBuilder()
                    .where(
                            EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                            EventDao.Properties.ConversationId.eq(conversationId),
                            EventDao.Properties.Status.eq(1),
                            EventDao.Properties.Phone.eq(number),
                            EventDao.Properties.Url.isNotNull()
                    )
                    .orderDesc(EventDao.Properties.Timestamp)
                    .list();
        }catch (Exception ex){
            ErrorLogger.logThrowable(ex);
            return new ArrayList<>();
        }
    }

    public static List<Event> findByNumberAndType(String number, Event.Type type){
        return getDAO().queryBuilder()
                .where(
                        EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        EventDao.Properties.Number.eq(number),
                        EventDao.Properties.Type.eq(type.getId()),
                        EventDao.Properties.Status.eq(1)

                ).orderDesc(EventDao.Properties.Timestamp)
                .list();
    }

    public static Event findByPhoneId(String messageId, String number){

        // A null argument returns null without querying.
        if(messageId == null || number == null){
            return null;
        }

        return getDAO().queryBuilder().where(
                EventDao.Properties.Id.eq(messageId),
                EventDao.Properties.Phone.eq(number)
                ).limit(1)
                .unique();
    }

    public static List<Event> findDeleted(){
        return getDAO().queryBuilder()
                .where(
                        EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        EventDao.Properties.Status.eq(0),
                        EventDao.Properties.DeletedAt.isNotNull()
                )
                .list();
    }

    public Event findLatestSMSInteraction(String accId, String[] phoneNumbers, String[] otherNumber){
        Event event = getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(accId),
                EventDao.Properties.Status.eq(1),
                EventDao.Properties.Type.eq(Event.Type.Sms.getId()),
                EventDao.Properties.DeletedAt.eq(0),
                EventDao.Properties.Timestamp.isNotNull(),
                EventDao.Properties.Number.in(phoneNumbers),
                EventDao.Properties.OtherNumber.notIn((Object[]) otherNumber)
        ).orderDesc(EventDao.Properties.Timestamp)
                .limit(1)
                .unique();

        // clear runs after the query, so the returned event is already loaded.
        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
        return event;
    }

    public static Event findLatestOutgoingCall(String otherNumber){

        List<Event> events =  getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                EventDao.Properties.Number.eq(otherNumber),
                EventDao.Properties.Status.eq(1),
                EventDao.Properties.Direction.eq(Event.Direction.Outgoing.getId()),
                EventDao.Properties.Type.eq(Event.Type.Call.getId()),
                EventDao.Properties.DeletedAt.eq(0),
                EventDao.Properties.Timestamp.isNotNull()
        ).orderDesc(EventDao.Properties.Timestamp)
                .limit(1)
                .list();

        // The list is read after clear, so the event in it is still usable. With no match this
        // returns null.
        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
        if(events.size() == 1){
            return events.get(0);
        }
        else
        {
            return null;
        }
    }

    public static Event findLatestSMS(String number, String otherNumber, String accId){

        List<Event> events =  getDAO().queryBuilder().where(
                    EventDao.Properties.Acc.eq(accId),
                    EventDao.Properties.Number.eq(number),
                    EventDao.Properties.OtherNumber.eq(otherNumber),
                    EventDao.Properties.Status.eq(1),
                    EventDao.Properties.Type.eq(Event.Type.Sms.getId()),
                    EventDao.Properties.DeletedAt.eq(0),
                    EventDao.Properties.Timestamp.isNotNull()
        ).orderDesc(EventDao.Properties.Timestamp)
                .limit(1)
                .list();

        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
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
        Cursor cursor = getDAO().getDatabase().rawQuery("SELECT DISTINCT " +
                        EventDao.Properties.Number.columnName + ", "+
                        EventDao.Properties.Phone.columnName + ", " +
                        EventDao.Properties.OtherNumber.columnName + ", " +
                        EventDao.Properties.Acc.columnName +
                        " FROM " + EventDao.TABLENAME + " WHERE " +
                        EventDao.Properties.Type.columnName    + " = ?"   + " AND " +
                        EventDao.Properties.Status.columnName    + " = ?"   + " AND " +
                        EventDao.Properties.Acc.columnName    + " = ?"   + " AND " +
                        EventDao.Properties.Phone.columnName    + " IS NOT NULL",
                new String[]{String.valueOf(Event.Type.Sms.getId()), String.valueOf(1), accountID});

        List<Event> SMSRow = new LinkedList<>();
        while (cursor.moveToNext()) {
            SMSRow.add(parseForSMSConversationQuery(cursor));
        }
        cursor.close();
        // The rows were already copied into new Event objects, so clearing afterwards does not
        // affect the returned list.
        AllerenApp.Companion.getDatabaseManager().getDaoSession().clear();
        return SMSRow;
    }

    public static List<Event> findUnRead(@NonNull String number, @NonNull Event.Type type){
        // @NonNull is not enforced at runtime. A null argument returns null rather than an empty
        // list.
        if(number == null || type == null)
            return null;

        return getDAO().queryBuilder().where(
                EventDao.Properties.Number.eq(number),
                EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                EventDao.Properties.IsRead.eq(false),
                EventDao.Properties.Type.eq(type.getId())
                ).list();

    }

    public static List<Event> getAllStaleMessageEventsWithAttachments(){
        //7 days ago
        LocalDate maxDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate().minusDays(7L);
        
        return getDAO().queryBuilder().where(
                EventDao.Properties.LocalFileLocation.isNotNull(), //not null
                EventDao.Properties.LocalFileTimeStamp.lt(maxDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) //less than max date
        ).list();
    }

    private static EventDao getDAO(){
        return AllerenApp.Companion.getDatabaseManager().getDaoSession().getEventDao();
    }

    public static Event getLocalEventByLocalID(@NonNull Long localID){
        return getDAO().queryBuilder().where(EventDao.Properties.LocalId.eq(localID)).unique();
    }

    public static Map<String, Long> getMapNumbersToEventTypeCountForAccount(Event.Type type){
        // Counts every event of the type, read or not, grouped per number for the current account.
        Cursor cursor = getDAO().getDatabase().rawQuery("SELECT " +
                        EventDao.Properties.Number.columnName + ", "+
                        "count(*) " +
                        " FROM " + EventDao.TABLENAME + " WHERE " +
                        EventDao.Properties.Acc.columnName + " = ? and " +
                        EventDao.Properties.Type.columnName + " = ? group by " +
                        EventDao.Properties.Number.columnName,
                new String[]{AllerenApp.Companion.getAccountId(), String.valueOf(type.getId())});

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
            cursor = getDAO().getDatabase().rawQuery("select distinct events.conversationId from events where events.isRead = 0 and events.number = ? and events.conversationId IS NOT NULL and events.acc = ?",
                    new String[]{number, AllerenApp.Companion.getAccountId()});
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
        return getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                EventDao.Properties.Phone.eq(number),
                EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                EventDao.Properties.IsRead.eq(false)
        ).list();
    }

    public static Map<String, Long> getUnreadForAccount(){
        // Column names are hard-coded as in the query above. Counts are grouped per number for the
        // current account, and only numbers with unread rows appear.
        Cursor cursor = getDAO().getDatabase().rawQuery("select events.number, count(*) from events where events.isRead = 0 and events.acc = ? group by events.number",
                new String[]{AllerenApp.Companion.getAccountId()});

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
        Cursor cursor = getDAO().getDatabase().rawQuery("select events.type, count(*) from events where events.isRead = 0 and events.acc = ? and events.number = ? group by events.type",
                new String[]{
                    AllerenApp.Companion.getAccountId(),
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
        QueryBuilder<Event> queryBuilder = getDAO().queryBuilder();
        queryBuilder.limit(200);
        queryBuilder.offset(loadIndex);
        queryBuilder.orderDesc(EventDao.Properties.Timestamp);
        String phone = conversation.getPhoneId();
        if(!TextUtils.isEmpty(phone)){
            if(Event.Type.Sms.equals(conversation.getType())){
                queryBuilder.where(EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                        EventDao.Properties.Acc.eq(conversation.getAccId()),
                        EventDao.Properties.DeletedAt.eq(0),
                        EventDao.Properties.Phone.eq(phone),
                        EventDao.Properties.Type.eq(Event.Type.Sms.getId())
                );

                return queryBuilder.list();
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
        List<Event> events = getDAO().queryBuilder().where(EventDao.Properties.Number.eq(number)).list();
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
        getDAO().getDatabase().execSQL("update " + EventDao.TABLENAME + " set " + EventDao.Properties.DeletedAt.columnName + " = ? , " + EventDao.Properties.Status.columnName + " = ?  where "
                + EventDao.Properties.ConversationId.columnName + " = ? and "
                + EventDao.Properties.Phone.columnName + " = ? and "
                + EventDao.Properties.Acc.columnName + " = ? ", new Object[]{
                System.currentTimeMillis(),
                0,
                conversation.getConversationId(),
                conversation.getPhoneId(),
                conversation.getAccId()
        });

        // Posted on the caller's thread after the update statement returns.
        EventBus.getDefault().post(new ConversationDeletedMessage(conversation, EntityAction.DELETE_ALL));
    }

    public static void markRead(@NonNull String phoneNumber, @NonNull String number, @NonNull Event.Type type){

        List<Event> events = getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                EventDao.Properties.Phone.eq(phoneNumber),
                EventDao.Properties.OtherNumber.eq(number),
                EventDao.Properties.IsRead.eq(false),
                EventDao.Properties.Type.eq(type.getId())
        ).list();

        for(Event event : events) {
            event.setIsRead(true);

            // One update per event rather than one batch. The read message is posted even when no
            // events matched.
            getDAO().update(event);
        }

        EventBus.getDefault().post(new EventsReadMessage());
    }

    public static void markRead(String number, Event.Type type){
        executor.execute(() -> {
            List<Event> events = EventsDBTransaction.getDAO().queryBuilder().where(
                    EventDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                    EventDao.Properties.Number.eq(number),
                    EventDao.Properties.Type.eq(type.getId())
            ).list();

            // No message is posted when nothing matches. The query has no read-state filter, so
            // already-read events are written again.
            if (events == null || events.isEmpty())
                return;

            for(Event event : events) {
                event.setIsRead(true);
                getDAO().update(event);
            }
            EventBus.getDefault().post(new EventsReadMessage());
        });
    }

    public static void markSingleRead(String messageId, String number){
        executor.execute(() -> {
            Event event = getDAO().queryBuilder().where(
                    EventDao.Properties.Id.eq(messageId),
                    EventDao.Properties.Number.eq(number),
                    EventDao.Properties.IsRead.eq(false)
            ).unique();

            // Already read or not found: no write and no message.
            if(event == null)
                return;

            event.setIsRead(true);
            AllerenApp.Companion.getDatabaseManager().getDaoSession().getEventDao().update(event);
            EventBus.getDefault().post(new EventsReadMessage());
        });
    }

    private static Event parseForSMSConversationQuery(Cursor cursor){
        Event event = new Event();
        event.setNumber(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Number.columnName)));
        event.setPhone(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Phone.columnName)));
        event.setAcc(cursor.getString(cursor.getColumnIndex(EventDao.Properties.Acc.columnName)));
        event.setOtherNumber(cursor.getString(cursor.getColumnIndex(EventDao.Properties.OtherNumber.columnName)));

        return event;

    }

    private static SharedImageEvent parseImageEventsQuery(Cursor cursor){

        // Columns are looked up by name, so the order in the SELECT does not matter.
        long localId = cursor.getLong(cursor.getColumnIndex(EventDao.Properties.LocalId.columnName));
        String localFileLocation = cursor.getString(cursor.getColumnIndex(EventDao.Properties.LocalFileLocation.columnName));
        String conversationId = cursor.getString(cursor.getColumnIndex(EventDao.Properties.ConversationId.columnName));
        long timestamp = cursor.getLong(cursor.getColumnIndex(EventDao.Properties.Timestamp.columnName));
        String number = cursor.getString(cursor.getColumnIndex(EventDao.Properties.Number.columnName));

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
        QueryBuilder<Event> queryBuilder = EventsDBTransaction.getDAO().queryBuilder();
        queryBuilder.orderAsc(EventDao.Properties.Timestamp);
        String conversationId = conversation.getConversationId();
        String accId = conversation.getAccId();
        String phone = conversation.getPhoneId();
        // If any id is missing, or the type is neither Text nor Sms, the count stays 0.
        if(conversationId != null && accId != null && phone != null){
            if (Event.Type.Text.equals(conversation.getType())) {
                queryBuilder.where(
                        EventDao.Properties.ConversationId.eq(conversationId),
                        EventDao.Properties.Acc.eq(accId),
                        EventDao.Properties.DeletedAt.eq(NOT_DELETED),
                        EventDao.Properties.Phone.eq(phone),
                        EventDao.Properties.Type.in(Event.Type.getTextEventList())
                );
                totalEventsForConversation = queryBuilder.count();
            } else if (Event.Type.Sms.equals(conversation.getType())) {
                queryBuilder.where(
                        EventDao.Properties.ConversationId.eq(conversationId),
                        EventDao.Properties.Acc.eq(accId),
                        EventDao.Properties.DeletedAt.eq(NOT_DELETED),
                        EventDao.Properties.Phone.eq(phone),
                        EventDao.Properties.Type.eq(Event.Type.Sms.getId())
                );
                totalEventsForConversation = queryBuilder.count();
            }
        }

        return totalEventsForConversation;
    }

    public static void updateTempEvent(Event event, String convoId, boolean emitAction){

        executor.execute(()->{
            // This queues a second task from inside the first.
            event.setConversationId(convoId);
            save(event, emitAction);
        });
    }

}
