package org.dorvorix.core.clean.feature.ui.dashboard.details.di

import org.dorvorix.core.clean.feature.ui.dashboard.details.fragment.DetailsFragment
import org.dorvorix.core.clean.feature.ui.dashboard.details.fragment.DetailsPageFragment
import org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel.DashboardViewModel
import org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel.DetailsPageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dashboardDetailsModule = module {

    // Bound to the DetailsFragment scope, so this view model resolves only from within that
    // fragment's scope.
    scope<DetailsFragment> {
        // Parameters are destructured by position, so callers must pass the transaction id first
        // and the type id second, both as Long.
        viewModel { (transactionId: Long, typeId: Long) ->
            DashboardViewModel(
                initialTransactionId = transactionId,
                initialTypeId = typeId,
                analytics = get()
            )
        }
    }

    scope<DetailsPageFragment> {
        viewModel { parameters ->
            DetailsPageViewModel(
                // the view model's parameters are handed on to the details interactor
                getDetails = get { parameters },
                handleActionsType = get(named("handle_actions_type_dashboard")),
                getCategories = get(),
                setTransactionCategory = get(),
                analytics = get()
            )
        }
    }
}
