/*
 * Declares the TapAndPay operations the app uses, in two styles. Methods that take an Activity
 * return Unit, so their outcome does not come back from the call itself. The wallet id, the
 * hardware id and the token status come back as Play services Tasks that the caller must await or
 * listen to. registerDataChangedListener takes a plain callback with no arguments.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data

import android.app.Activity
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.Task
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardTokenizationRequest
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayRequestCode

/**
 * Google's TapAndPay client as the app uses it.
 */
interface GPayGoogleApi {

    fun createWallet(activity: Activity, requestCode: GPayRequestCode)

    fun getActiveWalletId(): Task<String>

    fun getStableHardwareId(): Task<String>

    fun tokenizeCard(activity: Activity, request: CardTokenizationRequest)

    fun tokenizeMasterCard(activity: Activity, payload: String, cardholderName: String, panLastDigits: String, userAddress: UserAddress)

    fun tokenizeVisaCard(activity: Activity, payload: String, cardholderName: String, panLastDigits: String, userAddress: UserAddress)

    fun getTokenStatus(tokenServiceProvider: Int, tokenReferenceId: String): Task<TokenStatus>

    fun setCardAsDefault(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int)

    fun deleteCard(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int)

    fun registerDataChangedListener(listener: () -> Unit)
}
