/*
 * Turns a send-money destination into a navigation Coordinator. The Start case builds its own
 * coordinator, which navigates from the home screen to the send-money screen. Every other case
 * hands off to the factory for its payment type. BankTransfer and CardTransfer also carry a
 * coroutine scope, a loading callback and a suspending failure callback, and these are passed on
 * unchanged to the matching factory's start.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.navigation

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.ui.home.HomeFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.dorvorix.ui.navigation.Coordinator

object SendMoneyCoordinator {
    sealed interface Destination {
        object Start : Destination

        /**
         * The scope and both handlers are forwarded in this same order to the bank factory's
         * start; CardTransfer keeps the same three fields for the card factory.
         */
        class BankTransfer(
            val scope: CoroutineScope,
            val loadingHandler: (Job) -> Unit,
            val failureHandler: suspend (Failure<*>) -> Unit
        ) : Destination

        object DipTransfer : Destination

        class CardTransfer(
            val scope: CoroutineScope,
            val loadingHandler: (Job) -> Unit,
            val failureHandler: suspend (Failure<*>) -> Unit
        ) : Destination

        object FaceToFaceTransfer : Destination
    }

    /**
     * Holds one sub-factory per payment type, and create picks one of them by the destination's
     * type.
     */
    class Factory(
        private val bankTransferCoordinatorFactory: SendBankTransferCoordinator.Factory,
        private val dipTransferCoordinatorFactory: SendDipTransferCoordinator.Factory,
        private val cardTransferCoordinatorFactory: SendCardTransferCoordinator.Factory,
        private val faceToFaceCoordinatorFactory: SendFaceToFaceCoordinator.Factory
    ) : Coordinator.Factory<Destination> {
        override fun create(destination: Destination): Coordinator {
            // The when over the sealed Destination is exhaustive with no else branch, so a new
            // Destination subtype will not compile until a branch is added here.
            return when (destination) {
                is Destination.Start -> Coordinator {
                    // The safe call skips navigate whenever the to extension returns null, so
                    // Start may do nothing.
                    it.findNavController()
                        .to(R.id.sendMoneyFragment)
                        ?.navigate(HomeFragmentDirections.actionHomeFragmentToSendMoneyFragment())
                }
                is Destination.BankTransfer -> bankTransferCoordinatorFactory.start(
                    destination.scope,
                    destination.loadingHandler,
                    destination.failureHandler
                )
                is Destination.DipTransfer -> dipTransferCoordinatorFactory.start()
                is Destination.CardTransfer -> cardTransferCoordinatorFactory.start(
                    destination.scope,
                    destination.loadingHandler,
                    destination.failureHandler
                )
                is Destination.FaceToFaceTransfer -> faceToFaceCoordinatorFactory.start()
            }
        }
    }
}
