/*
 * Static helpers over the events table, used through greenDAO's EventDao and raw SQL on the same
 * database, for lookups, counts, read-state updates, inserts and deletes. Most queries are scoped
 * to the current account id from AllerenApp, and "status 1" marks a live row while status 0 with a
 * deletedAt time marks a soft-deleted one. Deletion often has two phases: rows are marked deleted
 * locally, then deleteEventsOnServer sends their ids to the streams API and removes them from the
 * table once the server accepts. Many writers run on a new Thread and announce the change on the
 * default EventBus, so listeners can see the change after the caller has returned.
 */
package com.alleren.base.databaseTransaction;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alleren.base.AllerenApp;
import com.alleren.base.components.imageslider.ImageEvent;
import com.alleren.base.eventBus.db.ConversationUpdatedEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsReadUpdatedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.jobServices.LocalFileCacheCleanUpJobService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class EventsDBTransaction {

    /**
     * Log tag taken from the class's simple name, used by the server-delete logging.
     */
    private static String TAG = EventsDBTransaction.class.getSimpleName();
    private static final String OUTER_TABLE = "t";

    /**
     * Looks up the DAO through the app component on every call rather than caching it, so each
     * helper uses the session the component currently provides.
     */
    private static EventDao getDAO() {
        return AllerenApp.instance.getAppComponent().daoSession().getEventDao();
    }

    /**
     * Counts every event row of the current account, whatever its type, status or read flag.
     */
    public static long count() {
        return getDAO().queryBuilder().where(EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())).count();
    }

    /**
     * Matches on the local primary key, which identifies at most one row, so unique() returns that
     * row or null when it is absent.
     */
    public static Event getLocalEventByLocalID(@NonNull Long localEventId) {
        return getDAO().queryBuilder().where(EventDao.Properties.LocalId.eq(localEventId)).unique();
    }


    /**
     * Counts live (status 1), incoming, unread events of one type for a number in the current
     * account, for example unread incoming SMS on one line.
     */
    public static long countUnreadForNumberByType(String number, Event.Type type) {
        return getDAO().queryBuilder().where(EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                EventDao.Properties.Status.eq(1),
                EventDao.Properties.Direction.eq(Event.Direction.Incoming.getId()),
                EventDao.Properties.Number.eq(number),
                EventDao.Properties.Type.eq(type.getId()),
                EventDao.Properties.IsRead.eq(false)).count();
    }

    /**
     * Returns the newest live, not deleted (deletedAt 0) SMS between the given line and the other
     * party, or null when there is none; rows without a timestamp are excluded so ordering by
     * timestamp is meaningful.
     */
    public static Event findLatestSMS(String phoneNumber, String number, String accId) {
        List<Event> events = getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(accId),
                EventDao.Properties.Number.eq(phoneNumber),
                EventDao.Properties.OtherNumber.eq(number),
                EventDao.Properties.Status.eq(1),
                EventDao.Properties.Type.eq(Event.Type.Sms.getId()),
                EventDao.Properties.DeletedAt.eq(0),
                EventDao.Properties.Timestamp.isNotNull()
        ).orderDesc(EventDao.Properties.Timestamp).limit(1).list();
        // Clearing the session drops greenDAO's identity cache, so later loads read fresh rows
        // instead of cached entities; the returned event is no longer tracked by that cache.
        AllerenApp.instance.getAppComponent().daoSession().clear();
        if (events.size() == 1) return events.get(0);
        return null;
    }

    /**
     * Returns null for a null id or number instead of querying; limit(1) keeps unique() from
     * failing when several rows share the same id and number.
     */
    public static Event find(String id, String number) {
        if (id == null || number == null) {
            return null;
        }
        return getDAO().queryBuilder()
                .where(EventDao.Properties.Id.eq(id)
                        , EventDao.Properties.Number.eq(number))
                .limit(1).unique();
    }

    /**
     * Lists unread events of one type for a number in the current account, with no status or
     * deleted filter.
     */
    public static List<Event> findUnRead(@NonNull String number, @NonNull Event.Type type) {
        if (number == null || type == null) {
            return null;
        }
        return getDAO().queryBuilder().where(
                EventDao.Properties.Number.eq(number)
                , EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                , EventDao.Properties.IsRead.eq(false)
                , EventDao.Properties.Type.eq(type.getId())
        ).list();
    }

    /**
     * Lists live events of one type for a number, newest first, leaving out rows whose other party
     * is the same number as the line itself.
     */
    public static List<Event> findByNumberAndType(String number, Event.Type type) {
        return getDAO().queryBuilder().where(
                EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                , EventDao.Properties.Number.eq(number)
                , EventDao.Properties.Type.eq(type.getId())
                , EventDao.Properties.Status.eq(1)
                , EventDao.Properties.OtherNumber.notEq(number)
        ).orderDesc(EventDao.Properties.Timestamp).list();
    }

    /**
     * Returns one partial Event per distinct combination of number, phone, other number and
     * account among the account's live SMS rows that have a phone set, as a source for building
     * SMS conversation lists.
     */
    public static List<Event> findSMSConversationsPerAccount(String accId) {

        // Type and status are passed as strings because rawQuery binds only string arguments;
        // SQLite compares them with the integer columns by their values.
        Cursor c = getDAO().getDatabase().rawQuery("SELECT DISTINCT " + EventDao.Properties.Number.columnName + ", " + EventDao.Properties.Phone.columnName + ", " + EventDao.Properties.OtherNumber.columnName + ", " + EventDao.Properties.Acc.columnName + " FROM events " +
                        "WHERE " +
                        EventDao.Properties.Type.columnName + " = ? AND " +
                        EventDao.Properties.Status.columnName + " = ? AND " +
                        EventDao.Properties.Acc.columnName + " = ? AND " +
                        EventDao.Properties.Phone.columnName + " IS NOT NULL",
                new String[]{
                        String.valueOf(Event.Type.Sms.getId()),
                        String.valueOf(1),
                        accId
                });
        // A row only ends the loop when moveToNext returns false, so an empty result gives an
        // empty list rather than null.
        List<Event> events = new LinkedList<>();
        while (c.moveToNext()) {
            events.add(parseForSMSConversationQuery(c));
        }
        c.close();
        // The session is cleared after the cursor is closed so cached Event entities do not shadow
        // rows that were changed by raw SQL elsewhere.
        AllerenApp.instance.getAppComponent().daoSession().clear();
        return events;
    }


    /**
     * Builds a detached Event carrying only the four selected columns; every other field keeps the
     * Event defaults, and the object is never inserted.
     */
    private static Event parseForSMSConversationQuery(Cursor c) {
        Event event = new Event();
        event.setNumber(c.getString(c.getColumnIndex(EventDao.Properties.Number.columnName)));
        event.setPhone(c.getString(c.getColumnIndex(EventDao.Properties.Phone.columnName)));
        event.setAcc(c.getString(c.getColumnIndex(EventDao.Properties.Acc.columnName)));
        event.setOtherNumber(c.getString(c.getColumnIndex(EventDao.Properties.OtherNumber.columnName)));
        return event;
    }

    /**
     * Marks one event read on a background thread and returns at once.
     */
    public static void markSingleRead(final String id, final String number) {
        new Thread() {
            @Override
            public void run() {
                // The unread condition in the query means an event that is already read is not
                // found, so no update is made and no read-change event is posted.
                Event event = getDAO()
                        .queryBuilder()
                        .where(
                                EventDao.Properties.Id.eq(id),
                                EventDao.Properties.Number.eq(number),
                                EventDao.Properties.IsRead.eq(false)
                        )
                        .unique();

                if (event == null) {
                    return;
                }
                event.setIsRead(true);
                // The entity comes from this DAO's query, so update writes the changed read flag
                // back to the same row keyed by its local id.
                AllerenApp.instance.getAppComponent().daoSession().getEventDao().update(event);
                EventBus.getDefault().post(new EventsReadUpdatedEvent());
            }
        }.start();
    }

    /**
     * Runs on the caller's thread, unlike the other read markers, and posts a read-change event
     * even when no unread rows matched.
     */
    public static void markRead(final String number, final String otherNumber, Event.Type type) {

        List<Event> events = getDAO()
                .queryBuilder()
                .where(
                        EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        EventDao.Properties.Number.eq(number),
                        EventDao.Properties.OtherNumber.eq(otherNumber),
                        EventDao.Properties.IsRead.eq(false),
                        EventDao.Properties.Type.eq(type.getId())
                )
                .list();


        for (Event event : events) {
            event.setIsRead(true);
            // Each row is updated separately, not in one transaction, so a failure part way
            // through leaves earlier rows already marked read.
            getDAO().update(event);
        }

        EventBus.getDefault().post(new EventsReadUpdatedEvent());
    }

    /**
     * Marks every event of the type for the number as read on a background thread, including rows
     * already read, and posts an event only when at least one row matched.
     */
    public static void markRead(final String number, final Event.Type type) {
        new Thread() {
            @Override
            public void run() {
                List<Event> events = getDAO()
                        .queryBuilder()
                        .where(
                                EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                                EventDao.Properties.Number.eq(number),
                                EventDao.Properties.Type.eq(type.getId())
                        )
                        .list();


                if (events == null || events.isEmpty()) {
                    return;
                }

                for (Event event : events) {
                    event.setIsRead(true);
                    getDAO().update(event);
                }
                EventBus.getDefault().post(new EventsReadUpdatedEvent());
            }
        }.start();

    }

    /**
     * Lists live events of a conversation that have a URL, newest first; any query exception is
     * logged and turned into an empty list, so callers never receive null.
     */
    public static List<Event> findAllSharedMediaByConversation(String conversationId, String number) {
        try {
            return getDAO().queryBuilder()
                    .where(EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                            EventDao.Properties.ConversationId.eq(conversationId),
                            EventDao.Properties.Status.eq(1),
                            EventDao.Properties.Number.eq(number),
                            EventDao.Properties.Url.isNotNull())
                    .orderDesc(EventDao.Properties.Timestamp).list();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Returns lightweight ImageEvent rows for a conversation's live image items, ordered by
     * timestamp ascending when oldestFirst is true and descending otherwise.
     */
    public static LinkedList<ImageEvent> findAllSharedImageByConversation(String conversationId, String number, boolean oldestFirst) {
        try {
            // The LIKE pattern "image%" matches any media type beginning with "image", such as
            // "image/png"; an item qualifies if it has either a remote URL or a local file.
            Cursor c = getDAO().getDatabase().rawQuery("SELECT " + EventDao.Properties.LocalId.columnName + ", " +
                            EventDao.Properties.LocalFileLocation.columnName + ", " +
                            EventDao.Properties.ConversationId.columnName + ", " +
                            EventDao.Properties.Timestamp.columnName + ", " +
                            EventDao.Properties.Number.columnName +
                            " FROM " + "events" +
                            " WHERE " + EventDao.Properties.Acc.columnName + " = ? AND " +
                            EventDao.Properties.ConversationId.columnName + " = ? AND " +
                            EventDao.Properties.Number.columnName + " = ? AND " +
                            EventDao.Properties.Status.columnName + " = ? AND " +
                            EventDao.Properties.MediaType.columnName + " LIKE ? AND " +
                            "(" +
                            EventDao.Properties.Url.columnName + " IS NOT NULL OR " +
                            EventDao.Properties.LocalFileLocation.columnName + " IS NOT NULL) " +
                            " ORDER BY " + EventDao.Properties.Timestamp.columnName + (oldestFirst ? " ASC" : " DESC")
                    , new String[]{AllerenApp.instance.getAccountId(), conversationId, number, String.valueOf(1), "image%"});
            // A LinkedList is returned so callers can add or remove items at either end of the
            // timeline cheaply.
            LinkedList<ImageEvent> events = new LinkedList<>();
            while (c.moveToNext()) {
                events.add(parseImageEventsQuery(c));
            }
            c.close();
            return events;
        } catch (Exception e) {
            // On failure the exception is logged and an empty list returned, so the image slider
            // shows nothing rather than failing.
            LoggingHelper.logException(e);
            return new LinkedList<>();
        }
    }

    /**
     * Soft-deleted rows of the current account (status 0 with a deletedAt value) are the input for
     * deleteEventsOnServer.
     */
    public static List<Event> findDeleted() {
        return getDAO().queryBuilder()
                .where(EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        EventDao.Properties.Status.eq(0),
                        EventDao.Properties.DeletedAt.isNotNull()
                )
                .list();
    }

    /**
     * Reads columns by name, so it depends on the SELECT list in findAllSharedImageByConversation
     * containing all five columns.
     */
    private static ImageEvent parseImageEventsQuery(Cursor c) {
        return new ImageEvent(
                c.getLong(c.getColumnIndex(EventDao.Properties.LocalId.columnName)),
                c.getString(c.getColumnIndex(EventDao.Properties.LocalFileLocation.columnName)),
                c.getString(c.getColumnIndex(EventDao.Properties.ConversationId.columnName)),
                c.getLong(c.getColumnIndex(EventDao.Properties.Timestamp.columnName)),
                c.getString(c.getColumnIndex(EventDao.Properties.Number.columnName))
        );
    }


    /**
     * Inserts or replaces on a background thread; with notify set, the save event is posted only
     * after the write, so listeners that reload see the new row.
     */
    public static void save(final Event event, final boolean notify) {
        new Thread() {
            @Override
            public void run() {
                getDAO().insertOrReplace(event);
                if (notify)
                    EventBus.getDefault().post(new EventUpdatedEvent(event, UpdateType.SAVE));
            }
        }.start();
    }

    /**
     * Writes the whole list in one transaction on a background thread, then optionally posts one
     * list-level save event.
     */
    public static void bulkInsert(final List<Event> events, final boolean notify) {
        new Thread() {
            @Override
            public void run() {
                getDAO().insertOrReplaceInTx(events);
                if (notify)
                    EventBus.getDefault().post(new EventsUpdatedEvent(events, UpdateType.SAVE));
            }
        }.start();
    }

    /**
     * Saves the placeholder through save with notification off; because save starts its own
     * thread, the write happens on a second background thread.
     */
    public static void updateTempEvent(final Event eventPlaceHolder, String threadId, boolean notify) {
        new Thread() {
            @Override
            public void run() {
                save(eventPlaceHolder, false);
            }
        }.start();
    }

    /**
     * Hard-deletes the row on the caller's thread and optionally posts a single delete event
     * afterwards.
     */
    public static void delete(Event event, boolean notify) {
        getDAO().delete(event);
        if (notify)
            EventBus.getDefault().post(new EventUpdatedEvent(event, UpdateType.DELETE));
    }

    /**
     * An empty list is skipped, so no transaction runs and no delete event is posted.
     */
    public static void deleteFromList(List<Event> events, boolean notify) {
        if (events.size() > 0) {
            getDAO().deleteInTx(events);
            if (notify)
                EventBus.getDefault().post(new EventsUpdatedEvent(events, UpdateType.DELETE_ALL));
        }
    }

    /**
     * Soft-deletes every event with this number, whatever its account, on a background thread,
     * then asks the server to remove them.
     */
    public static void deleteAllByNumber(final String number) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Event> events = getDAO()
                        .queryBuilder()
                        .where(EventDao.Properties.Number.eq(number))
                        .list();
                // One timestamp is shared by the whole batch, so all rows carry the same deletedAt
                // value.
                long deletedTime = System.currentTimeMillis();
                for (Event e : events) {
                    e.setDeletedAt(deletedTime);
                    e.setStatus(false);
                }
                // The rows must be stored as deleted before deleteEventsOnServer runs, because it
                // finds its work through findDeleted.
                getDAO().updateInTx(events);
                deleteEventsOnServer(0);
            }
        }).start();
    }

    /**
     * Runs its SQL on the caller's thread and chooses the method by conversation kind: SMS rows
     * are only marked deleted locally, while text conversations lose their Text rows at once and
     * mark the rest for server removal.
     */
    public static void deleteAllByConversation(final Conversation conversation) {
        if (conversation.isSmsConversation()) {
            // Sets deletedAt to now and status to 0 for all rows of the conversation, number and
            // account, so loadConversationEvents, which needs deletedAt 0, stops returning them.
            getDAO().getDatabase().execSQL("update events set " + EventDao.Properties.DeletedAt.columnName + " = ? , "
                            + EventDao.Properties.Status.columnName + " = ?  "
                            + "where " + EventDao.Properties.ConversationId.columnName + " = ? and "
                            + EventDao.Properties.Number.columnName + " = ? and "
                            + EventDao.Properties.Acc.columnName + " = ? "
                    , new Object[]{System.currentTimeMillis(), 0, conversation.getConversationId(), conversation.getNumber(), conversation.getAccId()});
            EventBus.getDefault().post(new ConversationUpdatedEvent(conversation, UpdateType.DELETE_ALL));
        } else if (conversation.isTextConversation()) {
            //DELETE ALL TEXT EVENTS FROM THIS CONVERSATION
            getDAO().getDatabase().execSQL("DELETE FROM events where "
                            + EventDao.Properties.ConversationId.columnName + " = ? AND "
                            + EventDao.Properties.Type.columnName + " = ? and "
                            + EventDao.Properties.Number.columnName + " = ? and "
                            + EventDao.Properties.Acc.columnName + " = ? "
                    , new Object[]{conversation.getConversationId(), Event.Type.Text.getId(), conversation.getNumber(), conversation.getAccId()});

            //MARK THE REMAINING EVENTS AS DELETED SO THEY ARE REMOVED ON THE SERVER
            getDAO().getDatabase().execSQL("update events set " + EventDao.Properties.Status.columnName + " = ?  "
                            + "where " + EventDao.Properties.ConversationId.columnName + " = ? AND "
                            + EventDao.Properties.Type.columnName + " != ? and "
                            + EventDao.Properties.Number.columnName + " = ? and "
                            + EventDao.Properties.Acc.columnName + " = ? "
                    , new Object[]{0, conversation.getConversationId(), Event.Type.Text.getId(), conversation.getNumber(), conversation.getAccId()});
            EventBus.getDefault().post(new ConversationUpdatedEvent(conversation, UpdateType.DELETE_ALL));
            // The server call runs on a new thread because it performs blocking HTTP and may wait
            // on a Looper between retries.
            new Thread(() -> deleteEventsOnServer(0)).start();

        }
    }

    /**
     * Deletes the given events from the table on a background thread, skipping any event without a
     * local id since it was never stored.
     */
    public static void deleteFromList(final List<Event> events) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long deletedAt = System.currentTimeMillis();
                List<Event> eventsToDelete = new ArrayList<>();

                for (Event e : events) {
                    if (e.getLocalId() == null)
                        continue;
                    e.setDeletedAt(deletedAt);
                    e.setStatus(false);
                    eventsToDelete.add(e);

                    // Each event's cached local file is cleared before the row is removed, while
                    // the event still carries its file location.
                    LocalFileCacheCleanUpJobService.clearLocalFileForEvent(e);

                }

                // Only events with a local id are deleted, but the posted event carries the full
                // input list, including skipped entries.
                AllerenApp.instance.getAppComponent().daoSession().getEventDao().deleteInTx(eventsToDelete);
                EventBus.getDefault().post(new EventsUpdatedEvent(events, UpdateType.DELETE));
            }
        }).start();
    }

    /**
     * Text events are hard-deleted at once; other events are saved as soft-deleted and then sent
     * to deleteEventsOnServer on the same background thread.
     */
    public static void deleteSelectedEvents(final List<Event> events, boolean isTextEvent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long deletedAt = System.currentTimeMillis();
                List<Event> eventsToDelete = new ArrayList<>();

                for (Event e : events) {
                    if (e.getLocalId() == null)
                        continue;
                    e.setDeletedAt(deletedAt);
                    e.setStatus(false);

                    LocalFileCacheCleanUpJobService.clearLocalFileForEvent(e);
                    eventsToDelete.add(e);
                }
                if (isTextEvent)
                    getDAO().deleteInTx(eventsToDelete);
                else {
                    // saveInTx writes the deletedAt and status changes back, which is what lets
                    // findDeleted pick these rows up in the next step.
                    getDAO().saveInTx(eventsToDelete);
                    deleteEventsOnServer(0);
                }

                EventBus.getDefault().post(new EventsUpdatedEvent(events, UpdateType.DELETE));
            }
        }).start();
    }

    /**
     * Keeps only Event instances from a mixed list and hard-deletes them on the caller's thread
     * without posting any event.
     */
    public static void deleteFromListObjects(List<Object> objects) {
        List<Event> events = new LinkedList<>();
        for (Object o : objects) {
            if (o instanceof Event)
                events.add((Event) o);
        }
        if (events.size() > 0) {
            getDAO().deleteInTx(events);
        }
    }


    /**
     * Sends all soft-deleted server-side events of the current account to the streams API in one
     * DELETE request and hard-deletes them locally on success; retryCount is 0 on the first call
     * and grows with each retry.
     */
    public static void deleteEventsOnServer(int retryCount) {
        final List<Event> eventsDeleted = EventsDBTransaction.findDeleted();
        final List<Event> deletedTemporaryEvents = new ArrayList<>();
        final List<String> eventIds = new ArrayList<>();
        // Temporary events, extracted attachment events and Text events are skipped, so only the
        // remaining events are sent and later deleted locally.
        for (Event event : eventsDeleted) {
            if (event.isTempEvent() || event.isExtractedAttachmentEvent() || event.getType() == Event.Type.Text)
                continue;
            deletedTemporaryEvents.add(event);
            eventIds.add(event.getId());
        }

        // With nothing to send the method returns before any request is made, which also ends a
        // retry chain once the rows are gone.
        if (deletedTemporaryEvents.size() == 0) {
            return;
        }

        // On success the local rows are removed in one transaction; on a retry, which runs inside
        // a Looper started by an earlier failure, the Looper is told to quit so the thread can
        // finish.
        HTTPHelper.SuccessHandler deleteEventsSuccess = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                Log.d(TAG, "REALLY DELETE events");
                getDAO().deleteInTx(deletedTemporaryEvents);
                if (retryCount > 0 && Looper.getMainLooper() != Looper.myLooper()) {
                    try {
                        Looper.myLooper().quitSafely();
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            }
        };

        // Authentication errors are not retried, and a retry Looper is quit as on success; any
        // other error schedules another attempt.
        HTTPHelper.ErrorHandler deleteEventsError = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse httpResponse) {
                if (HTTPHelper.isResponseAuthenticationError(httpResponse)) {
                    if (retryCount > 0 && Looper.getMainLooper() != Looper.myLooper()) {
                        try {
                            Looper.myLooper().quitSafely();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                } else {
                    // Something went wrong, enqueue again after a delay.
                    Log.e(TAG, "WILL RETRY DELETE ON SERVER");

                    // A Handler needs a Looper on the current thread, so one is prepared on a
                    // plain worker thread before posting the delayed retry.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // The delay is retryCount times 5000 ms: the first failure (retryCount 0)
                    // retries at once with 1, the next failure waits 5000 ms and retries with 2,
                    // then 10000 ms with 3, and so on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteEventsOnServer(retryCount + 1);
                        }
                    }, (retryCount * 5000));
                    // Looper.loop blocks this thread until the Looper quits, which keeps the
                    // thread alive long enough for the delayed retry to run.
                    Looper.loop();
                }

            }
        };

        // The request body is a JSON object whose itemIds array holds the server ids of the
        // collected events.
        JSONObject data = new JSONObject();
        data.put("itemIds", eventIds);
        String url = AllerenApp.getStreamsApi() + String.format("/v1/users/%s/items", AllerenApp.instance.getAccountId());


        // SyncRestHelper runs the request and calls the success or error handler before execute
        // returns, so this method blocks the calling thread.
        new SyncRestHelper()
                .from(url)
                .withCredentials()
                .withObject(data)
                .withMethod(HTTPHelper.Method.DELETE)
                .onSuccess(deleteEventsSuccess)
                .onError(deleteEventsError)
                .execute();
    }

    /**
     * Inserts or replaces the list in one transaction on a background thread without posting any
     * event.
     */
    public static void bulkSave(final List<Event> events) {
        new Thread() {
            @Override
            public void run() {
                getDAO().insertOrReplaceInTx(events);
            }
        }.start();
    }


    /**
     * Finds the conversation's events for the number in the current account on a background thread
     * and passes them to the list deleter, which removes them from the table.
     */
    public static void deleteAllByConversation(final String conversationId, final String number) {
        new Thread() {
            @Override
            public void run() {
                long deletedTime = System.currentTimeMillis();
                List<Event> events = getDAO()
                        .queryBuilder()
                        .where(EventDao.Properties.ConversationId.eq(conversationId),
                                EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                                EventDao.Properties.Number.eq(number))
                        .list();

                for (Event e : events) {
                    e.setDeletedAt(deletedTime);
                    e.setStatus(false);
                }
                // deleteFromList starts its own thread, so the rows may still exist when the event
                // on the next line is posted.
                deleteFromList(events);
                EventBus.getDefault().post(new EventsUpdatedEvent(events, UpdateType.DELETE));
            }
        }.start();
    }

    /**
     * Returns one page of up to 100 events, newest first, starting at offset startAt; for example,
     * startAt 200 yields the 201st to 300th newest events.
     */
    public static List<Event> loadConversationEvents(@NonNull Conversation conversation, @NonNull int startAt) {
        QueryBuilder<Event> query = getDAO()
                .queryBuilder();
        query.limit(100);
        query.offset(startAt);
        List<Event> elements = null;
        query.orderDesc(EventDao.Properties.Timestamp);

        String number = conversation.getNumber();

        // A conversation without a number returns an empty list before any query is run.
        if (TextUtils.isEmpty(number)) {
            return new ArrayList<>();
        }

        // Text conversations accept every type in Event.Type.getTextEventList(), while SMS
        // conversations accept only the Sms type; both exclude rows with a nonzero deletedAt.
        if (Event.Type.Text.equals(conversation.getType())) {
            query.where(
                    EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                    EventDao.Properties.Acc.eq(conversation.getAccId()),
                    EventDao.Properties.DeletedAt.eq(0),
                    EventDao.Properties.Number.eq(number),
                    EventDao.Properties.Type.in(Event.Type.getTextEventList())
            );
        } else if (Event.Type.Sms.equals(conversation.getType())) {
            query.where(
                    EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                    EventDao.Properties.Acc.eq(conversation.getAccId()),
                    EventDao.Properties.DeletedAt.eq(0),
                    EventDao.Properties.Number.eq(number),
                    EventDao.Properties.Type.eq(Event.Type.Sms.getId())
            );
        } else {
            // Conversations of any other type return null rather than an empty list, so callers
            // must check for null.
            return null;
        }
        elements = query.list();
        return elements;
    }

    /**
     * Maps each number in the current account to its count of unread events, across all types and
     * statuses; numbers with no unread events are absent from the map.
     */
    public static Map<String, Long> getUnreadForAccount() {

        Cursor c = getDAO().getDatabase().rawQuery("select events.number, count(*) from events where events.isRead = 0 and events.acc = ? group by events.number", new String[]{AllerenApp.instance.getAccountId()});

        Map<String, Long> numMap = new HashMap<>();
        while (c.moveToNext()) {
            String num = c.getString(0);
            long count = c.getLong(1);
            numMap.put(num, count);
        }
        c.close();
        return numMap;
    }

    /**
     * Maps each number in the current account to how many events of the given type it has, read or
     * unread.
     */
    public static Map<String, Long> getMapNumbersToEventTypeCountForAccount(Event.Type type) {


        Cursor c = getDAO().getDatabase().rawQuery("SELECT " + EventDao.Properties.Number.columnName + " , count(*)  " +
                        "FROM events WHERE " + EventDao.Properties.Acc.columnName + " = ? " +
                        "and " + EventDao.Properties.Type.columnName + " = ? " +
                        "group by " + EventDao.Properties.Number.columnName,
                new String[]{AllerenApp.instance.getAccountId(), String.valueOf(type.getId())});

        Map<String, Long> numMap = new HashMap<>();
        while (c.moveToNext()) {
            String num = c.getString(0);
            long count = c.getLong(1);
            numMap.put(num, count);
        }
        c.close();
        return numMap;
    }

    /**
     * Maps each event type id to its unread count for the given number in the current account;
     * types with nothing unread are absent.
     */
    public static Map<Integer, Long> getUnreadTypesByNumber(@NonNull PhoneNumber phoneNumber) {

        Cursor c = getDAO().getDatabase().rawQuery("select events.type, count(*) from events where events.isRead = 0 and events.acc = ? and events.number = ? group by events.type", new String[]{AllerenApp.instance.getAccountId(), phoneNumber.getNumber()});

        Map<Integer, Long> typesMap = new HashMap<>();
        while (c.moveToNext()) {
            int type = c.getInt(0);
            long count = c.getLong(1);
            typesMap.put(type, count);
        }
        c.close();
        return typesMap;
    }

    /**
     * Returns the distinct conversation ids with unread events for the number in the current
     * account, sorted by the TreeSet, or null if the query throws.
     */
    public static TreeSet<String> getUnreadConversationIdsForNumber(String number) {
        try {
            Cursor c = getDAO().getDatabase()
                    .rawQuery("select distinct events.conversationId from events where events.isRead = 0 and events.number = ? and events.conversationId IS NOT NULL and events.acc = ?",
                            new String[]{number, AllerenApp.instance.getAccountId()});

            TreeSet<String> conversationIds = new TreeSet<>();
            while (c.moveToNext()) {
                String conversationId = c.getString(0);
                conversationIds.add(conversationId);
            }
            c.close();
            return conversationIds;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Counts events with the same filters as loadConversationEvents but without the page limit, so
     * it gives the total across all pages; other conversation types return null.
     */
    public static Long totalEventsForConversation(Conversation conversation) {
        QueryBuilder<Event> query = getDAO().queryBuilder();
        query.orderAsc(EventDao.Properties.Timestamp);
        if (Event.Type.Text.equals(conversation.getType())) {
            query.where(
                    EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                    EventDao.Properties.Acc.eq(conversation.getAccId()),
                    EventDao.Properties.DeletedAt.eq(0),
                    EventDao.Properties.Number.eq(conversation.getNumber()),
                    EventDao.Properties.Type.in(Event.Type.getTextEventList())
            );
        } else if (Event.Type.Sms.equals(conversation.getType())) {
            query.where(
                    EventDao.Properties.ConversationId.eq(conversation.getConversationId()),
                    EventDao.Properties.Acc.eq(conversation.getAccId()),
                    EventDao.Properties.DeletedAt.eq(0),
                    EventDao.Properties.Number.eq(conversation.getNumber()),
                    EventDao.Properties.Type.eq(Event.Type.Sms.getId())
            );
        } else {
            return null;
        }

        return query.count();

    }

    /**
     * Finds events whose local attachment file was stamped before midnight seven days ago in the
     * device's time zone; at 15:00 local time the cutoff lies seven days and fifteen hours back.
     */
    public static List<Event> getAllStaleMessageEventsWithAttachments() {
        long currentTimeStamp = System.currentTimeMillis();
        LocalDate localDate = Instant.ofEpochMilli(currentTimeStamp)
                .atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate oneWeekAgo = localDate.minusDays(7);

        return getDAO().queryBuilder()
                .where(EventDao.Properties.LocalFileLocation.isNotNull(),
                        EventDao.Properties.LocalFileTimeStamp.lt(
                                oneWeekAgo.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()))
                .list();
    }

    /**
     * Matches the current account, the given phone and the conversation id only; the read flag is
     * not part of the query.
     */
    public static List<Event> getUnreadEventsByConversation(@NonNull String phone, @NonNull Conversation conversation) {
        return getDAO().queryBuilder()
                .where(EventDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        EventDao.Properties.Phone.eq(phone),
                        EventDao.Properties.ConversationId.eq(conversation.getConversationId()))
                .list();
    }

    /**
     * Removes local attachment files and their rows for an account in batches of 100, recursing
     * until a query finds none and then returning true.
     */
    public static boolean cleanUpEventsWithLocalAttachment(String accountId) {
        List<Event> events = getDAO().queryBuilder()
                .limit(100)
                .where(EventDao.Properties.Acc.eq(accountId),
                        EventDao.Properties.LocalFileLocation.isNotNull())
                .list();

        // The empty batch is the base case that ends the recursion; 250 matching rows give passes
        // of 100, 100 and 50 and a final empty query, four calls in all.
        if (events.size() <= 0) return true;

        for (Event event : events)
            LocalFileCacheCleanUpJobService.clearLocalFileForEvent(event);

        // The batch must be deleted before recursing, otherwise the next query would return the
        // same 100 rows and the recursion would never end.
        getDAO().deleteInTx(events);

        return cleanUpEventsWithLocalAttachment(accountId);
    }

}
