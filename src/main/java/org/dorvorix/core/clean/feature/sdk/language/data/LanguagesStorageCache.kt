package org.dorvorix.core.clean.feature.sdk.language.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListCacheEntity

/**
 * Keeps the supported languages with the hash they came with, and the language the user chose.
 */
interface LanguagesStorageCache {

    /**
     * True only when the stored list was saved under this exact hash.
     */
    fun isRelevant(hash: String): Boolean

    fun get(hash: String): Result<LanguageListCacheEntity>

    fun save(languages: LanguageListCacheEntity, hash: String)

    fun getAppLanguage(): Result<LanguageCacheEntity>

    fun saveAppLanguage(language: LanguageCacheEntity)
}
