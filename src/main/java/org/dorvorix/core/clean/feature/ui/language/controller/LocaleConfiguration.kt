package org.dorvorix.core.clean.feature.ui.language.controller

import android.content.res.Configuration
import java.util.Locale

/**
 * Reads and writes the locale of a Configuration.
 */
interface LocaleConfiguration {

    fun updateLocale(configuration: Configuration, locale: Locale)

    fun getCurrentLocale(configuration: Configuration): Locale
}
