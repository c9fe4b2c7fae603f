/*
 * Builds the Koin dependency graph for the core app. One module builds the shared network failure
 * factory, one supplies TransferViewModel, and getCoreModules returns the full list of modules to
 * load. The failure factory starts from a producer that is handed every BadRequestFailureFactory
 * definition. It is then wrapped once per ForbiddenFailureFactory so that Forbidden results get
 * re-mapped. Modules only declare definitions and Koin creates each object when it is first looked
 * up, so a definition can depend on one declared in a module that appears later in the list.
 */
package org.dorvorix.core.clean.base.di

import org.dorvorix.advancedpermissions.di.permissionsModule
import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.ForbiddenFailureFactory
import org.dorvorix.base.domain.failure.NetworkFailureFactory
import org.dorvorix.clientengaging.di.clientEngagingModule
import org.dorvorix.core.activity.base.TransferViewModel
import org.dorvorix.core.clean.base.domain.DefaultFailureFactoryProducer
import org.dorvorix.core.clean.base.domain.exception.FailureFactoryProducer
import org.dorvorix.core.clean.feature.sdk.account.di.accountModule
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsForTransfer
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountsWithCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.analytics.analyticsModule
import org.dorvorix.core.clean.feature.sdk.app.domain.di.appModule
import org.dorvorix.core.clean.feature.sdk.banner.domain.di.bannerModule
import org.dorvorix.core.clean.feature.sdk.biometric.di.biometricSdkModule
import org.dorvorix.core.clean.feature.sdk.card.link.di.linkCardSdkModule
import org.dorvorix.core.clean.feature.sdk.card.payment.di.cardPaymentModule
import org.dorvorix.core.clean.feature.sdk.category.di.categoriesModule
import org.dorvorix.core.clean.feature.sdk.client.domain.di.clientModule
import org.dorvorix.core.clean.feature.sdk.consents.domain.di.consentsModule
import org.dorvorix.core.clean.feature.sdk.contact.di.contactsModule
import org.dorvorix.core.clean.feature.sdk.country.di.countriesModule
import org.dorvorix.core.clean.feature.sdk.currency.di.currenciesModule
import org.dorvorix.core.clean.feature.sdk.dashboard.di.dashboardModule
import org.dorvorix.core.clean.feature.sdk.googleapi.di.googleApiAvailabilityModule
import org.dorvorix.core.clean.feature.sdk.gpay.di.gPayModule
import org.dorvorix.core.clean.feature.sdk.language.di.languagesModule
import org.dorvorix.core.clean.feature.sdk.legal.di.legalDocumentsModule
import org.dorvorix.core.clean.feature.sdk.limit.di.limitsModule
import org.dorvorix.core.clean.feature.sdk.login.di.loginSdkModule
import org.dorvorix.core.clean.feature.sdk.notification.di.notificationsSdkModule
import org.dorvorix.core.clean.feature.sdk.payment.bank.di.bankTransferSdkModule
import org.dorvorix.core.clean.feature.sdk.payment.card.di.cardTransferSdkModule
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.di.commonPaymentsModule
import org.dorvorix.core.clean.feature.sdk.payment.dip.di.dipTransferSdkModule
import org.dorvorix.core.clean.feature.sdk.payment.face2face.di.faceToFaceSdkModule
import org.dorvorix.core.clean.feature.sdk.profile.di.profileModule
import org.dorvorix.core.clean.feature.sdk.recaptcha.di.userVerificationModule
import org.dorvorix.core.clean.feature.sdk.registration.phone.di.phoneVerificationModule
import org.dorvorix.core.clean.feature.sdk.sca.di.scaSdkModule
import org.dorvorix.core.clean.feature.sdk.session.di.clientSessionModule
import org.dorvorix.core.clean.feature.sdk.sms.retriever.di.smsRetrieverModule
import org.dorvorix.core.clean.feature.sdk.statements.di.statementsModule
import org.dorvorix.core.clean.feature.sdk.storage.di.storageModule
import org.dorvorix.core.clean.feature.sdk.tile.di.tilesModule
import org.dorvorix.core.clean.feature.sdk.topup.bank.di.topupBankModule
import org.dorvorix.core.clean.feature.sdk.topup.card.di.topupCardModule
import org.dorvorix.core.clean.feature.sdk.topup.di.topupSdkModule
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.di.quickPaySdkModule
import org.dorvorix.core.clean.feature.sdk.transaction.di.transactionsModule
import org.dorvorix.core.clean.feature.ui.account.create.di.createAccountModule
import org.dorvorix.core.clean.feature.ui.account.settings.di.accountSettingsModule
import org.dorvorix.core.clean.feature.ui.application.di.applicationModule
import org.dorvorix.core.clean.feature.ui.biometric.di.biometricUIModule
import org.dorvorix.core.clean.feature.ui.biometricsettings.di.biometricSettingsUIModule
import org.dorvorix.core.clean.feature.ui.card.link.di.linkCardUIModule
import org.dorvorix.core.clean.feature.ui.card.order.di.orderCardUIModule
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.di.changeCardPinModule
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.di.plasticCardSettingsModule
import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.di.thirdPartyCardSettingsModule
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.di.virtualCardSettingsModule
import org.dorvorix.core.clean.feature.ui.connectivity.di.connectivityModule
import org.dorvorix.core.clean.feature.ui.consents.di.manageConsentsModule
import org.dorvorix.core.clean.feature.ui.dashboard.details.di.dashboardDetailsModule
import org.dorvorix.core.clean.feature.ui.epin.di.changeCardEPinUIModule
import org.dorvorix.core.clean.feature.ui.epin.di.ePinUIModule
import org.dorvorix.core.clean.feature.ui.gpay.add.di.addToGpayModule
import org.dorvorix.core.clean.feature.ui.gpay.settings.di.gPaySettingsModule
import org.dorvorix.core.clean.feature.ui.home.di.homeModule
import org.dorvorix.core.clean.feature.ui.language.di.localeModule
import org.dorvorix.core.clean.feature.ui.legal.di.legalDocumentsUiModule
import org.dorvorix.core.clean.feature.ui.limit.di.limitsUiModule
import org.dorvorix.core.clean.feature.ui.login.di.loginNavigationModule
import org.dorvorix.core.clean.feature.ui.login.di.loginUIModule
import org.dorvorix.core.clean.feature.ui.main.di.drawerInitializerModule
import org.dorvorix.core.clean.feature.ui.main.di.mainModule
import org.dorvorix.core.clean.feature.ui.main.di.mainNavigationModule
import org.dorvorix.core.clean.feature.ui.notification.details.di.notificationDetailsModule
import org.dorvorix.core.clean.feature.ui.notification.list.di.notificationsModule
import org.dorvorix.core.clean.feature.ui.payment.bank.common.di.bankTransferCommonModule
import org.dorvorix.core.clean.feature.ui.payment.bank.send.di.bankTransferUIModule
import org.dorvorix.core.clean.feature.ui.payment.card.di.sendCardTransferUiModule
import org.dorvorix.core.clean.feature.ui.payment.common.di.sendMoneyUiModule
import org.dorvorix.core.clean.feature.ui.payment.dip.di.dipTransferUIModule
import org.dorvorix.core.clean.feature.ui.payment.face2face.di.faceToFaceUIModule
import org.dorvorix.core.clean.feature.ui.profile.edit.di.editProfileUIModule
import org.dorvorix.core.clean.feature.ui.profile.view.di.profileUIModule
import org.dorvorix.core.clean.feature.ui.qr.di.scanQRUIModule
import org.dorvorix.core.clean.feature.ui.registration.di.registrationUIModule
import org.dorvorix.core.clean.feature.ui.sca.di.scaUIModule
import org.dorvorix.core.clean.feature.ui.splash.di.splashModule
import org.dorvorix.core.clean.feature.ui.statements.di.statementsUiModule
import org.dorvorix.core.clean.feature.ui.topup.bank.topupBankUIModule
import org.dorvorix.core.clean.feature.ui.topup.card.di.topupCardUIModule
import org.dorvorix.core.clean.feature.ui.topup.di.topupUiModule
import org.dorvorix.core.clean.feature.ui.topup.quickpay.di.quickPayUiModule
import org.dorvorix.core.clean.feature.ui.transaction.details.di.transactionDetailsModule
import org.dorvorix.core.clean.feature.ui.transaction.list.di.accountsHistoryUiModule
import org.dorvorix.core.clean.feature.ui.transaction.list.di.bannerUiModule
import org.dorvorix.core.clean.feature.ui.transaction.receipt.di.transactionReceiptModule
import org.dorvorix.core.clean.feature.ui.view.di.uiOverrideModule
import org.dorvorix.core.clean.feature.ui.wallet.di.walletModule
import org.dorvorix.core.gcm.di.firebaseMessagingModule
import org.dorvorix.epin.di.ePinModule
import org.dorvorix.event.log.sdk.di.eventsLogModule
import org.dorvorix.instanceid.sdk.di.instanceIdModule
import org.dorvorix.navigation.di.navigationModule
import org.dorvorix.paymentcard.di.paymentCardModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Response

