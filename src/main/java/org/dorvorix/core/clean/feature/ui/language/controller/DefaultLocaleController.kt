/*
 * Applies the chosen language by wrapping a context in a new configuration instead of changing
 * existing resources, which is why updateResources does nothing here. Each call also sets the JVM
 * default locale.
 */
package org.dorvorix.core.clean.feature.ui.language.controller

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

class DefaultLocaleController(
    languageMemoryStorage: LanguageMemoryStorage,
    localeConfiguration: LocaleConfiguration
) : AbstractLocaleController(languageMemoryStorage, localeConfiguration) {

    override fun updateResources(context: Context, language: LanguagePresentation) {}

    override fun createConfigurationContext(
        context: Context,
        language: LanguagePresentation
    ): Context {
        val locale = getLocale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        // Only the three-letter language is compared, so a difference in region alone returns the
        // original context unchanged.
        if (localeConfiguration.getCurrentLocale(configuration).isO3Language == locale.isO3Language) {
            return context
        }

        // Copying avoids mutating the configuration owned by the context's resources.
        val localizedConfiguration = Configuration(resources.configuration)
        localeConfiguration.updateLocale(localizedConfiguration, locale)

        return context.createConfigurationContext(localizedConfiguration)
    }
}
