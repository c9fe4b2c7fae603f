/*
 * Declares the language data operations and a NetworkAndCache implementation that serves the
 * supported-language list from a local cache whenever the cache reports the given hash as
 * relevant, and otherwise fetches it from the API. A fetched list comes back with its own hash,
 * and both are written to the cache before the languages are returned. The app language is read
 * from and written to the same cache. Every result is an Either: cache read errors become failures
 * through cacheFailureFactory, and network errors are handled by the inherited request helper.
 */
package org.dorvorix.core.clean.feature.sdk.language.data

import org.dorvorix.base.data.datasource.Result
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.base.domain.repository.cacheFailureFactory
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListCacheEntity
import org.dorvorix.core.clean.feature.sdk.language.data.entity.LanguageListNetworkEntity
import org.dorvorix.core.clean.feature.sdk.language.domain.converter.toCacheEntities
import org.dorvorix.core.clean.feature.sdk.language.domain.converter.toEntity
import org.dorvorix.core.clean.feature.sdk.language.domain.converter.toLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.converter.toLanguages
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.map
import org.dorvorix.either.success

interface LanguagesRepository {

    fun getSupportedLanguages(hash: String): Either<Failure<*>, List<Language>>

    fun getAppLanguage(): Either<Failure<*>, Language>

    fun saveAppLanguage(language: Language): Either<Failure<*>, UseCase.None>

    /**
     * Both collaborators come in through the constructor. The API is only called from
     * requestSupportedLanguages, which runs when the cache rejects the hash.
     */
    class NetworkAndCache(
        private val languagesApi: LanguagesApi,
        private val languagesStorageCache: LanguagesStorageCache
    ) : Repository(), LanguagesRepository {

        // Served from cache while the hash is still relevant, otherwise fetched and cached again
        override fun getSupportedLanguages(hash: String): Either<Failure<*>, List<Language>> =
            if (languagesStorageCache.isRelevant(hash)) {
                val result: Result<LanguageListCacheEntity> = languagesStorageCache.get(hash)
                if (result.isSuccessful) {
                    result.value.toLanguages().success()
                } else {
                    // Assumes a failed Result carries an exception. If it is null, !! throws
                    // NullPointerException instead of returning a failure.
                    cacheFailureFactory.produce(result.exception!!).failure()
                }
            } else {
                // The save runs only inside map, so only when the request succeeded. The cache is
                // keyed by the hash from the response, not by the hash argument.
                requestSupportedLanguages().map { (languages, newHash) ->
                    languagesStorageCache.save(languages.toCacheEntities(), newHash)
                    languages
                }
            }

        override fun getAppLanguage(): Either<Failure<*>, Language> {
            val appLanguage: Result<LanguageCacheEntity> = languagesStorageCache.getAppLanguage()
            return if (appLanguage.isSuccessful) {
                appLanguage.value.toLanguage().success()
            } else {
                cacheFailureFactory.produce(appLanguage.exception!!).failure()
            }
        }

        override fun saveAppLanguage(language: Language): Either<Failure<*>, UseCase.None> {
            languagesStorageCache.saveAppLanguage(language.toEntity())
            return UseCase.None.success()
        }

        private fun requestSupportedLanguages(): Either<Failure<*>, Pair<List<Language>, String>> =
            request(languagesApi.getLanguages(), LanguageListNetworkEntity.EMPTY) {
                it.toLanguages()
            }

    }
}