/**
 * Holds the definitions that turn a failed HTTP Response into a Failure. Other code should ask for
 * NetworkFailureFactory or Failure.Factory rather than build these chains itself.
 */
val failureFactoryModule = module {
    // As a factory definition, each lookup creates a fresh DefaultFailureFactoryProducer. The bind
    // lets it be resolved as FailureFactoryProducer, which is the only type the single below asks
    // for.
    factory { DefaultFailureFactoryProducer() }
        .bind<FailureFactoryProducer>()

    // Koin builds this single once, on the first request for either Failure.Factory<*> or
    // NetworkFailureFactory. After that, both types resolve to the same composed instance.
    single<Failure.Factory<*>> {
        // getAll gathers every BadRequestFailureFactory definition across the loaded modules and
        // yields an empty list when there are none. The producer therefore decides what the base
        // factory does with zero, one or several of them.
        val delegate = get<FailureFactoryProducer>()
            .produce(this.getAll<BadRequestFailureFactory>())
        // Forbidden failures are handed on to each registered ForbiddenFailureFactory in turn
        getAll<ForbiddenFailureFactory>()
            .takeIf { it.isNotEmpty() }
            ?.fold(delegate) { self, other ->
                other?.let {
                    // Each step of the fold wraps the chain built so far, so the result is nested
                    // in the order getAll returns the forbidden factories. With delegate D and
                    // factories F1 then F2, the fold first makes W1 over D and then W2 over W1. A
                    // Forbidden from D goes to F1, and F2 only sees a failure if F1's result is
                    // itself Failure.Forbidden. With no forbidden factories, takeIf yields null
                    // and D is used unchanged.
                    object : NetworkFailureFactory {
                        /**
                         * Only a Failure.Forbidden from the inner chain is handed to this step's
                         * ForbiddenFailureFactory. Every other failure is returned exactly as the
                         * inner chain produced it, so bad-request mapping done by the base factory
                         * is kept.
                         */
                        override fun produce(reason: Response<*>): Failure<*> =
                            when (val failure = self.produce(reason)) {
                                is Failure.Forbidden -> other.produce(failure)
                                else -> failure
                            }
                    }
                } ?: self
            } ?: delegate
    }.bind<NetworkFailureFactory>()
}

