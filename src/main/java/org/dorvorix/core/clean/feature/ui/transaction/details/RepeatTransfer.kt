/*
 * Builds "repeat" flows from a past transaction's Details. A card top-up selects a matching
 * account and deep-links to the top-up screen. Send and request DIP transfers first refresh DIP
 * currencies and then gather contacts and pals through getContactsAndPals. They match the merchant
 * name to one of those entries, fill a DipTransferModel and start SendMoneyActivity or
 * RequestMoneyActivity on the main thread. Both DIP paths run in the same order: analytics event,
 * currency refresh, permission and contact loading, then matching and launch.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.dorvorix.advancedpermissions.AdvancedPermissionsHelper
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.advancedpermissions.lifecycle.AppPermissionRequestType
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.activity.requestmoney.RequestMoneyActivity
import org.dorvorix.core.activity.sendmoney.SendMoneyActivity
import org.dorvorix.core.api.RxDefaultCallback
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.MerchantDetails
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
 * Thumbnail size passed to contacts read from the cursor and to the contact built from a bare
 * phone number; pals get DEFAULT_THUMBNAIL_SIZE instead.
 */
private const val THUMBNAIL_SIZE = 20
private const val DEFAULT_THUMBNAIL_SIZE = 0
/**
 * Passed to the contact factory that turns cursor rows into ContactData.
 */
private const val CACHE_SIZE = 20

/**
 * Suspends only because the helpers it may call can; navigation happens at the end, after the
 * account has been selected.
 */
suspend fun createTopup(context: Context, navController: NavController, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatTopupFrom3rdCard()

    val transaction = details.transaction
    val merchant = details.merchant
    val currencyId = transaction.sentAmount.currency?.id
    // Tries the account whose name matches the transaction first, then one in the sent currency.
    // Selection is a side effect: if neither lookup finds an account, SelectAccount is not called.
    val account = (savedAccount(transaction.accountName) ?: findSuitableAccount(currencyId))
        ?.also { getKoin().get<SelectAccount>().invoke(it.id) }

    val otherAccount = savedOtherAccount(merchant)
    // Missing values fall back to 0: no matching card account gives source id 0, and a null sent
    // amount gives amount 0.
    val redirectUrl = TopupFragmentArgs.Builder()
        .setTabFragmentId(R.id.fragment_id_topup_card)
        .setSourceAccountId(otherAccount?.id ?: 0)
        .setAmount(transaction.sentAmount.value ?: 0)
        .setNote(details.optional.note).build().toDeepLink(context)

    with(navController) {
        // Skips navigation when the top-up screen is already showing, so the same screen is not
        // pushed twice.
        if (currentDestination?.id != R.id.topupFragment) {
            navigate(redirectUrl)
        }
    }
}

private fun savedAccount(name: String): Account? {
    return AccountManager.getInstance().getAccountForName(name)
}

/**
 * The merchant's details string is matched as the masked card number of a saved other account.
 */
private fun savedOtherAccount(merchant: MerchantDetails): Account? {
    return OtherAccountManager.getInstance().getAccountForNameAndMaskedPan(merchant.name, merchant.details)
}

// Among the accounts in the transaction currency, prefers the default one
fun findSuitableAccount(transactionCurrencyId: Long?) =
    AccountManager.getInstance().allModelObjects.filter { transactionCurrencyId != null && it.currency.id == transactionCurrencyId }.run {
        // A null currency id empties the filter, so the result is null. Example: EUR non-default,
        // EUR default and USD accounts with a EUR id give the EUR default; with no default, the
        // first EUR account.
        find { it.isDefault } ?: firstOrNull()
    }

