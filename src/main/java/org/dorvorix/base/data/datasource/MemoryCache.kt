/*
 * Keeps entities in an in-memory map by key and pushes the full list of values to observers after
 * each change. Every save, remove or clear first changes the map, then posts to the LiveData if it
 * was ever read, then calls each listener in turn. valuesFlow is built on the same listener list,
 * and lookups return a Result, so a missing key is a failure, not null.
 */
package org.dorvorix.base.data.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.dorvorix.base.data.exception.DataNotFoundException

class MemoryCache<Key, Entity> {

    private val cache: MutableMap<Key, Entity> by lazy { mutableMapOf() }
    private val cacheLiveDataLazy: Lazy<MutableLiveData<List<Entity>>> = lazy { MutableLiveData() }
    private var listeners: MutableList<(List<Entity>) -> Unit> = mutableListOf()

    operator fun get(key: Key): Result<Entity> {
        return cache[key]?.let { entity ->
            Result.success(entity)
        } ?: run {
            // DataNotFoundException has to be an ApiException, because Result.failure accepts only
            // that type.
            Result.failure(DataNotFoundException("Entity with key:$key not found"))
        }
    }

    val values: Result<List<Entity>>
        get() = Result.success(cache.values.toList())

    fun save(key: Key, entity: Entity) {
        cache[key] = entity
        updateLiveData()
        notifyListeners()
    }

    /**
     * Replaces the whole cache, and when keyProvider gives the same key twice the last entity
     * wins: keys a, b, a leave two entries.
     */
    fun save(entities: List<Entity>, keyProvider: (Entity) -> Key) {
        cache.clear()
        entities.forEach { entity ->
            val key = keyProvider(entity)
            cache[key] = entity
        }
        updateLiveData()
        notifyListeners()
    }

    fun save(entities: Map<Key, Entity>) {
        cache.clear()
        cache.putAll(entities)
        updateLiveData()
        notifyListeners()
    }

    /**
     * Observers are notified even when the key was absent and null is returned.
     */
    fun remove(key: Key): Entity? {
        return cache.remove(key).also {
            updateLiveData()
            notifyListeners()
        }
    }

    fun clear() {
        cache.clear()
        updateLiveData()
        notifyListeners()
    }

    @Deprecated("Use valuesFlow instead")
    val valuesLiveData: LiveData<List<Entity>>
        get() = cacheLiveData

    val valuesFlow: Flow<Result<List<Entity>>>
        get() = callbackFlow {

            val onChanged: (List<Entity>) -> Unit = {
                trySend(values)
            }

            // Subscribing runs notifyListeners at once, so each collector gets the current values
            // as its first emission.
            subscribe(onChanged)

            awaitClose {
                unsubscribe(onChanged)
            }
        }

    val size: Int
        get() = cache.size

    fun subscribe(listener: (List<Entity>) -> Unit) {
        listeners.add(listener)

        // Every registered listener is called again here, not only the new one.
        notifyListeners()
    }

    fun unsubscribe(listener: (List<Entity>) -> Unit) {
        listeners.remove(listener)
    }

    private val cacheLiveData: MutableLiveData<List<Entity>> by cacheLiveDataLazy

    // Live data is only updated once it has been requested
    private fun updateLiveData() {
        if (cacheLiveDataLazy.isInitialized()) {
            cacheLiveData.postValue(values.value)
        }
    }

    private fun notifyListeners() {
        listeners.forEach { listener ->
            listener(values.value)
        }
    }
}
