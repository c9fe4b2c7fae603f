/*
 * Declares the Koin module that builds the card settings view model within the fragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.di

import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.fragment.ThirdPartyCardSettingsFragment
import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.viewmodel.ThirdPartyCardSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val thirdPartyCardSettingsModule = module {

    // The positional indices must match the order of the fragment's parametersOf call; the last
    // two constructor arguments are resolved from the container.
    scope<ThirdPartyCardSettingsFragment> {
        // params: card name, account id
        viewModel { params -> ThirdPartyCardSettingsViewModel(params.get<String>(0), params.get<Long>(1), get(), get()) }
    }
}
