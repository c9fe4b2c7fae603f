/*
 * Changes a card's PIN by choosing the virtual or plastic use case from the card type fixed at
 * construction, inside launchWithLoading on viewModelScope. On success it posts CardPinChanged
 * with that type, then calls clientEngaging.submitAction. A failed use case result goes to
 * postFailure and ends the branch before submitAction. The NONE type has no use case, so it posts
 * WrongCardType and still calls submitAction.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.changepin.viewmodel

import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure.WrongCardType
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangePlasticCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangeVirtualCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard.Type
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.event.ChangeCardPinEvent
import org.dorvorix.either.getOr

class ChangeCardPinViewModel(
    private val accountId: Long,
    private val cardId: Long,
    private val cardType: PaymentCard.Type,
    private val changePlasticPin: ChangePlasticCardPin,
    private val changeVirtualPin: ChangeVirtualCardPin,
    private val clientEngaging: ClientEngaging
) : BaseViewModel() {

    /**
     * The pin is passed to the use case unchanged, so any format checks must happen before this
     * call.
     */
    fun changeCardPin(pin: String) = viewModelScope.launchWithLoading {
        when (cardType) {
            Type.VIRTUAL -> {
                // On failure the error is posted and nothing else happens
                changeVirtualPin(ChangeVirtualCardPin.Params(accountId, cardId, pin))
                    .getOr(::postFailure) as? None ?: return@launchWithLoading
                postEvent(ChangeCardPinEvent.CardPinChanged(Type.VIRTUAL))
                // Runs only after the event is posted, so it never fires for a failed change.
                clientEngaging.submitAction()
            }

            Type.PLASTIC -> {
                // Uses the same early return as the virtual branch, so submitAction is skipped
                // when the change fails.
                changePlasticPin(ChangePlasticCardPin.Params(accountId, cardId, pin))
                    .getOr(::postFailure) as? None ?: return@launchWithLoading
                postEvent(ChangeCardPinEvent.CardPinChanged(Type.PLASTIC))
                clientEngaging.submitAction()
            }

            Type.NONE -> {
                // cardType is NONE here, so both arguments are NONE.
                postFailure(WrongCardType(cardType, Type.NONE))
                // Runs even though a failure was just posted, unlike the early returns above.
                clientEngaging.submitAction()
            }

            else -> clientEngaging.submitAction()
        }
    }
}
