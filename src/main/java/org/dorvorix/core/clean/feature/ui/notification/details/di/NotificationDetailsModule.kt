package org.dorvorix.core.clean.feature.ui.notification.details.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.dorvorix.core.clean.feature.ui.notification.details.AspspAuthViewModel
import org.dorvorix.core.clean.feature.ui.notification.details.DetailsViewModel
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.AspspAuthPageFragment
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.DetailsFragment
import org.dorvorix.core.clean.feature.ui.notification.details.fragment.DetailsPageFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val notificationDetailsModule = module {
    scope<DetailsFragment> {
    }

    scope<DetailsPageFragment> {
        // Parameters are read by position, so callers must pass notification ids, presentation and
        // the is-read flag in exactly this order.
        viewModel { parameters ->
            DetailsViewModel(
                notificationIds = parameters[0],
                placeHolder = parameters[1],
                isNotificationRead = parameters[2],
                getDetails = get(),
                getCategories = get(),
                setTransactionCategory = get(),
                // Transaction type actions wrap the available actions, which in turn wrap the repeat actions
                handleActionsType = get<HandleTransactionTypeActionsType> {
                    parametersOf(
                        get<HandleAvailableActionsType> {
                            // The innermost handler gets an empty parameter list, so nothing from
                            // the fragment reaches it.
                            parametersOf(get<HandleRepeatActionsType> { parametersOf() })
                        }
                    )
                },
                markNotificationAsRead = get(),
                analytics = get()
            )
        }
    }
    scope<AspspAuthPageFragment> {
        // Here the is-read flag is the second parameter, not the third as on the details page,
        // so the two pages' parameter lists are not interchangeable.
        viewModel { parameters ->
            AspspAuthViewModel(
                notificationIds = parameters[0],
                getNotificationDetails = get(),
                isNotificationRead = parameters[1],
                markNotificationAsRead = get(),
            )
        }
    }
}
