/*
 * Registers the Koin module that wires the dip transfer screens. It holds one shared coordinator
 * factory, a view model scoped to each fragment, and one confirmation view model that is not
 * scoped. Dependencies for each view model are resolved with get() inside that fragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.di

import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.ConfirmDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.RequestDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SelectPayeeFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SendDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SucceedDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.ConfirmDipTransferViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.DipTransferConfirmationViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SelectPayeeDipTransferViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val dipTransferUIModule = module {

    // With single, every caller in the container gets the same Factory instance.
    single {
        SendDipTransferCoordinator.Factory()
    }

    scope<SendDipTransferFragment> {
        viewModel { sendDipTransferViewModel() }
    }

    // The request screen shares the send screen's view model, so the payee sheet fills in its payee.
    scope<RequestDipTransferFragment> {
        viewModel { sendDipTransferViewModel() }
    }

    // The fragment must pass its parameters when it asks for this view model, since params[0]
    // reads them by position.
    scope<SelectPayeeFragment> {
        // First parameter is the callback passed in by the fragment
        viewModel { params ->
            SelectPayeeDipTransferViewModel(
                params[0],
                get()
            )
        }
    }

    scope<ConfirmDipTransferFragment> {
        viewModel {
            ConfirmDipTransferViewModel(
                getClientProfile = get()
            )
        }
    }

    // The scope has no definitions of its own, so any lookup in it must be met by definitions
    // outside it.
    scope<SucceedDipTransferFragment> {}

    // Declared outside every scope, so it can be resolved without a fragment scope.
    viewModel {
        DipTransferConfirmationViewModel(
            sendDipTransfer = get()
        )
    }
}

/**
 * Each call builds a new instance. The send and request fragments each get their own view model
 * with the same eight dependencies.
 */
private fun Scope.sendDipTransferViewModel() = SendDipTransferViewModel(
    getCurrencies = get(),
    getDefaultCurrency = get(),
    getSourceAccounts = get(),
    getDefaultSourceAccount = get(),
    calculateTransfer = get(),
    executeTransfer = get(),
    requestTransfer = get(),
    analytics = get()
)
