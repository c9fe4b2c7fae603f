/*
 * Decides the final network from a PAN, the network already detected for it and its checksum
 * result. Every branch reports its outcome as a success.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetPlainValidCardNetwork : UseCase<CardNetwork, GetPlainValidCardNetwork.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, CardNetwork> {
        return when {
            params.pan.isEmpty() -> success(CardNetwork.NONE)
            // A PAN shorter than the network's panLength is treated as incomplete, so the detected
            // network is returned without looking at the checksum.
            params.pan.length < params.network.panLength -> success(params.network)
            //or internal len, or Luhn fail
            params.pan.length == params.network.panLength && params.isValid -> success(params.network)
            else -> success(CardNetwork.UNKNOWN)
        }
    }

    class Params(val pan: String, val network: CardNetwork, val isValid: Boolean)

    suspend operator fun invoke(pan: String, network: CardNetwork, isValid: Boolean) = invoke(Params(pan, network, isValid))
}
