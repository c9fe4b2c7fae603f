package org.dorvorix.core.clean.feature.ui.language.controller

import android.content.res.Configuration
import java.util.Locale

/**
 * For devices before Android N, whose configuration holds a single locale.
 */
class SingleLocaleConfiguration : LocaleConfiguration {

    override fun updateLocale(configuration: Configuration, locale: Locale) {
        @Suppress("DEPRECATION")
        configuration.locale = locale
    }

    @Suppress("DEPRECATION")
    override fun getCurrentLocale(configuration: Configuration): Locale = configuration.locale
}
