/*
 * A stateless object whose @JvmStatic functions let Java callers queue, batch-read and delete
 * events; every call fetches the EventDao afresh from the Maelstrom singleton's session.
 */
package com.velvato.maelstrom.db.transactions

import com.velvato.maelstrom.Maelstrom
import com.velvato.maelstrom.db.EventDao
import com.velvato.maelstrom.models.Event

/**
 * Reads and writes the queued events through Maelstrom's DaoSession, oldest first.
 */
object MaelstromEventsTransactions {

    /**
     * Evaluated on each access; the !! throws NullPointerException when Maelstrom has no
     * DaoSession yet, so none of these functions may run before one is set.
     */
    private val eventDao: EventDao
        get() = Maelstrom.getInstance().daoSession!!.eventDao

    /** Queues one event; a null event is ignored. */
    @JvmStatic
    fun save(event: Event?) {
        event?.let { eventDao.insert(it) }
    }

    /** At most [batchSize] queued events, in the order they were saved. */
    @JvmStatic
    fun findAllBatched(batchSize: Int): List<Event> =
        eventDao.queryBuilder().orderAsc(EventDao.Properties.Id).limit(batchSize).list()

    /** Removes the given events (those just uploaded) from the queue. */
    @JvmStatic
    fun deleteFromList(events: List<Event>) {
        eventDao.deleteInTx(events)
    }
}
