/*
 * Applies the chosen language by rewriting the configuration of existing resources in place, for
 * both the given context and its application context. createConfigurationContext returns contexts
 * unchanged. Each update also sets the JVM default locale.
 */
package org.dorvorix.core.clean.feature.ui.language.controller

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

class ObsoleteLocaleController(
    languageMemoryStorage: LanguageMemoryStorage,
    localeConfiguration: LocaleConfiguration
) : AbstractLocaleController(languageMemoryStorage, localeConfiguration) {

    override fun updateResources(context: Context, language: LanguagePresentation) {
        val locale = getLocale(language)

        updateResources(context, locale)

        val applicationContext = context.applicationContext
        // Identity comparison skips the second update when the caller already passed the
        // application context.
        if (context !== applicationContext) {
            updateResources(applicationContext, locale)
        }
    }

    override fun createConfigurationContext(
            context: Context,
            language: LanguagePresentation
    ): Context = context


    private fun updateResources(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        // Full Locale equality is used here, so a difference in region alone still triggers an
        // update.
        if (locale == localeConfiguration.getCurrentLocale(configuration)) {
            return
        }

        // The copy is edited and then pushed back through updateConfiguration along with the
        // current display metrics.
        val localizedConfiguration = Configuration(resources.configuration)
        localeConfiguration.updateLocale(localizedConfiguration, locale)

        resources.updateConfiguration(localizedConfiguration, resources.displayMetrics)
    }
}
