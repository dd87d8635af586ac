package store

import item.LongKeyedItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A coroutine-safe in-memory cache for [LongKeyedItem] instances.
 *
 * The cache keeps only one cached item per key. Reads and writes are performed
 * behind a mutex so concurrent callers observe a consistent state.
 */
class ItemCache {
    /**
     * Keyed by item.key(), so storing a second item with the same key replaces the first.
     */
    private val entries = mutableMapOf<Long, LongKeyedItem>()
    private val mutex = Mutex()

    suspend fun find(id: Long): LongKeyedItem? =
        mutex.withLock { entries[id] }

    /**
     * Overwrites any existing entry for the key; the mutex is not reentrant, so never call this
     * from inside find.
     */
    suspend fun store(item: LongKeyedItem) {
        mutex.withLock { entries[item.key()] = item }
    }
}
