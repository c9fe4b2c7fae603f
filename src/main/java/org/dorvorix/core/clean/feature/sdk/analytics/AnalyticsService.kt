/*
 * Sends each app event to the Analytics backend through a single logEvent call, with a fixed event
 * name and at most one parameter, and forwards user properties to identify. Every method reads the
 * analytics field at call time, so once the field is replaced, later events go to the new
 * instance. Booleans are sent as the strings true or false, and Int counts are widened to Long.
 * Long ids are sent as they are.
 */
package org.dorvorix.core.clean.feature.sdk.analytics

import android.content.Context
import java.util.Locale
import org.dorvorix.analytics.api.Analytics
import org.dorvorix.core.activity.home.theme.NightMode

/**
 * Reports each facade event to [analytics] under the event's name in snake case, with its one
 * argument, if any, as the event's value. [analytics] can be swapped at run time (updateAnalytics).
 */
class AnalyticsService(var analytics: Analytics) : AnalyticsFacade {

    /**
     * The enum name is lowercased under Locale.ROOT, so a constant spelled in capitals always
     * reaches analytics in lower case, whatever the device language.
     */
    override fun userDidLoginWithTheme(context: Context, theme: NightMode) = analytics.logEvent("user_did_login_with_theme", "theme", theme.name.lowercase(Locale.ROOT))

    override fun identify(userParams: Map<String, String>) = analytics.identify(userParams)

    /**
     * The pairs become a map, so when a key repeats the last pair wins. For example, ("a" to "1",
     * "a" to "2") sends a = "2".
     */
    override fun identify(vararg userParams: Pair<String, String>) = identify(userParams.toMap())

    override fun userDidChooseTheme(context: Context, theme: NightMode) = analytics.logEvent("user_did_choose_theme", "theme", theme.name.lowercase(Locale.ROOT))

    /**
     * This and the error events that follow send only the event name, with no parameter.
     */
    override fun userGotUnauthorizedError() = analytics.logEvent("user_got_unauthorized_error")

    override fun userGotAccountBlockedError() = analytics.logEvent("user_got_account_blocked_error")

    override fun userGotSmsAlert() = analytics.logEvent("user_got_sms_alert")

    override fun userPickedPhoneNumberFromHint() = analytics.logEvent("user_picked_phone_number_from_hint")

    override fun smsCodeWasEnteredAutomatically() = analytics.logEvent("sms_code_was_entered_automatically")

    override fun userDidTapSkipRegistrationButton() = analytics.logEvent("user_did_tap_skip_registration_button")

    override fun userDidTapSkipLinkCardButton() = analytics.logEvent("user_did_tap_skip_link_card_button")

    override fun userDidTapConfirmRegistrationButton() = analytics.logEvent("user_did_tap_confirm_registration_button")

    /**
     * The title is sent as given, with no trimming or case change.
     */
    override fun screenWasShowedToTheUser(screenTitle: String) = analytics.logEvent("screen_was_showed_to_the_user", "screen_title", screenTitle)

    override fun noAccountForEcardQuickPayFound() = analytics.logEvent("no_account_for_ecard_quick_pay_found")

    override fun userTappedCreatingAccountForQuickPayButton() = analytics.logEvent("user_tapped_creating_account_for_quick_pay_button")

    /**
     * Digits stay joined to the word before them in event names. For example, topup1toDipAccount…
     * gives topup1to_dip_account…, and the same holds for from3rd and to3ds below.
     */
    override fun topup1toDipAccountWithEcardQuickPayCompleted() = analytics.logEvent("topup1to_dip_account_with_ecard_quick_pay_completed")

    override fun accountForQuickPayWasSuccessfullyCreated() = analytics.logEvent("account_for_quick_pay_was_successfully_created")

    /**
     * The Long id goes to logEvent's numeric form directly, while Boolean parameters are sent as
     * strings.
     */
    override fun successfulRegistration(countryId: Long) = analytics.logEvent("successful_registration", "country_id", countryId)

    /**
     * isAllowed is sent under is_allowed as the string true or false, not as a number.
     */
    override fun userReactedToPushNotificationsPopup(isAllowed: Boolean) = analytics.logEvent("user_reacted_to_push_notifications_popup", "is_allowed", isAllowed.toString())

    override fun requestDipTransfer(currencyCode: String) = analytics.logEvent("request_dip_transfer", "currency_code", currencyCode)

