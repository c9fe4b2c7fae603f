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
        // Parameters are destructured by position, so callers must pass the label id first and the
        // calendar time second, both as Long.
        viewModel { (labelId: Long, calendarTime: Long) ->
            DashboardViewModel(
                labelId = labelId,
                calendarTime = calendarTime,
                analyticsFacade = get()
            )
        }
    }

    scope<DetailsPageFragment> {
        viewModel { parameters ->
            DetailsPageViewModel(
                // the view model's parameters are handed on to the details interactor
                getDashboardDetails = get { parameters },
                actionsType = get(named("handle_actions_type_dashboard")),
                getCategories = get(),
                setTrnCategory = get(),
                analyticsFacade = get()
            )
        }
    }
}