/**
 * Supplies the account-transfer view model with its five account interactors. Each interactor is
 * looked up from the graph when the view model is created.
 */
val javaSupportModule = module {
    // The viewModel DSL creates the instance through the Android ViewModel machinery. A screen
    // therefore keeps the same TransferViewModel across configuration changes for as long as its
    // ViewModel owner lives.
    viewModel {
        // The constructor arguments are positional, so changing the order here must match
        // TransferViewModel's parameter order. Each get fails at creation time if no definition
        // for that interactor has been loaded.
        TransferViewModel(
            get<GetMainAccount>(),
            get<GetDefaultAccount>(),
            get<GetAccountsWithCurrency>(),
            get<GetDefaultAccountInMainCurrency>(),
            get<GetAccountsForTransfer>())
    }
}

/**
 * Returns the modules to hand to Koin at start-up, roughly SDK and data modules first and UI
 * modules after. Because Koin resolves definitions lazily, this order does not affect dependency
 * lookups between modules. Where two modules define the same type, though, the order together with
 * Koin's override setting decides which definition is kept or whether loading fails. A module
 * added to the app must be added to this list, or its definitions will not be found at lookup
 * time.
 */
fun getCoreModules(): List<Module> = listOf(
    javaSupportModule,
    storageModule,
    networkModule,
    failureFactoryModule,
    analyticsModule,
    clientSessionModule,
    biometricSdkModule,
    scaSdkModule,
    profileModule,
    accountModule,
    bannerModule,
    linkCardSdkModule,
    notificationsSdkModule,
    cardPaymentModule,
    categoriesModule,
    dashboardModule,
    gPayModule,
    tilesModule,
    transactionsModule,
    loginSdkModule,
    topupBankModule,
    topupCardModule,
    contactsModule,
    commonPaymentsModule,
    dipTransferSdkModule,
    bankTransferSdkModule,
    faceToFaceSdkModule,
    cardTransferSdkModule,
    topupSdkModule,
    consentsModule,
    languagesModule,
    countriesModule,
    currenciesModule,
    clientModule,
    appModule,
    clientEngagingModule,
    googleApiAvailabilityModule,
    instanceIdModule,
    statementsModule,
    legalDocumentsModule,
    quickPaySdkModule,
    limitsModule,
    phoneVerificationModule,
    userVerificationModule,
    paymentCardModule,
    smsRetrieverModule,
    eventsLogModule,
    ePinModule,
    uiOverrideModule,
    applicationModule,
    firebaseMessagingModule,
    connectivityModule,
    navigationModule,
    permissionsModule,
    loginUIModule,
    loginNavigationModule,
    biometricUIModule,
    scaUIModule,
    mainNavigationModule,
    mainModule,
    drawerInitializerModule,
    homeModule,
    accountsHistoryUiModule,
    bannerUiModule,
    createAccountModule,
    linkCardUIModule,
    orderCardUIModule,
    dashboardDetailsModule,
    notificationsModule,
    notificationDetailsModule,
    transactionDetailsModule,
    transactionReceiptModule,
    walletModule,
    addToGpayModule,
    gPaySettingsModule,
    topupBankUIModule,
    topupCardUIModule,
    dipTransferUIModule,
    bankTransferUIModule,
    faceToFaceUIModule,
    scanQRUIModule,
    biometricSettingsUIModule,
    registrationUIModule,
    topupUiModule,
    topupCardUIModule,
    virtualCardSettingsModule,
    plasticCardSettingsModule,
    changeCardEPinUIModule,
    accountSettingsModule,
    changeCardPinModule,
    thirdPartyCardSettingsModule,
    manageConsentsModule,
    localeModule,
    statementsUiModule,
    legalDocumentsUiModule,
    quickPayUiModule,
    splashModule,
    editProfileUIModule,
    profileUIModule,
    limitsUiModule,
    ePinUIModule,
    bankTransferCommonModule,
    sendMoneyUiModule,
    sendCardTransferUiModule
)
