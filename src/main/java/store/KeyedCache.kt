package store

import item.StringKeyedItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A coroutine-safe in-memory cache for [StringKeyedItem] instances.
 *
 * Reads and writes are serialised through a mutex so that multiple coroutines
 * can share the same cache instance.
 */
class KeyedCache {
    /**
     * A later store with an equal key replaces the earlier item; entries are never removed.
     */
    private val entries = mutableMapOf<String, StringKeyedItem>()
    private val mutex = Mutex()

    /**
     * Returns null when nothing has been stored under this key.
     */
    suspend fun find(key: String): StringKeyedItem? =
        mutex.withLock { entries[key] }

    suspend fun store(item: StringKeyedItem) {
        mutex.withLock { entries[item.key()] = item }
    }
}
