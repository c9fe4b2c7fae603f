/*
 * Declares StatementsViewModel within StatementsFragment's Koin scope. Each of its four
 * constructor arguments is resolved by type through get().
 */
package org.dorvorix.core.clean.feature.ui.statements.di

import org.dorvorix.core.clean.feature.ui.statements.StatementsFragment
import org.dorvorix.core.clean.feature.ui.statements.StatementsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val statementsUiModule: Module = module {
    scope<StatementsFragment> {
        viewModel { StatementsViewModel(get(), get(), get(), get()) }
    }
}
