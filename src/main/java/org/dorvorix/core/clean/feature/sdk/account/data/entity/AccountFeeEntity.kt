/*
 * Mutable fee holder for one currency, carrying separate plastic and virtual card fees; every
 * field defaults to null.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

import org.dorvorix.core.clean.feature.sdk.card.payment.data.entity.CardFeeEntity

data class AccountFeeEntity(
    var currencyId: Long? = null,
    var currencyCode: String? = null,
    var plasticCardFee: CardFeeEntity? = null,
    var virtualCardFee: CardFeeEntity? = null,
)
