/*
 * Adapts two SharedPreferencesCache instances to LanguagesStorageCache. The supported-language
 * list is written and read together with a hash, while the chosen app language is stored with no
 * hash. Each value lives under a fixed key in its own cache.
 */
package org.dorvorix.core.clean.feature.sdk.language.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListCacheEntity

/**
 * Keeps the language list and the app language in SharedPreferences, each under its own key.
 */
internal class LanguagesStorageCacheService(
    private val languagesCache: SharedPreferencesCache<LanguageListCacheEntity>,
    private val appLanguageCache: SharedPreferencesCache<LanguageCacheEntity>
) : LanguagesStorageCache {

    /**
     * Fixed keys mean every save of a list, or of an app language, writes to the same entry as the
     * earlier ones.
     */
    companion object {
        private const val KEY_LANGUAGES = "languages"
        private const val KEY_APP_LANGUAGE = "app_language"
    }

    /**
     * The comparison against the hash saved with KEY_LANGUAGES is left to the cache.
     */
    override fun isRelevant(hash: String): Boolean =
        languagesCache.isRelevant(KEY_LANGUAGES, hash)

    /**
     * The class object lets the cache rebuild the stored list, and the hash goes along with the
     * key.
     */
    override fun get(hash: String): Result<LanguageListCacheEntity> =
        languagesCache.get(KEY_LANGUAGES, LanguageListCacheEntity::class.java, hash)

    override fun save(languages: LanguageListCacheEntity, hash: String) {
        languagesCache.save(KEY_LANGUAGES, languages, hash)
    }

    /**
     * Read with no hash, so the chosen language does not depend on the list's hash.
     */
    override fun getAppLanguage(): Result<LanguageCacheEntity> =
        appLanguageCache.get(KEY_APP_LANGUAGE, LanguageCacheEntity::class.java)

    override fun saveAppLanguage(language: LanguageCacheEntity) {
        appLanguageCache.save(KEY_APP_LANGUAGE, language)
    }
}
