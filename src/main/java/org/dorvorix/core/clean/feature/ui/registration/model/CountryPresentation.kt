/*
 * Country data with its default currency ID and flags for where it may be used.
 */
package org.dorvorix.core.clean.feature.ui.registration.model

data class CountryPresentation(
    val id: Long,
    val code: String,
    val name: String,
    val defaultCurrencyId: Long,
    val residential: Boolean,
    val mailing: Boolean,
    val fddSuitable: Boolean
)
