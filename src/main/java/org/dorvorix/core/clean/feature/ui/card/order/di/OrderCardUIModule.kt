package org.dorvorix.core.clean.feature.ui.card.order.di

import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.dorvorix.core.clean.feature.ui.card.order.viewmodel.OrderCardViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val orderCardUIModule = module {
    // Bound inside a named scope, so this view model resolves only from a scope created under that
    // name.
    scope(named("SCOPE_ORDER_CARD")) {
        // Parameters are positional: index 0 is the account id and index 1 the card type.
        // ePinEnabled is read from LocalAppConfig once, when the view model is built.
        viewModel { parameters ->
            OrderCardViewModel(
                accountId = parameters[0],
                cardType = parameters[1],
                getClientProfile = get(),
                getCardholderName = get(),
                getDeliveryAddress = get(),
                getMailingCountries = get(),
                loadOpeningCardFee = get(),
                getAccount = get(),
                orderPlasticCard = get(),
                createVirtualCard = get(),
                replaceVirtualCard = get(),
                updateMailingAddress = get(),
                ePinIsEnabled = get<LocalAppConfig>().ePinEnabled
            )
        }
    }
}
