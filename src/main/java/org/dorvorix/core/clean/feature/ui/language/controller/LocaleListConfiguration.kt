/*
 * Reads and writes locales through the LocaleList of a Configuration, which requires API level N.
 * The first entry is treated as the current locale.
 */
package org.dorvorix.core.clean.feature.ui.language.controller

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.N)
class LocaleListConfiguration : LocaleConfiguration {

    override fun updateLocale(configuration: Configuration, locale: Locale) {
        // The chosen locale goes first and duplicates drop out, so choosing fr with defaults [en,
        // fr] gives [fr, en].
        val locales = linkedSetOf(locale).apply { addAll(LocaleList.getDefault().toList()) }.toTypedArray()
        configuration.locales = LocaleList(*locales)
    }

    override fun getCurrentLocale(configuration: Configuration): Locale = configuration.locales[0]

    private fun LocaleList.toList(): List<Locale> = List(size(), this::get)
}
