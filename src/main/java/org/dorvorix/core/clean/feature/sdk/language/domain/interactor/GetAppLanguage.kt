/*
 * Resolves the app's current language. A language already held by the repository wins. If the
 * repository has none, the supported languages for the configured languages hash are searched in a
 * fixed order. If that search also fails, Language.DEFAULT is used, so run always ends in success.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map
import org.dorvorix.either.success

class GetAppLanguage constructor(
    private val languagesRepository: LanguagesRepository,
    private val appConfigProvider: () -> AppConfig,
    private val systemLanguageProvider: () -> String
) : UseCase<Language, None>() {
    
    /**
     * A stored language is returned as is; only a failure from the repository starts the search.
     */
    override suspend fun run(params: None) = languagesRepository.getAppLanguage()
        .flatMapLeft {
            findAppLanguage()
        }.flatMapLeft {
            // Falls back to the SDK default language
            Language.DEFAULT.success()
        }
    
    /**
     * The search order is: the code in the legacy preference, then the system language code, then
     * the app config's default language code. The first code that equals a supported language's
     * code wins, and Language.DEFAULT is used when none match. A failure fetching the list falls
     * through to the fallback in run.
     */
    private fun findAppLanguage() =
        languagesRepository.getSupportedLanguages(appConfigProvider().storage.languagesHash).map { languages ->
            return@map findByCode(languages) { storedInObsoleteStorage() }
                ?: findByCode(languages, systemLanguageProvider)
                ?: findByCode(languages) { appConfigProvider().defaultLanguage.code }
                ?: Language.DEFAULT
        }
    
    /**
     * The provider is called once, and the result is the first language whose code equals its
     * value, or null.
     */
    private fun findByCode(languages: List<Language>, defaultLanguage: () -> String?) =
        defaultLanguage().let { languageCode ->
            languages.find { language -> language.code == languageCode }
        }
    
    /**
     * Language code kept in the legacy preference storage, or null if it can't be read.
     */
    private fun storedInObsoleteStorage(): String? =
        try {
            // Either caught exception yields null, so the search moves on to the system language.
            PreferenceUtil.getString("defaultLanguage")
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    
}
