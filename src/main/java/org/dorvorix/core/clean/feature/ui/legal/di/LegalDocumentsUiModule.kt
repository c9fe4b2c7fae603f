/*
 * Registers LegalDocumentsViewModel in the Koin scope of LegalDocumentsFragment, resolving its
 * three constructor arguments by type from the graph.
 */
package org.dorvorix.core.clean.feature.ui.legal.di

import org.dorvorix.core.clean.feature.ui.legal.LegalDocumentsFragment
import org.dorvorix.core.clean.feature.ui.legal.LegalDocumentsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val legalDocumentsUiModule = module {
    scope<LegalDocumentsFragment> {
        viewModel { LegalDocumentsViewModel(get(), get(), get()) }
    }
}
