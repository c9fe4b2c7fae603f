/*
 * Holds a registration language and an application language in two private fields, with plain
 * getters and setters. The values last only as long as this instance.
 */
package org.dorvorix.core.clean.feature.ui.language.data

import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

/**
 * Thin data-holder. Both fields are nullable.
 */
class LanguageMemoryStorage {
    private var registrationLanguage: LanguagePresentation? = null
    private var applicationLanguage: LanguagePresentation? = null

    fun getRegistrationLanguage(): LanguagePresentation? = registrationLanguage

    /**
     * Passing null clears the stored registration language, and a later get then returns null.
     */
    fun setRegistrationLanguage(language: LanguagePresentation?) {
        registrationLanguage = language
    }

    fun getApplicationLanguage(): LanguagePresentation? = applicationLanguage

    fun setApplicationLanguage(language: LanguagePresentation?) {
        applicationLanguage = language
    }
}
