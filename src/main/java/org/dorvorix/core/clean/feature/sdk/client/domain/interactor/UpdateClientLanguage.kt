/*
 * Changes the client's language, first on the server through the repository and then in local
 * state. A failure from the repository is returned unchanged, and no local step runs. On success,
 * the country list is reloaded for the new language. Then the app language is set and the
 * transaction and notification caches are cleared. Each step is awaited in turn before None is
 * returned.
 */
package org.dorvorix.core.clean.feature.sdk.client.domain.interactor

import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.extension.appBuildConfig
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.SetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.ClearNotificationsCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ClearTransactionsCache
import org.dorvorix.core.managers.CountryManager
import org.dorvorix.core.model.Language as ModelLanguage
import org.dorvorix.either.Either

class UpdateClientLanguage(
        private val clientRepository: ClientRepository,
        private val setAppLanguage: SetAppLanguage,
        private val clearTransactionsCache: ClearTransactionsCache,
        private val clearNotificationsCache: ClearNotificationsCache,
) : UseCase<UseCase.None, Language>() {

    override suspend fun run(params: Language): Either<Failure<*>, None> {
        return when (val result = clientRepository.updateLanguage(params.id)) {
            is Either.Left -> Either.Left(result.a)
            is Either.Right -> {
                // CountryManager works with the model Language type, so the domain params are
                // copied into it field by field.
                val language = ModelLanguage(params.name, params.code, params.id)
                updateCountries(language)
                setAppLanguage(params)
                // Both cache-clearing use cases take None as their only input.
                clearTransactionsCache(None)
                clearNotificationsCache(None)
                Either.Right(None)
            }
        }
    }

    // Suspends until the countries for the given language have been loaded.
    private suspend fun updateCountries(language: ModelLanguage) = suspendCoroutine<None> { continuation ->
        CountryManager.getInstance(

        )
                .checkAppConfigAndLoadCountries(language, appBuildConfig.versionName, null)
                .subscribeOn(Schedulers.io())
                .subscribe { _ ->
                    continuation.resume(None)
                }
    }
}
