/*
 * Builds the "repeat" actions for a notification's Details: a card top-up, a DIP transfer and a
 * DIP money request, each logging an analytics event first. createTopup selects a source account
 * by saved name or by currency, then opens the top-up screen through a deep link. The two DIP
 * functions refresh DIP currencies, then gather contacts and pals through getContactsAndPals,
 * which may first ask for the contacts permission. On the main thread they match the merchant
 * against that list, fill a DipTransferModel and start SendMoneyActivity or RequestMoneyActivity.
 */
package org.dorvorix.core.clean.feature.ui.notification.details

import android.content.Context
import android.net.Uri

import androidx.navigation.NavController

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.dorvorix.advancedpermissions.AdvancedPermissionsHelper
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.AppPermissionRequestType
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.activity.requestmoney.RequestMoneyActivity
import org.dorvorix.core.activity.sendmoney.SendMoneyActivity
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentArgs
import org.dorvorix.core.clean.feature.ui.topup.converter.toDeepLink
import org.dorvorix.core.components.list.CursorList
import org.dorvorix.core.managers.AccountManager
import org.dorvorix.core.managers.ContactManager
import org.dorvorix.core.managers.CurrencyManager
import org.dorvorix.core.managers.OtherAccountManager
import org.dorvorix.core.managers.PalsManager
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.core.model.ContactData
import org.dorvorix.core.model.CurrencyAmount
import org.dorvorix.core.model.DipTransferModel
import org.dorvorix.core.model.PalContactData
import org.dorvorix.core.model.enums.AccountColor
import org.dorvorix.core.model.enums.FxFixedSide
import org.dorvorix.core.utils.validation.PhoneValidationUtils

/**
 * Serves as both the contact factory's cache size and the CursorList window size.
 */
private const val CACHE_SIZE = 20
/**
 * Pals get this thumbnail size, while the phone-number-only contacts built below use
 * THUMBNAIL_SIZE.
 */
private const val DEFAULT_THUMBNAIL_SIZE = 0
private const val THUMBNAIL_SIZE = 20

/**
 * May return null, so callers supply their own fallback.
 */
private fun savedAccount(name: String?) = AccountManager.getInstance().getAccountForName(name)

/**
 * Passes the merchant's details string as the masked PAN, so both it and the name must match a
 * saved other account.
 */
private fun savedOtherAccount(merchant: MerchantDetails) =
  OtherAccountManager.getInstance()
    .getAccountForNameAndMaskedPan(merchant.name, merchant.details)

suspend fun createTopup(context: Context, navController: NavController, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatTopupFrom3rdCard()

    val transaction: TransactionDetails = details.transaction
    val merchant: MerchantDetails = details.merchant

    val currencyId = transaction.sentAmount.currency?.id
    // The saved name wins; otherwise the currency decides. With no account named and currency 3,
    // this gives the default account in currency 3, else the first one in it, else null.
    val account = savedAccount(transaction.accountName) ?: findSuitableAccount(currencyId)

    // When neither lookup finds an account, no selection is made and the currently selected
    // account stays.
    if (account != null) {
        getKoin().get<SelectAccount>()(account.id)
    }

    val savedAccount = savedOtherAccount(merchant)

    // Falls back to 0 for the source account id when no saved card matches, and to 0 for the
    // amount when the sent value is null.
    val args = TopupFragmentArgs.Builder()
        .setTabFragmentId(R.id.fragment_id_topup_card)
        .setSourceAccountId(savedAccount?.id ?: 0)
        .setAmount(transaction.sentAmount.value ?: 0)
        .setNote(details.optional.note)
        .build()

    val deepLink: Uri = args.toDeepLink(context)

    // Skips navigation when the top-up screen is already showing, so a second copy is not pushed.
    if (navController.currentDestination?.id != R.id.topupFragment) {
        navController.navigate(deepLink)
    }
}

/**
 * Takes the default account among those in the currency, else the first one. For example, with
 * A(EUR), B(EUR, default) and C(USD), EUR gives B. Without B's default flag it gives A, and GBP
 * gives null.
 */
fun findSuitableAccount(transactionCurrencyId: Long?): Account? {
  val currencyAccounts =
    AccountManager.getInstance().allModelObjects.filter { it.currency.id == transactionCurrencyId }
  return currencyAccounts.firstOrNull { it.isDefault } ?: currencyAccounts.firstOrNull()
}

