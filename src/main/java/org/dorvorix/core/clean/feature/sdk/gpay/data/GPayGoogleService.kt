/*
 * Exposes a Google Tap and Pay client through GPayGoogleApi, with each method handing its
 * arguments straight to one shared client. Wallet creation, card tokenization, choosing a default
 * card and deleting a card each start a flow from the given Activity. The result of that flow
 * comes back to the Activity under the request code taken from GPayRequestCode. All three tokenize
 * methods use the TOKENIZE code, so the code alone cannot tell which card network was pushed. The
 * wallet id, hardware id and token status getters return whatever the client returns, without
 * waiting for it or mapping it.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data

import android.app.Activity
import android.content.Context

import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress

import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardTokenizationRequest
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayRequestCode

class GPayGoogleService(context: Context) : GPayGoogleApi {

    /**
     * Built once from the constructor context, and every method below uses this same client.
     */
    private val tapAndPayClient = TapAndPayClient.getClient(context)


    /**
     * The wallet flow's result comes back to this activity under requestCode.code.
     */
    override fun createWallet(activity: Activity, requestCode: GPayRequestCode) {
        tapAndPayClient.createWallet(activity, requestCode.code)
    }

    override fun getActiveWalletId() = tapAndPayClient.activeWalletId

    override fun getStableHardwareId() = tapAndPayClient.stableHardwareId

    /**
     * Takes the network and token service provider from the request instead of fixing them. The
     * payload string is encoded to bytes with Kotlin's default UTF-8 charset.
     */
    override fun tokenizeCard(activity: Activity, request: CardTokenizationRequest) {
        tapAndPayClient.pushTokenize(
            activity,
            PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(request.payload.toByteArray())
                .setNetwork(request.cardNetwork)
                .setTokenServiceProvider(request.tokenProvider)
                .setDisplayName(request.cardholderName)
                .setLastDigits(request.panTail)
                .setUserAddress(request.address)
                .build(),
            GPayRequestCode.TOKENIZE.code
        )
    }

    /**
     * Works like tokenizeCard but hardcodes the Mastercard values, so the caller passes only the
     * card-specific fields.
     */
    override fun tokenizeMasterCard(
        activity: Activity,
        payload: String,
        cardholderName: String,
        panLastDigits: String,
        userAddress: UserAddress,
    ) {
        tapAndPayClient.pushTokenize(
            activity,
            PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(payload.toByteArray())
                // 3 = Mastercard network and token service provider
                .setNetwork(3)
                .setTokenServiceProvider(3)
                .setDisplayName(cardholderName)
                .setLastDigits(panLastDigits)
                .setUserAddress(userAddress)
                .build(),
            GPayRequestCode.TOKENIZE.code
        )
    }

    /**
     * Works like tokenizeMasterCard but with the Visa values. GPayRepository.getVisaPayload
     * returns a String that could be passed as payload here.
     */
    override fun tokenizeVisaCard(
        activity: Activity,
        payload: String,
        cardholderName: String,
        panLastDigits: String,
        userAddress: UserAddress,
    ) {
        tapAndPayClient.pushTokenize(
            activity,
            PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(payload.toByteArray())
                // 4 = Visa network and token service provider
                .setNetwork(4)
                .setTokenServiceProvider(4)
                .setDisplayName(cardholderName)
                .setLastDigits(panLastDigits)
                .setUserAddress(userAddress)
                .build(),
            GPayRequestCode.TOKENIZE.code
        )
    }

    // The token service provider is the one the card's token was pushed with: 3 Mastercard, 4 Visa.
    override fun getTokenStatus(tokenServiceProvider: Int, tokenReferenceId: String) =
        tapAndPayClient.getTokenStatus(tokenServiceProvider, tokenReferenceId)

    /**
     * The tokenReferenceId and tokenServiceProvider pair must identify the token as it was pushed,
     * or the client cannot find it. The result comes back under SELECT_TOKEN.
     */
    override fun setCardAsDefault(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int) {
        tapAndPayClient.requestSelectToken(
            activity,
            tokenReferenceId,
            tokenServiceProvider,
            GPayRequestCode.SELECT_TOKEN.code
        )
    }

    /**
     * Uses the same token identification as setCardAsDefault, but its result comes back under
     * DELETE_TOKEN.
     */
    override fun deleteCard(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int) {
        tapAndPayClient.requestDeleteToken(
            activity,
            tokenReferenceId,
            tokenServiceProvider,
            GPayRequestCode.DELETE_TOKEN.code
        )
    }

    /**
     * The lambda adapts the client's listener callback to a plain Kotlin function. The caller's
     * listener is invoked with no details about what changed.
     */
    override fun registerDataChangedListener(listener: () -> Unit) {
        tapAndPayClient.registerDataChangedListener { listener.invoke() }
    }
}
