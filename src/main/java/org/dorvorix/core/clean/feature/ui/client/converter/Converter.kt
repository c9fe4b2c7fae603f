/*
 * Extension functions map the core Language model onto the SDK domain Language and the UI
 * LanguagePresentation.
 */
package org.dorvorix.core.clean.feature.ui.client.converter

import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

/**
 * Arguments are positional, so each constructor must keep the order id, name, code.
 */
fun org.dorvorix.core.model.Language.toLanguage(): Language {
    return with(this) { Language(id, name, code) }
}

fun org.dorvorix.core.model.Language.toLanguagePresentation(): LanguagePresentation {
    return with(this) { LanguagePresentation(id, name, code) }
}
