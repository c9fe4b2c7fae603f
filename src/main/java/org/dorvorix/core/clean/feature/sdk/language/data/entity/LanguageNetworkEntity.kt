/*
 * One language as received from the network, with every field nullable, the English name included.
 */
package org.dorvorix.core.clean.feature.sdk.language.data.entity

data class LanguageNetworkEntity(
    val id: Long?,
    val code: String?,
    val name: String?,
    val nameEng: String?
)