    override fun sendDipTransfer(currencyCode: String) = analytics.logEvent("send_dip_transfer", "currency_code", currencyCode)

    override fun sendBankTransfer(currencyCode: String) = analytics.logEvent("send_bank_transfer", "currency_code", currencyCode)

    override fun generatedF2fQrCode(currencyCode: String) = analytics.logEvent("generated_f2f_qr_code", "currency_code", currencyCode)

    override fun paidF2fByQrCode(currencyCode: String) = analytics.logEvent("paid_f2f_by_qr_code", "currency_code", currencyCode)

    override fun receivedF2fByQrCode(currencyCode: String) = analytics.logEvent("received_f2f_by_qr_code", "currency_code", currencyCode)

    override fun receivedMerchantAppLink() = analytics.logEvent("received_merchant_app_link")

    override fun redirectedBackToMerchantApp(isSuccess: Boolean) = analytics.logEvent("redirected_back_to_merchant_app", "is_success", isSuccess.toString())

    /**
     * The capitals of NotAPal become the single word not_apal in the event name.
     */
    override fun acceptDipTransferFromNotAPal() = analytics.logEvent("accept_dip_transfer_from_not_apal")

    override fun userDidGoToNotifications() = analytics.logEvent("user_did_go_to_notifications")

    /**
     * screenNumber is widened with toLong, so the same numeric logEvent form serves both Int and
     * Long values. For example, 3 goes as 3L.
     */
    override fun userFinishedIntroduction(screenNumber: Int) = analytics.logEvent("user_finished_introduction", "screen_number", screenNumber.toLong())

    override fun moveFundsBetweenDipAccounts() = analytics.logEvent("move_funds_between_dip_accounts")

    override fun choosePal() = analytics.logEvent("choose_pal")

    override fun dipAccountHasBeenAdded(currencyCode: String) = analytics.logEvent("dip_account_has_been_added", "currency_code", currencyCode)

    override fun otherAccountHasBeenAdded(currencyCode: String) = analytics.logEvent("other_account_has_been_added", "currency_code", currencyCode)

    override fun userDidEnterValidPhoneNumber() = analytics.logEvent("user_did_enter_valid_phone_number")

    override fun userDidEnterRestrictedPhoneNumber() = analytics.logEvent("user_did_enter_restricted_phone_number")

    override fun userDidEnterSmsCode() = analytics.logEvent("user_did_enter_sms_code")

    override fun userDidEnterValidSmsCode() = analytics.logEvent("user_did_enter_valid_sms_code")

    /**
     * Valid and invalid SMS code entries are separate events, each with no parameter, alongside
     * the plain user_did_enter_sms_code.
     */
    override fun userDidEnterInvalidSmsCode() = analytics.logEvent("user_did_enter_invalid_sms_code")

    override fun chooseContact() = analytics.logEvent("choose_contact")

    override fun createPayee() = analytics.logEvent("create_payee")

    override fun enterPhoneNumber() = analytics.logEvent("enter_phone_number")

    override fun userEnteredInvalidLoginCredentials() = analytics.logEvent("user_entered_invalid_login_credentials")

    override fun userDidBlockPlasticCard() = analytics.logEvent("user_did_block_plastic_card")

    override fun userDidUnblockPlasticCard() = analytics.logEvent("user_did_unblock_plastic_card")

    /**
     * The flag is sent under the key plastic as its string form, true or false.
     */
    override fun userDidFreezeCard(plastic: Boolean) = analytics.logEvent("user_did_freeze_card", "plastic", plastic.toString())

    override fun userDidDefrostCard(plastic: Boolean) = analytics.logEvent("user_did_defrost_card", "plastic", plastic.toString())

    override fun userChangedProfileLanguage(languageCode: String) = analytics.logEvent("user_changed_profile_language", "language_code", languageCode)

    override fun userDidGetCardNumber(isWithDate: Boolean) = analytics.logEvent("user_did_get_card_number", "is_with_date", isWithDate.toString())

    override fun userSuccessfullyCopiedPan() = analytics.logEvent("user_successfully_copied_pan")

    override fun userReactedOrderPlasticCard(isActivated: Boolean) = analytics.logEvent("user_reacted_order_plastic_card", "is_activated", isActivated.toString())

