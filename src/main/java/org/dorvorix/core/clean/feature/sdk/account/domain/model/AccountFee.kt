/*
 * Pairs an account's plastic and virtual card fees; either may be null when not set.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardFee

data class AccountFee(
	var plasticCardFee: CardFee?,
	var virtualCardFee: CardFee?
) {
	companion object {
		/**
		 * Instance with neither fee set.
		 */
		val EMPTY: AccountFee = AccountFee(null, null)
	}
}
