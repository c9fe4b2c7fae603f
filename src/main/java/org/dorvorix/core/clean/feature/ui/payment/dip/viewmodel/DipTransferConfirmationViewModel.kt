/*
 * Sends a DIP transfer in a coroutine wrapped by the base view model's loading handling, and turns
 * a successful payment result into an event for the screen.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import androidx.lifecycle.scaPort
import androidx.lifecycle.viewModelScope
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.PaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.event.DipTransferEvent
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.SendDipTransfer
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.either.getOr
import kotlinx.coroutines.Job

class DipTransferConfirmationViewModel(
	private val sendDipTransfer: SendDipTransfer,
) : BaseViewModel() {

	/**
	 * Each call starts a separate launch; the returned Job lets the caller cancel or await it.
	 */
	fun doSendDipTransfer(params: PaymentDetailsEntity): Job = viewModelScope.launchWithLoading {
		// Failures are posted; only a successful result emits the event
		sendDipTransfer(
			params = params,
			scaPort = scaPort
		).getOr(::postFailure).let { result ->
			if (result is PaymentResultEntity) {
				// Any value from getOr that is not a PaymentResultEntity ends the call without an
				// event.
				postEvent(DipTransferEvent.RequestSent(result))
			}
		}
	}
}