fun createDipTransfer(context: Context, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatDipTransfer()
    val transaction = details.transaction
    val merchant = details.merchant
    // Currencies are refreshed before contacts load, so the DIP currency lookups in success read
    // the updated list.
    CurrencyManager.getInstance().updateCurrencies(CurrencyManager.Purpose.DIP)
        .flatMap {
            getContactsAndPals(context)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : RxDefaultCallback<List<ContactData>>() {
            override fun success(result: List<ContactData>) {
                // The first entry whose name or phone number equals the merchant name wins.
                // Contacts come before pals in the list, so a contact beats a pal with the same
                // name.
                var contactData = result.firstOrNull { it.name == merchant.name || it.phoneNumber == merchant.name }
                // When no entry matches but the merchant name is a valid phone number, a contact
                // is made with the formatted number as both name and number and its icon hidden.
                // Otherwise contactData stays null.
                if (contactData == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
                    val phone = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
                    contactData = ContactData(phone, Uri.EMPTY, phone, THUMBNAIL_SIZE).apply {
                        setIconVisibility(false)
                    }
                }
                val dipTransferModel = DipTransferModel().apply {
                    this.contactData = contactData
                    // A null sent value becomes 0, and a missing currency id is looked up as id 0.
                    destCurrencyAmount = CurrencyAmount(transaction.sentAmount.value ?: 0, CurrencyManager.getInstance()
                        .getCurrencyById(transaction.sentAmount.currency?.id ?: 0, CurrencyManager.Purpose.DIP))

                    // The source is the account with the transaction's account name in the
                    // absolute amount's currency. If none exists, the main account is used.
                    sourceAccount = AccountManager.getInstance().getAccountForNameAndCurrency(
                        transaction.accountName,
                        CurrencyManager.getInstance()
                            .getCurrencyById(transaction.absoluteAmount.currency?.id ?: 0, CurrencyManager.Purpose.DIP)
                    ) ?: AccountManager.getInstance().findMainAccount()
                    // The chosen source is the only calculated source account offered, marked
                    // black.
                    val account = CalculatedSourceAccount(sourceAccount)
                    account.setMarkColor(AccountColor.BLACK)
                    calculatedSourceAccounts = listOf(account)
                    paymentNote = details.optional.note
                    fxFixedSide = FxFixedSide.MAIN
                }
                context.startActivity(SendMoneyActivity.callingIntent(context, dipTransferModel = dipTransferModel))
            }
        })
}

/**
 * Same contact matching and amount as createDipTransfer, but the model carries no source account
 * or FX side, and RequestMoneyActivity is opened instead.
 */
fun createRequestDipTransfer(context: Context, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatRequestDipTransfer()
    val transaction = details.transaction
    val merchant = details.merchant
    CurrencyManager.getInstance().updateCurrencies(CurrencyManager.Purpose.DIP)
        .flatMap {
            getContactsAndPals(context)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : RxDefaultCallback<List<ContactData>>() {
            override fun success(result: List<ContactData>) {
                var contactData = result.firstOrNull { it.name == merchant.name || it.phoneNumber == merchant.name }
                if (contactData == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
                    val phone = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
                    contactData = ContactData(phone, Uri.EMPTY, phone, THUMBNAIL_SIZE).apply {
                        setIconVisibility(false)
                    }
                }
                val dipTransferModel = DipTransferModel().apply {
                    this.contactData = contactData
                    destCurrencyAmount = CurrencyAmount(transaction.sentAmount.value ?: 0, CurrencyManager.getInstance()
                        .getCurrencyById(transaction.sentAmount.currency?.id ?: 0, CurrencyManager.Purpose.DIP))
                    paymentNote = details.optional.note
                }
                context.startActivity(RequestMoneyActivity.callingIntent(context, dipTransferModel))
            }
        })
}

/**
 * Asks for the contacts permission through the observer registered for REPEAT_DIP_TRANSFER. If
 * none is registered, it goes on with false, so only pals are offered. The context must be a
 * DorvoRixBaseActivity, or the cast throws. Work after the permission step runs on the io
 * scheduler, so the contacts cursor is never read on the main thread.
 */
private fun getContactsAndPals(context: Context): Single<List<ContactData>> = Single.create<Boolean> {
    (context as DorvoRixBaseActivity).permissionLifecycleObservers[AppPermissionRequestType.REPEAT_DIP_TRANSFER]?.run {
        // Each callback settles the Single exactly once. A denial is reported to the failure
        // handler and then continues as false rather than as an error, so pals still load.
        AdvancedPermissionsHelper.launchContactsPermissionRequest(
            context as ComponentActivity,
            launcher,
            onPermissionGranted = { b ->
                it.onSuccess(b)
            },
            onPermissionDenied = { throwable ->
                getKoin().get<PermissionRequestFailureHandler>().handle(throwable)
                it.onSuccess(false)
            }
        )
    } ?: it.onSuccess(false)
}.observeOn(Schedulers.io())
    .flatMap { permissionsGranted ->
        PalsManager.getInstance().rxPalsList.map { pals ->
            mutableListOf<ContactData>().apply {
                // Contacts are added ahead of pals. Example: with permission, 3 contacts and 2
                // pals give 5 entries, contacts first; without permission only the 2 pals remain.
                if (permissionsGranted) {
                    addAll(getClientContacts())
                }
                addAll(pals.map { PalContactData(it, DEFAULT_THUMBNAIL_SIZE) })
            }
        }
    }

/**
 * Reads every row of the contacts cursor into a list at once, building each entry through the
 * default contact factory.
 */
private fun getClientContacts() = CursorList(
    ContactManager.getInstance().allContactsCursor,
    ContactManager.getInstance().getDefaultContactFactory(CACHE_SIZE),
    THUMBNAIL_SIZE
).toList()
