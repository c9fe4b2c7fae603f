/*
 * Data class holding a country's numeric id, code and name.
 */
package org.dorvorix.core.clean.feature.ui.profile.edit.model

data class CountryPresentation(
    val id: Long,
    val code: String,
    val name: String
)
