/*
 * Wires the Google Pay feature into Koin: the interactors, each built as a real or fake variant
 * chosen per call from its parameters, plus the repositories and API they reach. Each interactor
 * factory reads an optional GPayGoogleRepository at parameter index 0. It builds the Actual class
 * when that value is present and the Fake one otherwise. Dependent interactors are resolved with
 * the same parameters, so a whole chain makes one consistent choice, for example GetTokenizedCards
 * to GetActiveTokenReferences to GetAccountTokenReferences to GetActiveWalletId. The Google
 * repository is built over a GPayGoogleService that needs a Context at index 0, while the network
 * repository and the Retrofit API are shared singletons.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.di

import android.content.Context
import org.dorvorix.base.extension.koin.getRetrofit
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ChangeVirtualCardPin
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.ValidateCardPin
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayApi
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleApi
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleService
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.DeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetEligibleForGPayAccounts
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasTokenizedCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.IsAccountEligibleForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.SetCardAsDefault
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.TokenizeCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetEligibleForGPayAccounts
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualGetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualHasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualHasTokenizedCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualIsAccountEligibleForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualDeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualSetCardAsDefault
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual.ActualTokenizeCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeDeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetCardTokenizationPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetEligibleForGPayAccounts
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeGetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeHasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeHasTokenizedCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeIsAccountEligibleForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeSetCardAsDefault
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake.FakeTokenizeCard
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.paymentcard.domain.interactor.GetPanTail
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Interactors are factories, so each resolution makes a new object that holds whatever repository
 * that caller passed; no interactor instance is cached across callers.
 */
