/*
 * Registers the send-money UI objects with Koin: one shared coordinator factory, plus a view model
 * bound to the fragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.di

import org.dorvorix.core.clean.feature.ui.payment.common.fragment.SendMoneyFragment
import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator
import org.dorvorix.core.clean.feature.ui.payment.common.viewmodel.SendMoneyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sendMoneyUiModule = module {
    single {
        // Koin resolves all four arguments by type, so each must be declared in a loaded module or
        // creation fails at runtime.
        SendMoneyCoordinator.Factory(
                get(),
                get(),
                get(),
                get(),
        )
    }

    scope<SendMoneyFragment> {
        // Declared inside the SendMoneyFragment scope, so the view model is resolved through that
        // fragment's Koin scope.
        viewModel { SendMoneyViewModel(get()) }
    }
}
