/*
 * Registers the add-to-GPay view model with Koin, scoped to AddToGPayFragment.
 */
package org.dorvorix.core.clean.feature.ui.gpay.add.di

import org.dorvorix.core.clean.feature.ui.gpay.add.AddToGPayFragment
import org.dorvorix.core.clean.feature.ui.gpay.add.AddToGPayViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val addToGpayModule = module {
    scope<AddToGPayFragment> {
        // The caller must pass the first parameter; Koin resolves the other three arguments from
        // its graph.
        viewModel { parameters ->
            AddToGPayViewModel(
                    parameters[0], get(), get(), get()
            )
        }
    }
}
