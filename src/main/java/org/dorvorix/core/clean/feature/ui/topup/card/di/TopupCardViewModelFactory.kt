/*
 * Builds the card top-up view model for the TopupCardFragment scope. Koin calls invoke with the
 * requesting scope and the caller's parameters. The first parameter supplies the default source
 * account id. Every other constructor argument comes from that scope: account interactors, top-up
 * path, fee calculation, the top-up itself, popular amounts, card network validation and
 * analytics.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastAddedOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CalculateTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupPath
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.TopupAccount
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetPopularAmounts
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupCardViewModel
import org.dorvorix.paymentcard.domain.interactor.GetValidCardNetwork
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Function2 shape is the form Koin expects for a definition, so the object can be passed
 * directly as the viewModel definition.
 */
internal object TopupCardViewModelFactory : Function2<Scope, DefinitionParameters, TopupCardViewModel> {
    /**
     * The first definition parameter is read as Number and then converted with toLong, so the
     * fragment may pass either an Int or a Long; a caller that passes no parameter leaves nothing
     * at index 0 to read. Each get looks its type up through the Scope argument, which is named
     * viewModel here. If a type has no binding, creation fails with a Koin resolution error.
     */
    override fun invoke(viewModel: Scope, parameters: DefinitionParameters): TopupCardViewModel = TopupCardViewModel(
        defaultSourceAccountId = parameters.get<Number>(0).toLong(),
        getSelectedAccount = viewModel.get<GetSelectedAccount>(),
        selectAccount = viewModel.get<SelectAccount>(),
        getAccounts = viewModel.get<GetAccounts>(),
        getOtherAccounts = viewModel.get<GetOtherAccounts>(),
        closeOtherAccount = viewModel.get<CloseOtherAccount>(),
        getDefaultAccountInMainCurrency = viewModel.get<GetDefaultAccountInMainCurrency>(),
        getLastAddedOtherAccount = viewModel.get<GetLastAddedOtherAccount>(),
        getTopupPath = viewModel.get<GetTopupPath>(),
        calculateTopupFee = viewModel.get<CalculateTopupFee>(),
        topupAccount = viewModel.get<TopupAccount>(),
        getPopularAmounts = viewModel.get<GetPopularAmounts>(),
        getCardNetwork = viewModel.get<GetValidCardNetwork>(),
        analytics = viewModel.get<AnalyticsFacade>()
    )
}
