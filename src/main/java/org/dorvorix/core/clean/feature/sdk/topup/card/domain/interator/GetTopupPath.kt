/*
 * Works out the top-up path for a card number and a currency. Run cleans the PAN, checks it and
 * looks up its card network. It asks the repository for a path only when the cleaned PAN is valid
 * and has exactly the network's length, and otherwise fails with InvalidPan. WrapFailure supplies
 * PathUndefined as the failure this use case wraps errors in.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailure
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupPath
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.IsPanValid
import org.dorvorix.paymentcard.domain.interactor.PreparePan

class GetTopupPath(
    private val topupCardRepository: TopupCardRepository,
    private val preparePan: PreparePan,
    private val isPanValid: IsPanValid,
    private val getCardNetwork: GetCardNetwork,
) : UseCase<TopupPath, GetTopupPath.Params>() {
    suspend operator fun invoke(currencyCode: String, pan: String): Either<Failure<*>, TopupPath> {
        return this(
            Params(
                currencyCode = currencyCode,
                pan = pan,
            ),
        )
    }

    override suspend fun run(params: Params): Either<Failure<*>, TopupPath> {
        val cleanedPan = preparePan(params.pan).getOrReturn()
        val isValidPan = isPanValid(cleanedPan).getOrReturn()
        val cardNetwork = getCardNetwork(cleanedPan).getOrReturn()

        // Example: a cleaned 16-digit PAN that passes validation, with a network expecting 16
        // digits, reaches the repository. The same PAN with a network length of 19 gives
        // InvalidPan.
        return if (isValidPan && cleanedPan.length == cardNetwork.panLength) {
            success(topupCardRepository.getTopupPath(params.currencyCode ?: "", cleanedPan).getOrReturn())
        } else {
            failure(TopupCardFailure.InvalidPan())
        }
    }

    class Params(
        val currencyCode: String,
        val pan: String,
    ) {
        // Equality considers only the PAN.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (javaClass != other?.javaClass) {
                return false
            }
            other as Params
            if (pan != other.pan) {
                return false
            }
            return true
        }

        /**
         * Built from the PAN alone, so that Params values equal under equals also share a hash
         * code.
         */
        override fun hashCode(): Int {
            return pan.hashCode()
        }
    }

    /**
     * PathUndefined keeps the given cause and location and always reports itself as unhandled.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return TopupCardFailure.PathUndefined(causedBy, at)
    }
}
