/*
 * Picks the language whose code equals the system language code. Otherwise it falls back to the
 * app config's default language, converted by toLanguage. A failure from GetLanguages is treated
 * as an empty list, so the fallback applies and run always returns success.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.client.converter.toLanguage
import org.dorvorix.either.Either
import org.dorvorix.either.success

internal class GetSystemOrDefaultLanguage(
    private val getLanguages: GetLanguages,
    private val appConfigProvider: () -> AppConfig,
    private val systemLanguageProvider: () -> String
) : UseCase<Language, None>() {
    
    override suspend fun run(params: None): Either<Failure<*>, Language> {
        val languages = when (val result = getLanguages(None)) {
            is Either.Left -> emptyList<Language>()
            is Either.Right -> result.b
        }
        // The lambda calls systemLanguageProvider once per language checked, until a match is
        // found.
        return (languages.find { language -> language.code == systemLanguageProvider() }
            ?: appConfigProvider().defaultLanguage.toLanguage()).success()
    }
}
