/*
 * Declares Koin modules for the account transaction list screen and its banner. The list module
 * builds TransactionsViewModel inside the TransactionsFragment scope and passes the caller's
 * account id to it and to the dependencies that take parameters. The banner module registers
 * shared single instances.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.di

import org.dorvorix.core.clean.feature.ui.transaction.details.fragment.DetailsFragment
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsFragment
import org.dorvorix.core.clean.feature.ui.transaction.list.TransactionsViewModel
import org.dorvorix.core.clean.feature.ui.transaction.list.converter.BannerConverter
import org.dorvorix.core.clean.feature.ui.transaction.list.model.BannerPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.navigation.BannerNavigation
import org.dorvorix.core.clean.feature.ui.transaction.list.navigation.DefaultBannerNavigation
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

val accountsHistoryUiModule = module {
        scope<TransactionsFragment> {
            viewModel {
                params ->
                val accountId: Long = params[0]
                // Plain get() calls resolve by the constructor's parameter types. The six
                // parameterised calls each receive the same accountId.
                TransactionsViewModel(
                    accountId,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(parameters = { parametersOf(accountId) }),
                    get(parameters = { parametersOf(accountId) }),
                    get(parameters = { parametersOf(accountId) }),
                    get(parameters = { parametersOf(accountId) }),
                    get(parameters = { parametersOf(accountId) }),
                    get(parameters = { parametersOf(accountId) }),
                    get(),
                    get()
                )
            }
        }

        scope<DetailsFragment> {
        }
    }

val bannerUiModule = module {
        // One shared converter, built from a lambda that always returns BannerPresentation.EMPTY.
        single { BannerConverter { BannerPresentation.EMPTY } }
        // bind lets callers request BannerNavigation and receive this same DefaultBannerNavigation
        // instance.
        single { DefaultBannerNavigation() } bind BannerNavigation::class
    }
