/*
 * Registers the no-FDD coordinator factory as one shared instance and gives each BankNoFddFragment
 * scope its own view model.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.common.di

import org.dorvorix.core.clean.feature.ui.payment.bank.common.coordinator.BankTransferNoFddCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.common.fragment.BankNoFddFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.common.viewmodel.BankNoFddViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bankTransferCommonModule = module {

    single { BankTransferNoFddCoordinator.Factory() }

    scope<BankNoFddFragment> {
        // getFddStatus is resolved from the Koin graph, so it must be declared in a loaded module
        // or creating the view model fails.
        viewModel { BankNoFddViewModel(getFddStatus = get()) }
    }
}
