/*
 * Shared base for the locale controllers: it maps a LanguagePresentation to a Locale and tracks
 * the system locale. init must run once with the application to register the resume check and the
 * configuration listener. Until then, systemLocale keeps the default captured when the companion
 * was first loaded, and later Locale.setDefault calls do not change that captured value.
 */
package org.dorvorix.core.clean.feature.ui.language.controller

import android.app.Application
import androidx.core.util.Supplier
import java.util.Locale
import org.dorvorix.core.clean.feature.ui.language.callbacks.ActivityLocaleLifecycleCallbacks
import org.dorvorix.core.clean.feature.ui.language.callbacks.ConfigurationComponentCallbacks
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

abstract class AbstractLocaleController(
    private val languageMemoryStorage: LanguageMemoryStorage,
    protected val localeConfiguration: LocaleConfiguration
) : LocaleController {

    private val locales: Map<String, Locale> by lazy {
        // Keys are three-letter codes, so "en" becomes Locale("en") stored under "eng". For
        // duplicate keys the last locale wins.
        Locale.getISOLanguages().map { Locale(it) }.associateBy { it.isO3Language }
    }
    private var systemLocale = initialSystemLocale

    protected fun getLocale(language: LanguagePresentation): Locale {
        // A code with no match falls back to the latest system locale reported through the
        // configuration callback.
        return locales[language.code] ?: systemLocale
    }

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(
            ActivityLocaleLifecycleCallbacks(Supplier { languageMemoryStorage.getApplicationLanguage() })
        )

        application.registerComponentCallbacks(
            ConfigurationComponentCallbacks {
                val locale = localeConfiguration.getCurrentLocale(it)
                systemLocale = locale
            }
        )
    }

    override fun getSystemLanguageCode(): String {
        return systemLocale.isO3Language
    }

    companion object {
        private val initialSystemLocale: Locale = Locale.getDefault()
    }
}
