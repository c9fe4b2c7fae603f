/*
 * Converts the domain-model language type into the older core model Language, copying name, code
 * and id, one at a time or for a whole list.
 */
package org.dorvorix.core.activity.profile.converter

import org.dorvorix.core.model.Language

fun org.dorvorix.core.clean.feature.sdk.language.domain.model.Language.toOldLanguage() = Language(
    name,
    code,
    id
)

fun List<org.dorvorix.core.clean.feature.sdk.language.domain.model.Language>.toOldLanguages(
) = map { it.toOldLanguage() }
