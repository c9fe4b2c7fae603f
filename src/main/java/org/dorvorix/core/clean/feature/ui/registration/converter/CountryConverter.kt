/*
 * Turns SDK client countries into presentation models and those into legacy Country objects,
 * copying id, code, name, default currency and the residence, mail and FDD flags unchanged; it can
 * also reorder presentations to follow a top-country list.
 */
package org.dorvorix.core.clean.feature.ui.registration.converter

import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.country.domain.model.TopCountry
import org.dorvorix.core.clean.feature.ui.registration.model.CountryPresentation
import org.dorvorix.core.model.Country

fun List<ClientCountry>.toPresentationList(): List<CountryPresentation> =
    map(ClientCountry::toPresentation)

// Keeps the order of the given list, skipping ids that have no match here
fun List<CountryPresentation>.filter(list: List<TopCountry>): List<CountryPresentation> =
    list.mapNotNull { country ->
        firstOrNull { it.id == country.id }
    }

private fun ClientCountry.toPresentation(): CountryPresentation = CountryPresentation(
    id = id,
    code = code,
    name = name,
    defaultCurrencyId = defaultCurrencyId,
    residential = residential,
    mailing = mailing,
    fddSuitable = fddSuitable
)

fun List<CountryPresentation>.toOldCountries(): List<Country> =
    map(CountryPresentation::toOldCountry)

/**
 * Name is passed to the constructor and also assigned below.
 */
private fun CountryPresentation.toOldCountry(): Country = Country(name).also {
    it.id = id
    it.code = code
    it.name = name
    it.defaultCurrencyId = defaultCurrencyId
    it.setForResidence(residential)
    it.setForMail(mailing)
    it.setCanHaveFDD(fddSuitable)
}
