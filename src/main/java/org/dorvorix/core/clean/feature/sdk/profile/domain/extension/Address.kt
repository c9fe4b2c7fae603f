/*
 * Reads the country id of an address of a given type from a raw address list, with 0 as the
 * fallback.
 */
package org.dorvorix.core.clean.feature.sdk.profile.domain.extension

import org.dorvorix.core.clean.feature.sdk.profile.domain.model.RawAddress

// Address type ids: 3 - residence, 0 - mailing
fun List<RawAddress>.residenceCountryIdOrZero(): Long = countryIdOrZero(3L)

fun List<RawAddress>.mailingCountryIdOrZero(): Long = countryIdOrZero(0L)

/**
 * Only the first address with that type counts; no match or an empty list gives 0.
 */
private fun List<RawAddress>.countryIdOrZero(countryTypeId: Long): Long = this.find {
    it.typeId == countryTypeId
}?.countryId ?: 0L
