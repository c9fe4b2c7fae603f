/*
 * Logs each confirm-transfer value, then replaces the stored navigation with a coordinator built
 * for the ConfirmTransfer destination.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator

internal fun SendCardTransferFragment.onConfirmTransferChanged(logObserver: LogObserver<Any?>, value: Any?) = logObserver.onChanged(value)
	.also {
		// The value must be a non-null Boolean; null or any other type throws after logging, and
		// the previous confirmTransferNavigation stays in place.
		confirmTransferNavigation = coordinatorFactory.create(
			SendCardTransferCoordinator.Destination.ConfirmTransfer(
				value as Boolean
			)
		)
	}
