/*
 * One account that a card can be linked to; the currency symbol and both flags are optional and
 * default to null.
 */
package org.dorvorix.core.clean.feature.sdk.card.link.data.entity

data class AccountEntity(
    val accountId: Long,
    val accountSName: String,
    val currencyCode: String,
    val currencyId: Long,
    val currencySymbol: String? = null,
    val isDefault: Boolean? = null,
    val isShared: Boolean? = null
)
