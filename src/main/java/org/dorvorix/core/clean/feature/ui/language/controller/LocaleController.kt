package org.dorvorix.core.clean.feature.ui.language.controller

import android.app.Application
import android.content.Context
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

/**
 * Applies the app's language to the application and its screens.
 */
interface LocaleController {

    fun init(application: Application)

    /**
     * The device's language as a three-letter ISO 639-2 code.
     */
    fun getSystemLanguageCode(): String

    fun updateResources(context: Context, language: LanguagePresentation)

    fun createConfigurationContext(context: Context, language: LanguagePresentation): Context
}
