/*
 * Declares the Koin bindings for the card top-up screens: each fragment type gets its own scope,
 * and two of those scopes hold a view model built by a factory object.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.di

import org.dorvorix.core.clean.feature.ui.topup.card.fragment.SelectCardFragment
import org.dorvorix.core.clean.feature.ui.topup.card.fragment.TopupCardFragment
import org.dorvorix.core.clean.feature.ui.topup.card.fragment.TopupNativeThreeDSecureFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object TopupCardUiModuleConfig : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // A view model declared inside a fragment's scope is created per fragment instance, and
        // the factory's lookups go through that scope.
        module.scope<TopupCardFragment> {
            viewModel(definition = TopupCardViewModelFactory)
        }

        // Scope is registered without any definitions of its own.
        module.scope<SelectCardFragment> {
        }

        module.scope<TopupNativeThreeDSecureFragment> {
            viewModel(definition = TopupNativeThreeDSecureViewModelFactory)
        }
    }
}

/**
 * module() applies the object's invoke to the new Module straight away, so the three scopes exist
 * once this value is initialized.
 */
val topupCardUIModule = module(moduleDeclaration = TopupCardUiModuleConfig)
