package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Logs before binding; null shows as an empty number, any non-String value throws.
 */
internal fun SendCardTransferFragment.onCardPanChanged(logObserver: LogObserver<Any?>, value: Any?) = logObserver.onChanged(value)
	.also { binding.paymentDestination.setCardPan((value as String?).orEmpty()) }
