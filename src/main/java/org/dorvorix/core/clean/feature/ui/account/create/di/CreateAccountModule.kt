package org.dorvorix.core.clean.feature.ui.account.create.di

import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.dorvorix.core.clean.feature.ui.account.create.CreateAccountFragment
import org.dorvorix.core.clean.feature.ui.account.create.CreateAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val createAccountModule = module {
    scope<CreateAccountFragment> {
        // The first parameter supplied when resolving must be the currency code to lock. The e-PIN
        // flag is read once, at creation, from LocalAppConfig.
        viewModel { params ->
            CreateAccountViewModel(
                    lockCurrencyCode = params[0],
                    getAccountAvailableCurrencies = get(),
                    getOpeningAccountFee = get(),
                    createNewAccount = get(),
                    getCardholderName = get(),
                    getDeliveryAddress = get(),
                    getMailingCountries = get(),
                    updateMailingAddress = get(),
                    updateClientConfig = get(),
                    analytics = get(),
                    ePinIsEnabled = get<LocalAppConfig>().ePinEnabled
            )
        }
    }
}
