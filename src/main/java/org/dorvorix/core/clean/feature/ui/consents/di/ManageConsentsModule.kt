/*
 * Declares a Koin module in which each consents fragment's named scope provides its own view
 * model, so that view model resolves only inside that fragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.consents.di

import org.dorvorix.core.clean.feature.ui.consents.ManageConsentsFragment
import org.dorvorix.core.clean.feature.ui.consents.ManageConsentsViewModel
import org.dorvorix.core.clean.feature.ui.consents.ManageOpenBankingConsentsFragment
import org.dorvorix.core.clean.feature.ui.consents.ManageOpenBankingConsentsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val manageConsentsModule = module {
    scope(named<ManageConsentsFragment>()) {
        viewModel {
            // Both arguments are resolved by type, so matching definitions must exist in a loaded
            // module.
            ManageConsentsViewModel(get(), get())
        }
    }

    scope(named<ManageOpenBankingConsentsFragment>()) {
        viewModel {
            ManageOpenBankingConsentsViewModel(get(), get())
        }
    }
}
