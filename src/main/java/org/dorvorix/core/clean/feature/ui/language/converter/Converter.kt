package org.dorvorix.core.clean.feature.ui.language.converter

import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

fun Language.toPresentation(): LanguagePresentation {
    return LanguagePresentation(
        id = id,
        name = name,
        code = code
    )
}

fun LanguagePresentation.toDomain(): Language {
    return Language(
        id = id,
        name = name,
        code = code
    )
}

/**
 * name, code and id carry over unchanged.
 */
fun LanguagePresentation.toOldLanguage(): org.dorvorix.core.model.Language {
    // The full package name is needed because the simple name Language already refers to the
    // imported domain type.
    return org.dorvorix.core.model.Language(
        name = name,
        code = code,
        id = id
    )
}
