/*
 * Koin module that builds the DetailsViewModel for a DetailsPageFragment. The DetailsPresentation
 * is taken from the definition parameters at index 0. The whole parameter set is also forwarded to
 * GetTransactionDetails, and HandleActionsType is chosen by a named qualifier. The remaining
 * collaborators come from the graph.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.di

import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.GetCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.SetTransactionCategory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.ui.transaction.details.fragment.DetailsPageFragment
import org.dorvorix.core.clean.feature.ui.transaction.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.viewmodel.DetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val transactionDetailsModule = module {
    // Because this definition sits inside the fragment's scope, it resolves only where that scope
    // is open.
    scope<DetailsPageFragment> {
        viewModel { parameters ->
            val presentation = parameters.get<DetailsPresentation>(0)
            // The definition parameters are handed on to the transaction details interactor.
            val getTransactionDetails = get<GetTransactionDetails> { parameters }
            // If nothing is registered under this qualifier, resolution fails when the view model
            // is created.
            val handleActionsType = get<HandleActionsType>(named("handle_actions_type_transaction"))
            val getCategories = get<GetCategories>()
            val setTransactionCategory = get<SetTransactionCategory>()
            val analyticsFacade = get<AnalyticsFacade>()

            // These arguments are positional, so their order must match the DetailsViewModel
            // constructor.
            DetailsViewModel(
                presentation,
                getTransactionDetails,
                handleActionsType,
                getCategories,
                setTransactionCategory,
                analyticsFacade
            )
        }
    }
}
