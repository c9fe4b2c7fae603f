/*
 * Logs each card-network value, then shows it on the payment destination view.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.paymentcard.domain.model.CardNetwork.Companion.orNone

/**
 * A null value goes through orNone; a non-null value that is not a CardNetwork throws
 * ClassCastException after it has been logged.
 */
internal fun SendCardTransferFragment.onCardNetworkChanged(logObserver: LogObserver<Any?>, value: Any?) = logObserver.onChanged(value)
	.also { binding.paymentDestination.setCardNetwork((value as CardNetwork?).orNone()) }
