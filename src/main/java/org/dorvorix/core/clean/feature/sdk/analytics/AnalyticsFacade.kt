/*
 * Declares every analytics event the app reports, each as a method named after a user action,
 * screen or error. Only a few carry a detail: a currency or language code, a theme, a count, a
 * flag or an id. The interface holds no state and needs no call order. The analytics module binds
 * it to one shared AnalyticsService, so calls resolved through Koin reach that single instance.
 */
package org.dorvorix.core.clean.feature.sdk.analytics

import android.content.Context
import org.dorvorix.core.activity.home.theme.NightMode

interface AnalyticsFacade {
    /**
     * Only the two theme events take a Context along with the NightMode; no other method here
     * takes an Android type.
     */
    fun userDidLoginWithTheme(context: Context, theme: NightMode)
    /**
     * The two identify overloads accept the same user parameters as a Map or as vararg pairs, so a
     * caller can write identify("k" to "v") directly.
     */
    fun identify(userParams: Map<String, String>)
    fun identify(vararg userParams: Pair<String, String>)
    fun userDidChooseTheme(context: Context, theme: NightMode)

    fun userGotUnauthorizedError()
    fun userGotAccountBlockedError()
    fun userGotSmsAlert()

    fun userPickedPhoneNumberFromHint()
    fun smsCodeWasEnteredAutomatically()
    fun userDidTapSkipRegistrationButton()
    fun userDidTapSkipLinkCardButton()
    fun userDidTapConfirmRegistrationButton()
    fun screenWasShowedToTheUser(screenTitle: String)
    fun noAccountForEcardQuickPayFound()
    fun userTappedCreatingAccountForQuickPayButton()
    fun topup1toDipAccountWithEcardQuickPayCompleted()
    fun accountForQuickPayWasSuccessfullyCreated()
    fun successfulRegistration(countryId: Long)
    fun userReactedToPushNotificationsPopup(isAllowed: Boolean)

    /**
     * The transfer, QR and account events from here on carry at most a currencyCode, so they can
     * be split by currency but not by amount.
     */
    fun requestDipTransfer(currencyCode: String)

    fun sendDipTransfer(currencyCode: String)
    fun sendBankTransfer(currencyCode: String)
    fun generatedF2fQrCode(currencyCode: String)
    fun paidF2fByQrCode(currencyCode: String)
    fun receivedF2fByQrCode(currencyCode: String)
    fun receivedMerchantAppLink()
    fun redirectedBackToMerchantApp(isSuccess: Boolean)

    fun acceptDipTransferFromNotAPal()

    fun userDidGoToNotifications()

    fun userFinishedIntroduction(screenNumber: Int)

    fun moveFundsBetweenDipAccounts()
    fun choosePal()

    fun dipAccountHasBeenAdded(currencyCode: String)

    fun otherAccountHasBeenAdded(currencyCode: String)

    fun userDidEnterValidPhoneNumber()
    fun userDidEnterRestrictedPhoneNumber()
    fun userDidEnterSmsCode()
    fun userDidEnterValidSmsCode()
    fun userDidEnterInvalidSmsCode()

    fun chooseContact()
    fun createPayee()

    fun enterPhoneNumber()

    fun userEnteredInvalidLoginCredentials()

    fun userDidBlockPlasticCard()
    fun userDidUnblockPlasticCard()
    fun userDidFreezeCard(plastic: Boolean)
    fun userDidDefrostCard(plastic: Boolean)
    fun userChangedProfileLanguage(languageCode: String)

    fun userDidGetCardNumber(isWithDate: Boolean)

    fun userSuccessfullyCopiedPan()

    fun userReactedOrderPlasticCard(isActivated: Boolean)
    fun userReactedTopUpFrom3rdCard(isActivated: Boolean)

    fun userDidTapRepeatRequestDipTransfer()

    fun plasticCardRequest(currencyCode: String)

    fun userDidClickChangeCategory()
    fun userGotErrorChangingCategory(id: Long)
    /**
     * This takes an Int count; userDidSwipeDetails has an Int overload and a Boolean isLeft
     * overload, and Kotlin picks one by argument type.
     */
    fun userDidSeeDetailsForTwoSeconds(count: Int)
    fun userDidExitFromRegistration()
    fun userDidTapOcrButton()
    fun userDidCancelOcrFlow()
    fun userSuccessfullyChangedCategory(id: Long)
    fun userDidSwipeDetails(count: Int)
    fun userReactedTo3dsChallenge(isAccepted: Boolean)

    fun userDidTapRepeatDipTransfer()
    /**
     * Passing true or false selects this overload, and passing an Int selects
     * userDidSwipeDetails(count) above.
     */
    fun userDidSwipeDetails(isLeft: Boolean)
    fun userDidFlipCard()
    fun userDidSeeCardFlipHint()
    fun userGotErrorCopyingPan()
    fun userDidTapRepeatTopupFrom3rdCard()
    fun userGotWrongSessionIdError()

    fun userGotServerMaintenanceError()

    fun topupToDipAccountWithEcardQuickPay()
    fun topupToDipAccountFromOtherAccount(currencyCode: String)
    fun appInstanceVerificationRequired()

    fun userDidSeeNewVersionPopUp()

    fun blockFunctionalityPopUpAppeared()

    fun userLongpressedCardImage(plastic: Boolean)

    fun acceptDipTransferRequest(currencyCode: String)
    fun acceptDipTransferWithCreateAccount()
    fun acceptDipTransferWithConversion()
}
