package org.dorvorix.base.data.datasource

import android.content.Context
import android.content.SharedPreferences
import org.dorvorix.base.data.exception.DataModelChangedException
import org.dorvorix.base.data.exception.DataNotFoundException
import org.dorvorix.base.data.exception.DataNotStoredException
import org.dorvorix.base.extension.zero

/**
 * Generic shared preference storage for basic types
 */
class SharedPreferencesStorage(private val context: Context, private val name: String = NAME_COMMON) {

    /**
     * With the default name the file is "org.dorvorix.cache_basic_common". Each name gets its own
     * file, so clear() only empties that one.
     */
    private fun getSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences(
            PREFERENCE_FILE_KEY.format(name),
            Context.MODE_PRIVATE
        )
    }

    /**
     * Insert string value with provided key
     *
     * @param key key String
     * @param value value String
     * @return [Result]<[Unit]>
     */
    fun saveString(key: String, value: String): Result<Unit> {
        return saveValue { putString(key, value) }
    }

    /**
     * Retrieve string value associated with provided key
     *
     * @return [Result]<[String]>
     */
    fun getString(key: String): Result<String> {
        return try {
            // The contains check separates "absent" from a stored value, so a missing key fails
            // with DataNotFoundException instead of returning a default.
            if (getSharedPreferences().contains(key)) {
                // A key can exist with a null value; orEmpty returns that as "".
                Result.success(getSharedPreferences().getString(key, null).orEmpty())
            } else {
                Result.failure(notFound(STRING, key))
            }
        } catch (e: ClassCastException) {
            Result.failure(modelChanged(STRING, key, e))
        }
    }

    /**
     * Insert boolean value with provided key
     *
     * @param key key String
     * @param value value Boolean
     * @return [Result]<[Unit]>
     */
    fun saveBoolean(key: String, value: Boolean): Result<Unit> {
        return saveValue { putBoolean(key, value) }
    }

    /**
     * Retrieve boolean value associated with provided key
     *
     * @param key key String
     * @param defaultValue value Boolean
     * @return [Result]<[Boolean]>
     */
    fun getBoolean(key: String, defaultValue: Boolean): Result<Boolean> {
        return try {
            // A missing key is not a failure here; defaultValue is returned, unlike getString and
            // getLong.
            Result.success(getSharedPreferences().getBoolean(key, defaultValue))
        } catch (e: ClassCastException) {
            Result.failure(modelChanged(BOOLEAN, key, e))
        }
    }

    /**
     * Insert long value with provided key
     *
     * @param key key String
     * @param value value Long
     * @return [Result]<[Unit]>
     */
    fun saveLong(key: String, value: Long): Result<Unit> {
        return saveValue { putLong(key, value) }
    }

    /**
     * Retrieve long value associated with provided key
     *
     * @param key key String
     * @return [Result]<[Long]>
     */
    fun getLong(key: String): Result<Long> {
        return try {
            if (getSharedPreferences().contains(key)) {
                // The zero default is never returned, because the key was checked to exist.
                Result.success(getSharedPreferences().getLong(key, Long.zero()))
            } else {
                Result.failure(notFound(LONG, key))
            }
        } catch (e: ClassCastException) {
            Result.failure(modelChanged(LONG, key, e))
        }
    }

    /**
     * Remove the value associated with provided key
     *
     * @param key String
     * @return [Result]<[Unit]>
     */
    fun removeEntry(key: String): Result<Unit> {
        // The commit result is ignored, so this returns success even if the write failed; clear()
        // does the same.
        edit(getSharedPreferences()) { remove(key) }
        return Result.success(Unit)
    }

    /**
     * Clear stored values
     *
     * @return [Result]<[Unit]>
     */
    fun clear(): Result<Unit> {
        edit(getSharedPreferences()) { clear() }
        return Result.success(Unit)
    }

    /**
     * Returns true if preference file is empty
     *
     * @return [Result]<[Boolean]>
     */
    fun isEmpty(): Result<Boolean> {
        val preferences = getSharedPreferences().all
        return Result.success(preferences == null || preferences.isEmpty())
    }

    private fun notFound(type: String, key: String): DataNotFoundException {
        return DataNotFoundException("$type value with key:$key not found")
    }

    private fun modelChanged(type: String, key: String, exception: ClassCastException): DataModelChangedException {
        return DataModelChangedException("Failed to cast value for key:$key to $type", exception)
    }

    /**
     * A false commit becomes DataNotStoredException.
     */
    private fun saveValue(block: SharedPreferences.Editor.() -> SharedPreferences.Editor): Result<Unit> {
        return if (edit(getSharedPreferences(), block)) {
            Result.success(Unit)
        } else {
            Result.failure(DataNotStoredException("Failed to store value"))
        }
    }

    private fun edit(preferences: SharedPreferences, block: SharedPreferences.Editor.() -> SharedPreferences.Editor): Boolean {
        // commit writes synchronously on the calling thread and returns false if the write to disk
        // fails.
        return preferences.edit().block().commit()
    }

    companion object {
        private const val PREFERENCE_FILE_KEY = "org.dorvorix.cache_basic_%s"
        private const val STRING = "String"
        private const val BOOLEAN = "Boolean"
        private const val LONG = "Long"

        private const val NAME_COMMON = "common"
    }
}
