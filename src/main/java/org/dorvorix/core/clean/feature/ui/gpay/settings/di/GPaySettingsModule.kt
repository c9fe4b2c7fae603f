/*
 * Koin module scoping the settings view model to its fragment; the account id comes as a runtime
 * parameter, and the five use cases are resolved from the container.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings.di

import org.dorvorix.core.clean.feature.ui.gpay.settings.GPaySettingsFragment
import org.dorvorix.core.clean.feature.ui.gpay.settings.GPaySettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val gPaySettingsModule = module {

    scope<GPaySettingsFragment> {

        viewModel { (accountId: Long) ->
            GPaySettingsViewModel(
                accountId = accountId,
                getAccount = get(),
                getClientResidenceAddress = get(),
                getTokenizedCards = get(),
                deleteCardFromGPay = get(),
                setCardAsDefault = get()
            )
        }
    }
}
