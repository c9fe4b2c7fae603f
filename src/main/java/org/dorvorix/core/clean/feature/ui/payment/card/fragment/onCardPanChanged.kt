package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Logs before binding; null is accepted, any non-String value throws.
 */
internal fun SendCardTransferFragment.onCardPanChanged(logObserver: LogObserver<Any?>, value: Any?) = logObserver.onChanged(value)
	.also { binding.paymentDestination.cardPan = value as String? }