    /**
     * from3rd keeps its digit on the word before it, which gives user_reacted_top_up_from3rd_card.
     */
    override fun userReactedTopUpFrom3rdCard(isActivated: Boolean) = analytics.logEvent("user_reacted_top_up_from3rd_card", "is_activated", isActivated.toString())

    override fun userDidTapRepeatRequestDipTransfer() = analytics.logEvent("user_did_tap_repeat_request_dip_transfer")

    override fun plasticCardRequest(currencyCode: String) = analytics.logEvent("plastic_card_request", "currency_code", currencyCode)

    override fun userDidClickChangeCategory() = analytics.logEvent("user_did_click_change_category")

    override fun userGotErrorChangingCategory(id: Long) = analytics.logEvent("user_got_error_changing_category", "id", id)

    /**
     * count is widened to Long. For example, 4 goes as 4L under the key count.
     */
    override fun userDidSeeDetailsForTwoSeconds(count: Int) = analytics.logEvent("user_did_see_details_for_two_seconds", "count", count.toLong())

    override fun userDidExitFromRegistration() = analytics.logEvent("user_did_exit_from_registration")

    override fun userDidTapOcrButton() = analytics.logEvent("user_did_tap_ocr_button")

    override fun userDidCancelOcrFlow() = analytics.logEvent("user_did_cancel_ocr_flow")

    override fun userSuccessfullyChangedCategory(id: Long) = analytics.logEvent("user_successfully_changed_category", "id", id)

    /**
     * This overload and the Boolean one below share the event name user_did_swipe_details but send
     * different keys, count or is_left. Reports can tell the two apart only by which parameter is
     * present.
     */
    override fun userDidSwipeDetails(count: Int) = analytics.logEvent("user_did_swipe_details", "count", count.toLong())

    override fun userReactedTo3dsChallenge(isAccepted: Boolean) = analytics.logEvent("user_reacted_to3ds_challenge", "is_accepted", isAccepted.toString())

    override fun userDidTapRepeatDipTransfer() = analytics.logEvent("user_did_tap_repeat_dip_transfer")

    /**
     * This variant has the same event name as the count overload; only the key is_left marks it.
     */
    override fun userDidSwipeDetails(isLeft: Boolean) = analytics.logEvent("user_did_swipe_details", "is_left", isLeft.toString())

    override fun userDidFlipCard() = analytics.logEvent("user_did_flip_card")

    override fun userDidSeeCardFlipHint() = analytics.logEvent("user_did_see_card_flip_hint")

    override fun userGotErrorCopyingPan() = analytics.logEvent("user_got_error_copying_pan")

    override fun userDidTapRepeatTopupFrom3rdCard() = analytics.logEvent("user_did_tap_repeat_topup_from3rd_card")

    override fun userGotWrongSessionIdError() = analytics.logEvent("user_got_wrong_session_id_error")

    override fun userGotServerMaintenanceError() = analytics.logEvent("user_got_server_maintenance_error")

    override fun topupToDipAccountWithEcardQuickPay() = analytics.logEvent("topup_to_dip_account_with_ecard_quick_pay")

    /**
     * This top-up event carries the currency code, while the quick-pay top-up event just above it
     * has no parameter.
     */
    override fun topupToDipAccountFromOtherAccount(currencyCode: String) = analytics.logEvent("topup_to_dip_account_from_other_account", "currency_code", currencyCode)

    override fun appInstanceVerificationRequired() = analytics.logEvent("app_instance_verification_required")

    override fun userDidSeeNewVersionPopUp() = analytics.logEvent("user_did_see_new_version_pop_up")

    override fun blockFunctionalityPopUpAppeared() = analytics.logEvent("block_functionality_pop_up_appeared")

    /**
     * longpressed stays one word in the event name, following the method name's spelling.
     */
    override fun userLongpressedCardImage(plastic: Boolean) = analytics.logEvent("user_longpressed_card_image", "plastic", plastic.toString())

    override fun acceptDipTransferRequest(currencyCode: String) = analytics.logEvent("accept_dip_transfer_request", "currency_code", currencyCode)

    override fun acceptDipTransferWithCreateAccount() = analytics.logEvent("accept_dip_transfer_with_create_account")

    /**
     * Like the other no-argument events, this sends only the event name, with no parameter.
     */
    override fun acceptDipTransferWithConversion() = analytics.logEvent("accept_dip_transfer_with_conversion")
}