fun createDipTransfer(context: Context, details: Details) {
  getKoin().get<AnalyticsFacade>().userDidTapRepeatDipTransfer()

  val transaction: TransactionDetails = details.transaction
  val merchant: MerchantDetails = details.merchant

  // Currencies are refreshed before the contact lookup, and the success handler then reads them by
  // id under the same DIP purpose.
  CurrencyManager.getInstance()
    .updateCurrencies(CurrencyManager.Purpose.DIP)
    .flatMap { getContactsAndPals(context) }
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(object : RxDefaultCallback<List<ContactData>>() {
      override fun success(contactDataList: List<ContactData>) {
        val dipTransferModel = DipTransferModel()

        // Merchant name is compared to both name and phone number. Client contacts precede pals in
        // the list, so a matching contact wins over a pal.
        val foundContacts = contactDataList.firstOrNull {
          it.name == merchant.name || it.phoneNumber == merchant.name
        }

        var result: ContactData? = foundContacts

        // With no match, a valid phone number becomes a bare contact whose name and number are
        // both the formatted number. Otherwise contactData stays null.
        if (result == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
            val merchantPhoneNumber = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
            result = ContactData(merchantPhoneNumber, Uri.EMPTY, merchantPhoneNumber, THUMBNAIL_SIZE)
            result.iconVisibility = false
        }

        dipTransferModel.contactData = result

        // The destination uses the sent amount. A missing value becomes 0 and a missing currency
        // is looked up as id 0.
        dipTransferModel.destCurrencyAmount = CurrencyAmount(
          transaction.sentAmount.value ?: 0,
          CurrencyManager.getInstance()
            .getCurrencyById(
              transaction.sentAmount.currency?.id ?: 0,
              CurrencyManager.Purpose.DIP
            )
        )

        val accountNameFromTransaction = transaction.accountName
        // The source currency comes from the absolute amount rather than the sent amount, so the
        // two may differ.
        val currencyFromTransaction =
          CurrencyManager.getInstance()
            .getCurrencyById(
              transaction.absoluteAmount.currency?.id ?: 0,
              CurrencyManager.Purpose.DIP
            )

        val matchingAccount =
          AccountManager.getInstance()
            .getAccountForNameAndCurrency(accountNameFromTransaction, currencyFromTransaction)

        // Falls back to the main account when no account has both this name and this currency.
        val finalAccountSource = matchingAccount
          ?: AccountManager.getInstance().findMainAccount()

        dipTransferModel.sourceAccount = finalAccountSource

        // Only one calculated source is offered, built from the chosen account and marked black.
        val calculatedSourceAccount = CalculatedSourceAccount(dipTransferModel.sourceAccount)
        calculatedSourceAccount.markColor = AccountColor.BLACK

        dipTransferModel.calculatedSourceAccounts = listOf(calculatedSourceAccount)
        dipTransferModel.calculatedSourceAccounts

        dipTransferModel.paymentNote = details.optional.note

        // Fixes the MAIN side of the FX calculation.
        dipTransferModel.fxFixedSide = FxFixedSide.MAIN
        val intent = SendMoneyActivity.callingIntent(context, dipTransferModel = dipTransferModel)
        context.startActivity(intent)
      }
    })
}

/**
 * Reads every contact from the cursor through CursorList and copies the rows into a list. The
 * caller runs this on the io scheduler.
 */
private fun getClientContacts() = CursorList(
  ContactManager.getInstance().allContactsCursor,
  ContactManager.getInstance().getDefaultContactFactory(CACHE_SIZE),
  CACHE_SIZE
).toList()

// Emits client contacts (only when the contacts permission is granted) followed by pals.
private fun getContactsAndPals(context: Context): Single<List<ContactData>> {
    // The context must be a DorvoRixBaseActivity or the cast throws. If no REPEAT_DIP_TRANSFER
    // observer is registered, false is emitted at once, so the list holds only pals.
    return Single.create<Boolean> { emitter ->
          (context as DorvoRixBaseActivity)
            .also {
              (it.permissionLifecycleObservers[AppPermissionRequestType.REPEAT_DIP_TRANSFER]
                  as PermissionRequestLifecycleObserver?)
                  ?.also { obs ->
                    AdvancedPermissionsHelper.launchContactsPermissionRequest(
                        it,
                        obs.launcher,
                        { granted -> emitter.onSuccess(granted) },
                        { throwable ->
                          getKoin().get<PermissionRequestFailureHandler>().handle(throwable)
                          // A failed permission request is handled, then treated as a denial so
                          // the chain still emits pals.
                          emitter.onSuccess(false)
                        }
                    )
                  } ?: emitter.onSuccess(false)
            }
        }
        .observeOn(Schedulers.io())
        .flatMap { hasContactsPermission ->
          PalsManager.getInstance()
            .rxPalsList
            .map { pals ->
              val contactDataList = ArrayList<ContactData>()

              // Contacts are read only with permission. This runs after
              // observeOn(Schedulers.io()), off the main thread.
              if (hasContactsPermission) {
                contactDataList.addAll(getClientContacts())
              }
              // Pals are always appended after any client contacts, which sets the match priority
              // in the callers.
              contactDataList.addAll(pals.map { PalContactData(it, DEFAULT_THUMBNAIL_SIZE) })
              contactDataList
            }
        }
}

/**
 * Follows the same contact and amount steps as createDipTransfer but sets no source account, FX
 * side or calculated sources before opening the request screen.
 */
fun createRequestDipTransfer(context: Context, details: Details) {
  getKoin().get<AnalyticsFacade>().userDidTapRepeatRequestDipTransfer()

  val transaction = details.transaction
  val merchant = details.merchant

  CurrencyManager.getInstance()
    .updateCurrencies(CurrencyManager.Purpose.DIP)
    .flatMap { getContactsAndPals(context) }
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(object : RxDefaultCallback<List<ContactData>>() {
      override fun success(contactDataList: List<ContactData>) {
        val dipTransferModel = DipTransferModel()
        // Uses the same rule as the transfer: the first name or phone match wins, with contacts
        // ahead of pals.
        var destContact = contactDataList.firstOrNull { it.name == merchant.name ||
            it.phoneNumber == merchant.name }
        // Like the transfer, a valid phone number with no match becomes a bare contact without an
        // icon.
        if (destContact == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
          val merchantPhoneNumber = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
          destContact = ContactData(merchantPhoneNumber, Uri.EMPTY, merchantPhoneNumber, THUMBNAIL_SIZE)
            .apply { this.iconVisibility = false }
        }

        dipTransferModel.contactData = destContact

        dipTransferModel.destCurrencyAmount = CurrencyAmount(
          transaction.sentAmount.value ?: 0,
          CurrencyManager.getInstance()
            .getCurrencyById(
              transaction.sentAmount.currency?.id ?: 0,
              CurrencyManager.Purpose.DIP
            )
        )

        dipTransferModel.paymentNote = details.optional.note

        val intent = RequestMoneyActivity.callingIntent(context, dipTransferModel)
        context.startActivity(intent)
      }
    })
}
