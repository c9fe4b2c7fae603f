/*
 * Builds the payload for pushing a card to Google Pay, choosing the path by card network: any
 * network other than VISA goes to the Mastercard call. On the Visa path the hardware id and the
 * active wallet id are fetched in that order and sent with the card id, and the payload is paired
 * with the PAN tail. Each getOrReturn ends the run at the first failure, and wrapFailure maps a
 * failure to GPayFailure.CardPayloadError. Note the field names: gPayGoogleRepo is the bank's
 * GPayRepository, and sdkGooglePayRepo is the GPayGoogleRepository.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload.CardParams
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload
import org.dorvorix.paymentcard.domain.interactor.GetPanTail
import org.dorvorix.paymentcard.domain.model.CardNetwork
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * A Mastercard payload comes from the bank as is. A Visa payload is issued for this device and
 * wallet, so the hardware and wallet ids are sent along.
 */
internal class ActualGetCardTokenizationPayload(
    private val gPayGoogleRepo: GPayRepository,
    private val sdkGooglePayRepo: GPayGoogleRepository,
    private val getPanTail: GetPanTail
) : GetCardTokenizationPayload() {

    override suspend fun run(params: CardParams): Either<Failure<*>, CardPayload> {
        val card = params.card
        return if (card.network == CardNetwork.VISA) {
            val hardwareId = sdkGooglePayRepo.getHardwareStableId().getOrReturn()
            val walletId = sdkGooglePayRepo.getActiveWalletId().getOrReturn()
            val payload = gPayGoogleRepo.getVisaPayload(card.id, hardwareId, walletId).getOrReturn()
            // getPanTail runs after the bank call, so a maskedPan it cannot handle fails the run
            // even though a payload was already issued.
            CardPayload(payload, getPanTail(card.maskedPan).getOrReturn()).success()
        } else {
            gPayGoogleRepo.getMasterPayload(card.id)
        }
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        GPayFailure.CardPayloadError(causedBy, at)
}