val gPayModule: Module = module {
    //region Interactors
    factory<GetActiveWalletId> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null
        // This is the end of the parameter chain. Other interactors reach it with get { params },
        // so they receive ActualGetActiveWalletId exactly when they were given a repository
        // themselves.
        if (repo != null) ActualGetActiveWalletId(repo)
        else FakeGetActiveWalletId()
    } bind GetActiveWalletId::class

    factory<GetAllAccountsTokenReferences> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // The real variant never receives repo directly. The repository reaches it through
        // GetActiveWalletId, which is resolved with the same params and so also takes its real
        // branch. The account list comes from get() with no parameters.
        if (repo == null) FakeGetAllAccountsTokenReferences()
        else ActualGetAllAccountsTokenReferences(
            getAccounts = get(),
            getActiveWalletId = get { params }
        )
    } bind GetAllAccountsTokenReferences::class

    // Registered under the common supertype of both branches and bound to GetAccountTokenReferences
    factory { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // This follows the same pattern for a single account: GetAccount is resolved without
        // parameters, and the wallet id follows params.
        if (repo == null) FakeGetAccountTokenReferences()
        else ActualGetAccountTokenReferences(
            getAccount = get(),
            getActiveWalletId = get { params }
        )
    } bind GetAccountTokenReferences::class

    // This is the same repository value under another name. The real variant gets it directly and
    // again, through get { params }, inside its GetAccountTokenReferences.
    factory<DeleteCardFromGPay> { params ->
        val client = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        if (client == null) FakeDeleteCardFromGPay()
        else ActualDeleteCardFromGPay(
            client,
            getAccountTokenReferences = get { params }
        )
    } bind DeleteCardFromGPay::class

    // This combines the repository with per-account token references. GetTokenizedCards and
    // HasTokenizedCard both build on this definition, so changing how it handles its parameters
    // changes them too.
    factory<GetActiveTokenReferences> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null
        if (repo == null) FakeGetActiveTokenReferences()
        else ActualGetActiveTokenReferences(
            gPayGoogleRepository = repo,
            getAccountTokenReferences = get { params }
        )
    } bind GetActiveTokenReferences::class

    // It needs both the account list from get() and every account's token references from the
    // params chain.
    factory<GetEligibleForGPayAccounts> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null
        if (repo == null) FakeGetEligibleForGPayAccounts()
        else ActualGetEligibleForGPayAccounts(
            gPayGoogleRepository = repo,
            getAllAccountsTokenReferences = get { params },
            getAccounts = get(),
        )
    } bind GetEligibleForGPayAccounts::class

    factory<GetTokenizedCards> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // The repository is only tested here, not passed on; it reaches the real variant through
        // GetActiveTokenReferences.
        if (repo == null) FakeGetTokenizedCards()
        else ActualGetTokenizedCards(getAccount = get(), getActiveTokenReferences = get { params })
    } bind GetTokenizedCards::class

    factory<IsAccountEligibleForGPay> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null
        // The repository is passed directly and is also reached again inside
        // GetAccountTokenReferences through the forwarded params.
        if (repo == null) FakeIsAccountEligibleForGPay()
        else ActualIsAccountEligibleForGPay(
            getAccountTokenReferences = get { params },
            gPayGoogleRepository = repo,
        )
    } bind IsAccountEligibleForGPay::class

    factory<HasTokenizedCard> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // As with GetTokenizedCards, repo only selects the branch; the real variant sees it only
        // through GetActiveTokenReferences.
        if (repo == null) FakeHasTokenizedCard()
        else ActualHasTokenizedCard(getActiveTokenReferences = get { params })
    } bind HasTokenizedCard::class

    factory<HasEligibleAccountForGPay> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // Both branches depend on the same index-0 value, so the all-accounts lookup and this
        // check always agree on real or fake.
        if (repo == null) FakeHasEligibleAccountForGPay()
        else ActualHasEligibleAccountForGPay(
            getAllAccountsTokenReferences = get { params },
            gPayGoogleRepository = repo
        )
    } bind HasEligibleAccountForGPay::class

    factory<SetCardAsDefault> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null
        // The token references are resolved with params, which keeps them on the same branch as
        // the repository passed alongside them.
        if (repo == null) FakeSetCardAsDefault()
        else ActualSetCardAsDefault(
            getAccountTokenReferences = get { params },
            gPayGoogleRepository = repo
        )
    } bind SetCardAsDefault::class

    factory<GetCardTokenizationPayload> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // The real variant uses two repositories: the caller's Google repository as
        // sdkGooglePayRepo, and another one resolved by get() without parameters. GetPanTail also
        // comes without parameters.
        if (repo == null) FakeGetCardTokenizationPayload()
        else ActualGetCardTokenizationPayload(
            gPayGoogleRepo = get(),
            sdkGooglePayRepo = repo,
            getPanTail = get(),
        )
    } bind GetCardTokenizationPayload::class

    factory<TokenizeCard> { params ->
        val repo = if (params.isNotEmpty()) params.get<GPayGoogleRepository>(0) else null

        // The card, profile, PIN check and PIN change interactors come from get() with no
        // parameters, so their definitions must work without any.
        if (repo == null) FakeTokenizeCard()
        else ActualTokenizeCard(
            gPayGoogleRepository = repo,
            getCard = get(),
            getCardTokenPayload = get {
                // This builds a fresh parameter list holding only repo instead of forwarding
                // params, so any extra parameters the caller gave are dropped. Because repo is
                // non-null in this branch, the payload interactor always takes its real branch
                // here.
                parametersOf(repo)
            },
            getProfile = get(),
            validateCardPin = get(),
            changeVirtualCardPin = get()
        )
    } bind TokenizeCard::class
    //endregion

    //region Repositories
    factory<GPayGoogleRepository.GPayGoogleClient> { params ->
        val api = get<GPayGoogleApi> { params }

        // Through bind it can be resolved as GPayGoogleRepository. To get one, the caller must
        // supply parameters whose index 0 is a Context, which is forwarded to the GPayGoogleApi
        // lookup. The resulting client is the value the interactors above expect at index 0.
        GPayGoogleRepository.GPayGoogleClient(api)
    } bind GPayGoogleRepository::class

    // It can be resolved as GPayGoogleApi, and a new service is built around the Context at index
    // 0 on every resolution.
    factory<GPayGoogleService> { params ->
        GPayGoogleService(
            context = params.get<Context>(0)
        )
    } bind GPayGoogleApi::class

    // One Network instance is shared by everyone who asks for GPayRepository, unlike the Google
    // repository, which is built per call.
    single<GPayRepository.Network> {
        GPayRepository.Network(gPayApi = get())
    } bind GPayRepository::class

    single<GPayApi> {
        // The Retrofit instance comes from the getRetrofit extension, and because this is a
        // single, the generated GPayApi is created only once.
        val retrofit = getRetrofit()

        retrofit.create(GPayApi::class.java)
    } bind GPayApi::class
    //endregion
}
