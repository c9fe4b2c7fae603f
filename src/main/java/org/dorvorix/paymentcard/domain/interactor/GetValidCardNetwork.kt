/*
 * Runs the whole check on raw input. PreparePan cleans it, GetCardNetwork and IsPanValid then work
 * on the cleaned PAN, and GetPlainValidCardNetwork combines their two results into one network.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetValidCardNetwork(
    private val preparePan: PreparePan,
    private val isPanValid: IsPanValid,
    private val getCardNetwork: GetCardNetwork,
    private val getPlainValidCardNetwork: GetPlainValidCardNetwork
) : UseCase<CardNetwork, String>() {


    override suspend fun run(params: String): Either<Failure<*>, CardNetwork> {
        val pan = preparePan(params).getOrReturn()
        // Input with no digits before the first star stops here with NONE.
        if (pan.isEmpty()) {
            return success(CardNetwork.NONE)
        }
        val network = getCardNetwork(pan).getOrReturn()
        val valid = isPanValid(pan).getOrReturn()
        return getPlainValidCardNetwork(
            pan,
            network,
            valid
        )
    }
}
