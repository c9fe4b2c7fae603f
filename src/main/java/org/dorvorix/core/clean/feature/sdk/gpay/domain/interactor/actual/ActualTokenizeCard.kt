/*
 * Provisions one card to Google Pay by running a chain of use cases in order: it loads the card,
 * validates and then sets the PIN for a virtual card, fetches the tokenization payload, reads the
 * client profile, and hands a CardTokenizationRequest to GPayGoogleRepository. Each step unwraps
 * its Either with getOrReturn, so a failing step ends run with that failure and the later steps do
 * not run.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import com.google.android.gms.tapandpay.issuer.UserAddress
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangeVirtualCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ValidateCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.converter.toAddress
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.TokenizeCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardTokenizationRequest
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.tokenServiceProvider
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.either.Either

/**
 * For a virtual card (the screen asks the PIN only for one), checks the PIN and sets it; fetches
 * the card's payload from the bank and starts Google Pay's push provisioning with the client's
 * residence address. The outcome arrives in the
 * activity's onActivityResult under GPayRequestCode.TOKENIZE.
 */
internal class ActualTokenizeCard(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getCard: GetCard,
    private val getCardTokenPayload: GetCardTokenizationPayload,
    private val getProfile: GetClientProfile,
    private val validateCardPin: ValidateCardPin,
    private val changeVirtualCardPin: ChangeVirtualCardPin
) : TokenizeCard() {

    /**
     * params supplies the card id, the PIN and the activity that is passed on to the repository.
     */
    override suspend fun run(params: Params): Either<Failure<*>, UseCase.None> {
        val card = getCard(params.cardId).getOrReturn()
        // Only virtual cards touch the PIN; for any other card type params.pin is never read.
        if (card.type == PaymentCard.Type.VIRTUAL) {
            // Validation runs before the change, so a PIN that validateCardPin rejects never
            // reaches changeVirtualCardPin.
            validateCardPin(params.pin).getOrReturn()
            changeVirtualCardPin(card.accountId, card.id, params.pin).getOrReturn()
        }
        // The payload is fetched only after any PIN change has succeeded; both payload.value and
        // payload.panTail go into the request.
        val payload = getCardTokenPayload(card).getOrReturn()
        // The client profile, converted by toAddress, supplies the cardholder name and every field
        // of the UserAddress below.
        val address = getProfile(UseCase.None).getOrReturn().toAddress()
        // TapAndPay numbers both the network and the token service provider 3 for Mastercard and
        // 4 for Visa.
        val network = card.network.tokenServiceProvider
        // cardholderName is set on the request and again as the UserAddress name.
        val request = CardTokenizationRequest(
            payload = payload.value,
            cardNetwork = network,
            tokenProvider = network,
            cardholderName = address.cardholderName,
            panTail = payload.panTail,
            address = UserAddress.newBuilder()
                .setName(address.cardholderName)
                .setAddress1(address.addressLineOne)
                .setAddress2(address.addressLineTwo)
                .setLocality(address.locality)
                .setAdministrativeArea(address.administrativeArea)
                .setCountryCode(address.countryCode)
                .setPostalCode(address.postalCode)
                .setPhoneNumber(address.phone)
                .build()
        )
        // The repository's Either is returned unchanged.
        return gPayGoogleRepository.tokenizeCard(params.activity, request)
    }
}
