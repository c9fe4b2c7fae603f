/*
 * Converts client country models to presentation models, and presentation models back to the older
 * Country type, carrying id, code and name across unchanged.
 */
package org.dorvorix.core.clean.feature.ui.profile.edit.converter

import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.ui.profile.edit.model.CountryPresentation
import org.dorvorix.core.model.Country

fun List<ClientCountry>.toPresentationList() = map { it.toPresentation() }

private fun ClientCountry.toPresentation() = CountryPresentation(
    id = id,
    code = code,
    name = name
)

fun List<CountryPresentation>.toOldCountries() = map { it.toOldCountry() }

/**
 * The name is passed to the constructor. The id and code are assigned to the new instance
 * afterwards.
 */
private fun CountryPresentation.toOldCountry() = Country(name)
    .also {
        it.id = this.id
        it.code = this.code
    }
