/*
 * Turns each step of the card transfer flow into a Coordinator that navigates from a given
 * fragment. Callers begin with Factory.start, which wraps the coroutine scope and the loading and
 * failure handlers into a Start destination. Later steps go through create. Most branches build a
 * lambda coordinator that calls navigate or popBackStack only when the to or from lookup returns a
 * non-null controller, so a null result skips navigation silently.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.navigation

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetRecipientsCards
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.NewRecipientFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.RecipientDetailsFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.SelectRecipientCardFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.ui.navigation.Coordinator

/**
 * Holds no state of its own; it only groups the Destination types with the Factory that resolves
 * them.
 */
object SendCardTransferCoordinator {

    /**
     * Destinations that carry data are classes, while the ones without arguments are singleton
     * objects. All of them are matched by is checks in create.
     */
    sealed interface Destination {
        class Start(
            val scope: CoroutineScope,
            val loadingHandler: (Job) -> Unit,
            val failureHandler: suspend (Failure<*>) -> Unit,
        ) : Destination

        /**
         * Defaults to false, so ConfirmTransfer() with no argument does not ask for extra
         * recipient data.
         */
        class ConfirmTransfer(val isRecipientDataRequired: Boolean = false) : Destination
        /**
         * The message is passed unchanged as a navigation argument to the recipient error screen.
         */
        class DorvoRixRecipientError(val message: String) : Destination

        object NewRecipient : Destination
        object DipTransfer : Destination
        object PaymentDetails : Destination
        object ConfirmInternationalTransfer : Destination
        object OnTransferConfirmed : Destination
        object CancelTransfer : Destination
    }

    /**
     * The injected use case and dip factory are used only by the Start and DipTransfer branches.
     * Every other branch needs only the fragment given when the coordinator runs.
     */
    class Factory(
        private val getRecipientsCards: GetRecipientsCards,
        private val dipTransferCoordinatorFactory: SendDipTransferCoordinator.Factory,
    ) : Coordinator.Factory<Destination> {

        /**
         * Equivalent to create(Destination.Start(scope, loadingHandler, failureHandler)), so the
         * Start coordinator gets these handlers together with getRecipientsCards.
         */
        fun start(scope: CoroutineScope, loadingHandler: (Job) -> Unit, failureHandler: suspend (Failure<*>) -> Unit): Coordinator =
            create(Destination.Start(scope, loadingHandler, failureHandler))

        /**
         * CancelTransfer and OnTransferConfirmed share one branch: both pop back to homeFragment,
         * which stays on the stack because inclusive is false. PaymentDetails navigates by
         * destination id rather than a generated action, and DipTransfer hands control to the dip
         * coordinator's start.
         */
        override fun create(destination: Destination): Coordinator {
            // The when is exhaustive over the sealed interface, so adding a Destination will not
            // compile until it gets a branch here.
            return when (destination) {
                is Destination.Start -> CardTransferCoordinator(destination, getRecipientsCards)

                is Destination.NewRecipient -> Coordinator { fragment ->
                    fragment.findNavController()
                        .to(R.id.addRecipientCardFragment)
                        ?.navigate(SelectRecipientCardFragmentDirections.actionSelectRecipientCardFragmentToAddRecipientCardFragment())
                }

                is Destination.DorvoRixRecipientError -> Coordinator { fragment ->
                    fragment.findNavController()
                        .to(R.id.dorvoRixCardRecipientErrorFragment)
                        ?.navigate(NewRecipientFragmentDirections.actionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment(destination.message))
                }

                is Destination.DipTransfer -> dipTransferCoordinatorFactory.start()

                is Destination.PaymentDetails -> Coordinator { fragment ->
                    fragment.findNavController()
                        .to(R.id.sendCardTransferFragment)
                        ?.navigate(R.id.sendCardTransferFragment)
                }

                is Destination.ConfirmTransfer -> ConfirmTransferCoordinator(destination)

                is Destination.ConfirmInternationalTransfer -> Coordinator { fragment ->
                    fragment.findNavController()
                        .from(R.id.addRecipientDetailsFragment)
                        ?.navigate(RecipientDetailsFragmentDirections.actionAddRecipientDetailsFragmentToConfirmCardTransferFragment())
                }

                is Destination.CancelTransfer,
                is Destination.OnTransferConfirmed -> Coordinator { fragment ->
                    fragment.findNavController()
                        .from(R.id.confirmCardTransferFragment)
                        ?.popBackStack(R.id.homeFragment, false)
                }
            }
        }
    }

}
