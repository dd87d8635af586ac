/*
 * Holds the stream cursor for one run. It starts at 0 until reset or setNextSyncTimestamp moves
 * it.
 */
package com.alleren.base.core.platform.sync

/**
 * One run over the server's change stream: which stream (contacts, texts or all items), whether
 * it is part of the first sync of the account, and the timestamp the next page starts from.
 */
class SyncStreamRequest(
    private val phase: SyncStreamPhase = SyncStreamPhase.DEFAULT,
    val isInitialSync: Boolean = false,
    val isFullSync: Boolean = false,
) {
    enum class SyncStreamPhase { CONTACT, SMS, DEFAULT }

    private var timestamp: Long = 0L

    fun phase(): SyncStreamPhase = phase

    fun timestamp(): Long = timestamp

    /** Starts from the account's last synced-at time, stepped back by the server's offset. */
    fun reset(syncedAt: Long, offset: Long) {
        // Clamped at 0: syncedAt 10000 with offset 3000 starts at 7000, while syncedAt 1000 with
        // offset 5000 starts at 0.
        timestamp = maxOf(0L, syncedAt - offset)
    }

    fun setNextSyncTimestamp(nextSyncTimestamp: Long) {
        timestamp = nextSyncTimestamp
    }
}
