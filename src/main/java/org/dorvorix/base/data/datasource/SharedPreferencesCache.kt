package org.dorvorix.base.data.datasource

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import org.dorvorix.base.data.exception.DataModelChangedException
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.base.data.exception.OutdatedDataException
import org.dorvorix.base.extension.empty
import org.json.JSONException

/**
 * Generic shared preference cache for objects
 */
class SharedPreferencesCache<Entity>(
    private val context: Context,
    private val fileSuffix: String? = null
) {

    /**
     * Created on first use, so an instance that never saves or reads never builds a Gson.
     */
    private val gson: Gson by lazy { Gson() }

    private fun getSharedPreferences(): SharedPreferences {
        // A null suffix selects the base file. Suffix "user" gives "org.dorvorix.cache_user",
        // keeping each cache's keys apart.
        val suffix = fileSuffix?.let { "_$fileSuffix" }.orEmpty()
        return context.getSharedPreferences(PREFERENCE_FILE.plus(suffix), Context.MODE_PRIVATE)
    }

    /**
     * Saves entity object associated with given key
     */
    fun save(key: String, entity: Entity) {
        val json = gson.toJson(entity)
        getSharedPreferences().edit().putString(key, json).apply()
    }

    /**
     * Saves entity object associated with given key and it's hash property
     */
    fun save(key: String, entity: Entity, hash: String) {
        val json = gson.toJson(entity)
        // The hash goes under "<key>_hash" (key "profile" gives "profile_hash"). Both values share
        // one editor, so a single apply writes them together.
        getSharedPreferences().edit().putString(key, json).putString(KEY_HASH.format(key), hash).apply()
    }

    /**
     * Returns result with entity associated with given key
     * @return
     *  Success - entity object
     *  Failure:
     *    DataNotFoundException when entity is not found
     *    DataModelChangedException when the stored entity cannot be read as Class<Entity>
     *
     */
    fun get(key: String, entityClass: Class<Entity>): Result<Entity> {
        // A missing key and a stored empty string both count as not found.
        val json = getSharedPreferences().getString(key, String.empty()) ?: ""
        return if (json.isEmpty()) {
            Result.failure(DataNotFoundException("Entity with key:$key not found"))
        } else {
            try {
                // The !! turns a null result from Gson (stored "null") into a
                // NullPointerException, which is reported below as a model change.
                Result.success(gson.fromJson(json, entityClass)!!)
            } catch (e: Exception) {
                // Only these four types become a failure Result; any other exception is rethrown
                // to the caller.
                if (e is IOException || e is JSONException || e is NullPointerException || e is JsonParseException) {
                    Result.failure(DataModelChangedException("Failed to cast entity with key:$key", e))
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Returns result with entity associated with given key if the hash is relevant
     * @return
     *  Success - entity object
     *  Failure:
     *    DataNotFoundException when entity is not found,
     *    DataModelChangedException when the stored entity cannot be read as Class<Entity>,
     *    OutdatedDataException when entity's hash differs from given one
     */
    fun get(key: String, entityClass: Class<Entity>, hash: String): Result<Entity> {
        // The hash is checked first, so a mismatched hash reports OutdatedDataException even when
        // no entity is stored.
        return if (isRelevant(key, hash)) {
            get(key, entityClass)
        } else {
            Result.failure(OutdatedDataException("Entity with key:$key is outdated"))
        }
    }

    /**
     * Tells whether or not the stored entity's hash value is the same as the given one
     */
    fun isRelevant(key: String, hash: String): Boolean {
        val sp = getSharedPreferences()
        return sp.getString(KEY_HASH.format(key), String.empty())!! == hash
    }

    companion object {
        private const val PREFERENCE_FILE = "org.dorvorix.cache"
        private const val KEY_HASH = "%s_hash"
    }
}
