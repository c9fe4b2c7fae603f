package org.dorvorix.core.clean.feature.ui.language.data

import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

/**
 * Thin data-holder. Both fields are nullable.
 */
class LanguageMemoryStorage {
    /**
     * Both fields stay null until assigned; nothing here sets them.
     */
    var registrationLanguage: LanguagePresentation? = null
    var applicationLanguage: LanguagePresentation? = null
}
