package org.dorvorix.core.clean.feature.ui.limit.di

import org.dorvorix.core.clean.feature.ui.limit.fragment.AccountLimitsHostFragment
import org.dorvorix.core.clean.feature.ui.limit.fragment.CardLimitsHostFragment
import org.dorvorix.core.clean.feature.ui.limit.fragment.LimitsFragment
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.AccountLimitsViewModel
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.CardLimitsViewModel
import org.dorvorix.core.clean.feature.ui.limit.viewmodel.LimitsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The limits pages ask for a LimitsViewModel in the scope of their host's back stack entry, which
 * is linked to the host fragment's scope, so each host registers its view model as LimitsViewModel.
 */
val limitsUiModule: Module = module {
    scope<AccountLimitsHostFragment> {
        viewModel<LimitsViewModel> { (accountId: Long) ->
            AccountLimitsViewModel(accountId, get(), get(), get())
        }
    }
    scope<LimitsFragment> { }
    scope<CardLimitsHostFragment> {
        viewModel<LimitsViewModel> { (accountId: Long, cardTypeName: String) ->
            CardLimitsViewModel(cardTypeName, accountId, get(), get(), get())
        }
    }
}
