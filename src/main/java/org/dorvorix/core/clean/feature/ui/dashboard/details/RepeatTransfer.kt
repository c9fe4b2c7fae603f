/*
 * Turns the Details of a past transaction into one of three new flows: a card top-up opened
 * through a navigation deep link, a DIP send, or a DIP request. Before the top-up screen opens,
 * the top-up path chooses a source account. It tries a saved account with the transaction's
 * account name, then an account in the sent currency. Both DIP paths first refresh the DIP
 * currencies. They then collect candidate recipients away from the main thread: device contacts if
 * permission is granted, plus pals. Back on the main thread they match the merchant to a recipient
 * and start the send or request activity. The context must be a DorvoRixBaseActivity for the
 * contact lookup to work.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation.NavDeepLinkBuilder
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
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.MerchantDetails
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentArgs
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
 * If neither lookup finds an account, no account is selected and the top-up still opens.
 */
suspend fun createTopup(context: Context, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatTopupFrom3rdCard()
    val transaction = details.transaction
    val merchant = details.merchant
    val source = savedAccount(transaction.accountName)
        ?: findSuitableAccount(transaction.sentAmount.currency?.id)
    if (source != null) {
        getKoin().get<SelectAccount>().invoke(source.id)
    }

    val savedOtherAccount = savedOtherAccount(merchant)

    // With no saved other account the source id is 0, and with no sent value the amount is 0. A
    // null note becomes an empty string.
    val arguments = TopupFragmentArgs.Builder()
        .setTabFragmentId(R.id.fragment_id_topup_card)
        .setSourceAccountId(savedOtherAccount?.id ?: 0L)
        .setAmount(transaction.sentAmount.value ?: 0L)
        .setNote(details.optional.note.orEmpty())
        .build()

    // Builds a back stack that ends at topupFragment inside MainActivity's navigation graph.
    // startActivities then launches every intent of that stack together.
    val pendingIntent = NavDeepLinkBuilder(context)
        .setComponentName(MainActivity::class.java)
        .setGraph(R.xml.navigation_main)
        .setDestination(R.id.topupFragment)
        .setArguments(arguments.toBundle())
        .createTaskStackBuilder()

    context.startActivities(pendingIntent.intents)
}

private fun savedAccount(name: String?): Account? =
    AccountManager.getInstance().getAccountForName(name)

/**
 * Matches the merchant's name and details text against the stored other accounts. The top-up form
 * is prefilled only when both match.
 */
private fun savedOtherAccount(merchant: MerchantDetails): Account? =
    OtherAccountManager.getInstance()
        .getAccountForNameAndMaskedPan(merchant.name, merchant.details)

fun createDipTransfer(context: Context, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatDipTransfer()
    val transaction = details.transaction
    val merchant = details.merchant
    // The currency refresh comes before the contact gathering, so the getCurrencyById calls in
    // success run on refreshed DIP currencies.
    CurrencyManager.getInstance().updateCurrencies(CurrencyManager.Purpose.DIP)
        .flatMap { getContactsAndPals(context) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : RxDefaultCallback<List<ContactData>>() {
            override fun success(result: List<ContactData>) {
                // The first entry whose name or phone number equals merchant.name exactly wins.
                // Device contacts come before pals in the list, so a contact beats a pal with the
                // same name.
                var recipientContact =
                    result.firstOrNull {
                        it.name == merchant.name || it.phoneNumber == merchant.name
                    }
                // Check if merchant name is phone string; if valid number, create ContactData object.
                if (recipientContact == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
                    val formattedPhone = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
                    recipientContact = ContactData(formattedPhone, Uri.EMPTY, formattedPhone, THUMBNAIL_SIZE)
                    recipientContact.iconVisibility = false
                }

                val dip = DipTransferModel()
                dip.contactData = recipientContact

                // The amount and currency come from sentAmount. A missing value gives 0, and a
                // missing currency id looks up currency 0.
                dip.destCurrencyAmount = CurrencyAmount(
                    transaction.sentAmount.value ?: 0L,
                    CurrencyManager.getInstance().getCurrencyById(
                        transaction.sentAmount.currency?.id ?: 0L,
                        CurrencyManager.Purpose.DIP)
                )

                // The source account needs both the saved account name and the currency of
                // absoluteAmount to match. If either fails, the main account is used.
                dip.sourceAccount = AccountManager.getInstance()
                    .getAccountForNameAndCurrency(
                        transaction.accountName,
                        CurrencyManager.getInstance().getCurrencyById(
                            transaction.absoluteAmount.currency?.id ?: 0L,
                            CurrencyManager.Purpose.DIP
                        )
                    )?: AccountManager.getInstance().findMainAccount()

                // The send screen gets exactly one precalculated source account, the one chosen
                // above, marked BLACK.
                dip.calculatedSourceAccounts = listOf(
                    CalculatedSourceAccount(dip.sourceAccount).apply {
                        markColor = AccountColor.BLACK
                    }
                )

                dip.calculatedSourceAccounts

                dip.paymentNote = details.optional.note
                dip.fxFixedSide = FxFixedSide.MAIN

                context.startActivity(SendMoneyActivity.callingIntent(context, dipTransferModel = dip))
            }
        })
}

