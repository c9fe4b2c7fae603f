/*
 * Declares Koin view-model definitions for the card-linking screens, each inside its own scope.
 * The interactors and LocalAppConfig are not defined here, so other loaded modules must supply
 * them.
 */
package org.dorvorix.core.clean.feature.ui.card.link.di

import org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.GetCardLinkSuitableAccounts
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToExistingAccount
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToNewAccount
import org.dorvorix.core.clean.feature.ui.card.link.fragment.CardTokenFragment
import org.dorvorix.core.clean.feature.ui.card.link.fragment.CreateAccountFragment
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CardActivationViewModel
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CardTokenViewModel
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CreateAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val linkCardUIModule = module {
    // Only resolvable from a Koin scope tied to CardTokenFragment, so the fragment must look it up
    // through its own scope.
    scope<CardTokenFragment> {
        viewModel {
            CardTokenViewModel(
                get<GetCardLinkSuitableAccounts>()
            )
        }
    }

    scope<CreateAccountFragment> {
        viewModel {
            CreateAccountViewModel()
        }
    }

    // Keyed by a string name instead of a type, so the code that opens this scope must use exactly
    // this name.
    scope(named("SCOPE_ACTIVATE_LINKED_CARD")){
        viewModel {
            CardActivationViewModel(
                get<LinkCardToExistingAccount>(),
                get<LinkCardToNewAccount>(),
                get<LocalAppConfig>().ePinEnabled
            )
        }
    }
}
