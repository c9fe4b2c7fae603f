package org.dorvorix.core.clean.feature.ui.notification.list.di

import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleAvailableActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleRepeatActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleTransactionTypeActionsType
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsFragment
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val notificationsModule = module {
    // The list hosts the view model in the notifications graph; the details pages reach it through
    // the graph's scope, which is linked to this fragment's scope.
    scope<NotificationsFragment> {
        viewModel {
            NotificationsViewModel(
                get(),
                get(),
                get(),
                // Transaction type actions wrap the available actions, which wrap the repeat actions
                get<HandleTransactionTypeActionsType> {
                    parametersOf(
                        get<HandleAvailableActionsType> {
                            parametersOf(get<HandleRepeatActionsType> { parametersOf() })
                        }
                    )
                },
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
