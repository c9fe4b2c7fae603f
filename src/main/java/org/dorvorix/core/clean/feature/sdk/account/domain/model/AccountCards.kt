package org.dorvorix.core.clean.feature.sdk.account.domain.model

/**
 * Which cards can be ordered with a new account in a currency.
 */
data class AccountCards(
    val canOpenPlasticCard: Boolean,
    val canOpenVirtualCard: Boolean
)
