/*
 * Turns a raw PAN and holder name into a Card for a transfer. The PAN is prepared, its network
 * looked up, its validity checked and a network resolved for display, each result unwrapped with
 * getOrReturn before the next step uses it. The outcome is an Unchecked card when the PAN is
 * incomplete or valid, or an Invalid card returned after a short pause. Failures are mapped by
 * wrapFailure to CardTransferFailure.InvalidCard.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import kotlinx.coroutines.delay
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.GetPlainValidCardNetwork
import org.dorvorix.paymentcard.domain.interactor.IsPanValid
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.dorvorix.paymentcard.domain.model.CardNetwork

class ValidateRecipientCard(
    private val preparePan: PreparePan,
    private val getCardNetwork: GetCardNetwork,
    private val isPanValid: IsPanValid,
    private val getPlainValidCardNetwork: GetPlainValidCardNetwork
) : UseCase<Card, ValidateRecipientCard.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Card> {
        val name = params.name
        val preparedPan = preparePan(params.pan).getOrReturn()
        val network = getCardNetwork(preparedPan).getOrReturn()
        val validatedPan = isPanValid(preparedPan).getOrReturn()
        val validatedNetwork = getPlainValidCardNetwork(preparedPan, network, validatedPan).getOrReturn()

        // Length is checked before validity, so a partly typed PAN (say 12 digits for a 16-digit
        // network) becomes Unchecked with isPanValid false, and later reports NotFullPan instead
        // of InvalidPan.
        val card = if (preparedPan.length != network.panLength) {
            Card.Unchecked(name, preparedPan, validatedNetwork, false)
        } else if (!validatedPan) {
            invalidCard(name, preparedPan, validatedNetwork)
        } else {
            // The name is trimmed only here, so the blank-name check in use() sees the trimmed
            // value.
            Card.Unchecked(name.trim(), preparedPan, validatedNetwork, true)
        }
        return card.success()
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        CardTransferFailure.InvalidCard(causedBy, at)

    private suspend fun invalidCard(
        name: String,
        pan: String,
        validatedNetwork: CardNetwork
    ): Card.Invalid {
        // short pause before an invalid card is reported
        delay(INPUT_DELAY)

        return Card.Invalid(name, pan, validatedNetwork)
    }

    /**
     * The arguments come in as pan then name, while Params takes name first.
     */
    suspend operator fun invoke(pan: String, name: String): Either<Failure<*>, Card> =
        invoke(Params(name, pan))

    class Params(val name: String, val pan: String)

    companion object {

        private const val INPUT_DELAY = 500L
    }
}
