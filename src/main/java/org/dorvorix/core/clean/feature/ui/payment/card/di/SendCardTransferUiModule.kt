/*
 * Koin module that wires the card-transfer screens. The coordinator factory is one shared
 * instance, and SharedCardTransferViewModel and the recipient-details view model are module-level
 * viewModel definitions. The select-recipient and new-recipient view models are declared inside
 * their own fragments' scopes. The other fragments get empty scopes. Every get() is filled from
 * definitions elsewhere in the Koin graph, and a missing one fails when the object is first
 * resolved.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.di

import org.dorvorix.core.clean.feature.ui.payment.card.fragment.ConfirmCardTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.DorvoRixCardRecipientErrorFragment
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.NewRecipientFragment
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.RecipientDetailsFragment
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.SelectRecipientCardFragment
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.SendCardTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.CardTransferNewRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.CardTransferRecipientDetailsViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.CardTransferSelectRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.NewRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.RecipientDetailsViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SelectRecipientViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val sendCardTransferUiModule: Module =
    module {
        // single keeps one Factory for the whole Koin context; every caller receives that same
        // instance.
        single {
            SendCardTransferCoordinator.Factory(
                getRecipientsCards = get(),
                dipTransferCoordinatorFactory = get(),
            )
        }

        // Declared at module level rather than in a fragment scope, so screens that resolve it
        // from a common owner share one instance and its state across the flow.
        viewModel {
            SharedCardTransferViewModel(
                getPopularAmounts = get(),
                selectAccount = get(),
                getAccounts = get(),
                getDefaultAccount = get(),
                calculateFee = get(),
                checkCard = get(),
                executePayment = get(),
            )
        }

        // bind lets callers ask for RecipientDetailsViewModel and receive this implementation; it
        // needs no dependencies.
        viewModel {
            CardTransferRecipientDetailsViewModel()
        } bind RecipientDetailsViewModel::class

        // Declared inside SelectRecipientCardFragment's scope, so it resolves only through that
        // fragment's scope and not from the root.
        scope<SelectRecipientCardFragment> {
            viewModel {
                CardTransferSelectRecipientViewModel(
                    deleteRecipientCard = get(),
                )
            } bind SelectRecipientViewModel::class
        }

        // Scoped to NewRecipientFragment in the same way and also bound to NewRecipientViewModel;
        // validateCard and analytics still come from outer definitions.
        scope<NewRecipientFragment> {
            viewModel {
                CardTransferNewRecipientViewModel(
                    validateCard = get(),
                    analytics = get(),
                )
            } bind NewRecipientViewModel::class
        }

        // These empty blocks register a scope for each fragment type, so those fragments can open
        // their own scope while still resolving root definitions.
        scope<SendCardTransferFragment> { }
        scope<RecipientDetailsFragment> { }
        scope<ConfirmCardTransferFragment> { }
        scope<DorvoRixCardRecipientErrorFragment> { }
    }