/**
 * Builds the same recipient, amount and note as createDipTransfer, but sets no source account,
 * calculated accounts or FX side. It opens RequestMoneyActivity instead of SendMoneyActivity.
 */
fun createRequestDipTransfer(context: Context, details: Details) {
    getKoin().get<AnalyticsFacade>().userDidTapRepeatRequestDipTransfer()
    val transaction = details.transaction
    val merchant = details.merchant
    CurrencyManager.getInstance().updateCurrencies(CurrencyManager.Purpose.DIP)
        .flatMap { getContactsAndPals(context) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : RxDefaultCallback<List<ContactData>>() {
            override fun success(result: List<ContactData>) {
                var recipientContact =
                    result.firstOrNull {
                        it.name == merchant.name || it.phoneNumber == merchant.name
                    }
                // Check if merchant name is phone string; if valid number, create ContactData object.
                if (recipientContact == null && PhoneValidationUtils.isPhoneValid(merchant.name)) {
                    val formattedPhone = PhoneValidationUtils.formattedPhoneNumber(merchant.name)
                    recipientContact = ContactData(formattedPhone, Uri.EMPTY, formattedPhone, THUMBNAIL_SIZE)
                    recipientContact.iconVisibility = false
                }

                val dip = DipTransferModel()
                dip.contactData = recipientContact

                dip.destCurrencyAmount = CurrencyAmount(
                    transaction.sentAmount.value ?: 0L,
                    CurrencyManager.getInstance().getCurrencyById(
                        transaction.sentAmount.currency?.id ?: 0L,
                        CurrencyManager.Purpose.DIP
                    )
                )

                dip.paymentNote = details.optional.note

                context.startActivity(RequestMoneyActivity.callingIntent(context, dip))
            }
        })
}

/**
 * Requires context to be a DorvoRixBaseActivity, or the cast throws. With no observer registered
 * for REPEAT_DIP_TRANSFER, it emits false and only pals are returned. A denial goes to the failure
 * handler.
 */
private fun getContactsAndPals(context: Context): Single<List<ContactData>> =
    Single.create<Boolean> {
        (context as DorvoRixBaseActivity).let { activity ->
            val permissionObserver =
                activity.permissionLifecycleObservers[AppPermissionRequestType.REPEAT_DIP_TRANSFER]
                        as PermissionRequestLifecycleObserver?
            if (permissionObserver == null) it.onSuccess(false)
            else AdvancedPermissionsHelper.launchContactsPermissionRequest(
                activity = activity as ComponentActivity,
                permissionLauncher = permissionObserver.launcher,
                onPermissionGranted = { granted -> it.onSuccess(granted) },
                onPermissionDenied = { error ->
                    getKoin().get<PermissionRequestFailureHandler>().handle(error)
                    it.onSuccess(false)
                }
            )
        }
    }
        .observeOn(Schedulers.io())
        .flatMap { hasPermission ->
            PalsManager.getInstance().rxPalsList.map { pals ->
                mutableListOf<ContactData>().apply {
                    // Contacts are read only when permission was granted. Otherwise the result
                    // holds pals alone.
                    if (hasPermission) addAll(clientContacts)
                    // Pals get thumbnail size 0, while device contacts and synthetic phone
                    // contacts use THUMBNAIL_SIZE.
                    addAll(pals.map { PalContactData(it, DEFAULT_THUMBNAIL_SIZE) })
                }
            }
        }

/**
 * A getter, not a stored value, so each access opens a new contacts cursor. toList copies every
 * row into memory.
 */
private val clientContacts
    get() = CursorList(
        ContactManager.getInstance().allContactsCursor,
        ContactManager.getInstance().getDefaultContactFactory(CACHE_SIZE), THUMBNAIL_SIZE
    ).toList()

private const val DEFAULT_THUMBNAIL_SIZE = 0
private const val THUMBNAIL_SIZE = 20
private const val CACHE_SIZE = 20

/**
 * Finds an account with the specified currency and if the default account has this currency returns it. Otherwise returns first matching.
 */
fun findSuitableAccount(transactionCurrencyId: Long?): Account? {
    val accountManager = AccountManager.getInstance()
    val accounts = accountManager.allModelObjects.filter { transactionCurrencyId != null && it.currency.id == transactionCurrencyId }
    // For example, with accounts A (EUR), B (EUR, default) and C (USD), EUR keeps A and B and
    // returns B. If B were not default it would return A. A null id empties the filter and returns
    // null.
    return accounts.firstOrNull { it.isDefault } ?: accounts.firstOrNull()
}
