/*
 * Exposes mainModule, which registers MainViewModel through MainViewModelFactory.
 */
package org.dorvorix.core.clean.feature.ui.main.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

@Suppress("ClassName", "ObjectPropertyName")
internal object MainViewModelModule : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // The viewModel definition from koin-androidx ties each instance to the lifecycle of an
        // Android ViewModel owner.
        module.viewModel {
            MainViewModelFactory(this, it)
        }
    }
}

val mainModule: Module = module(moduleDeclaration = MainViewModelModule)
