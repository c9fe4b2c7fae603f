/*
 * Maps each step of the send-bank-transfer flow to a Coordinator that drives the Navigation
 * component from a fragment. A caller builds the factory, calls start with a coroutine scope and
 * two handlers to get the coordinator for the whole flow, then asks create for the Coordinator of
 * each Destination. Destinations form a sealed hierarchy, and their previous links record which
 * screen a step was opened from. The factory keeps no state between calls, and the lambdas it
 * returns navigate only when they are invoked with a fragment.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.ui.payment.bank.common.coordinator.BankTransferNoFddCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.ConfirmBankTransferFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.EditPayeeFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SendBankTransferFragmentDirections
import org.dorvorix.ui.navigation.Coordinator

object SendBankTransferCoordinator {

    /**
     * Holds the no-FDD coordinator factory and the profile interactor only to pass them into the
     * coordinator built for Start; no other branch uses them.
     */
    class Factory(
        private val noFddCoordinatorFactory: BankTransferNoFddCoordinator.Factory,
        private val getClientProfile: GetClientProfile
    ) : Coordinator.Factory<Destination> {

        /**
         * Wraps the three arguments in Destination.Start and sends them through create, so calling
         * start gives the same coordinator type as calling create directly.
         */
        fun start(
            scope: CoroutineScope,
            loadingHandler: (Job) -> Unit,
            failureHandler: suspend (Failure<*>) -> Unit
        ): Coordinator = create(Destination.Start(scope, loadingHandler, failureHandler))

        /**
         * The when covers every subclass of the sealed Destination, so adding a subclass fails
         * compilation until a branch is added here. Branches that use to(...) check the target id
         * and those that use DirectionCoordinator check the source id. When that check yields
         * null, the safe call skips navigation and the coordinator does nothing.
         */
        override fun create(destination: Destination): Coordinator = when (destination) {
            is Destination.Start -> BankTransferCoordinator(
                destination = destination,
                noFddCoordinatorFactory = noFddCoordinatorFactory,
                getClientProfile = getClientProfile
            )
            is Destination.Error -> Coordinator { fragment ->
                val navController = fragment.findNavController()
                // The activity title is passed to the error screen as its "title" argument; a null
                // title becomes an empty string, so the key is always present.
                val title = fragment.requireActivity().title?.toString() ?: ""
                navController.to(R.id.validationErrorFragment)?.navigate(
                    R.id.validationErrorFragment,
                    bundleOf("title" to title)
                )
            }
            is Destination.Back -> Coordinator { fragment ->
                fragment.findNavController().also { navController ->
                    when (destination.to) {
                        // Only these three targets and null map to a back-stack entry. Back(null)
                        // returns to home, while Back(SelectReason), for example, falls to else,
                        // yields id 0 and leaves the stack untouched.
                        Destination.TransferDetails -> R.id.sendBankTransferFragment to false
                        Destination.SelectPayee -> R.id.selectPayeeFragment to false
                        is Destination.EditPayee -> R.id.editPayeeFragment to false
                        null -> R.id.homeFragment to false
                        else -> 0 to false
                    }.let { (resId, inclusive) ->
                        if (resId != 0) {
                            // inclusive is always false here, so the target screen stays on top
                            // instead of being popped along with the screens above it.
                            navController.popBackStack(resId, inclusive)
                        }
                    }
                }
            }
            is Destination.TransferDetails -> Coordinator { fragment ->
                fragment.findNavController().popBackStack(R.id.sendBankTransferFragment, false)
            }
            is Destination.SelectCurrency -> Coordinator { fragment ->
                fragment.findNavController().to(R.id.selectCurrencyFragment)?.navigate(R.id.selectCurrencyFragment)
            }
            is Destination.SelectPayee -> DirectionCoordinator(R.id.sendBankTransferFragment) {
                // Each DirectionCoordinator receives a lambda, so the generated NavDirections
                // object is built only after the source check passes.
                SendBankTransferFragmentDirections.actionSendBankTransferFragmentToSelectPayeeFragment()
            }
            is Destination.EditPayee -> Coordinator { fragment ->
                fragment.findNavController().to(R.id.editPayeeFragment)?.navigate(R.id.editPayeeFragment)
            }
            is Destination.SelectPaymentType -> DirectionCoordinator(R.id.editPayeeFragment) {
                // The payment type and country pickers are both launched from the payee editor
                // screen.
                EditPayeeFragmentDirections.actionEditPayeeFragmentToSelectPaymentTypeFragment()
            }
            is Destination.SelectCountry -> DirectionCoordinator(R.id.editPayeeFragment) {
                EditPayeeFragmentDirections.actionEditPayeeFragmentToSelectCountryFragment()
            }
            is Destination.SelectReason -> DirectionCoordinator(R.id.sendBankTransferFragment) {
                SendBankTransferFragmentDirections.actionSendBankTransferFragmentToSelectReasonFragment()
            }
            is Destination.SelectSource -> DirectionCoordinator(R.id.sendBankTransferFragment) {
                SendBankTransferFragmentDirections.actionSendBankTransferFragmentToSelectSourceAccountFragment()
            }
            is Destination.CancelTransfer -> Coordinator { fragment ->
                fragment.findNavController().to(R.id.homeFragment)?.popBackStack(R.id.homeFragment, false)
            }
            is Destination.ConfirmTransfer -> DirectionCoordinator(R.id.sendBankTransferFragment) {
                // Confirmation opens from the transfer details screen.
                SendBankTransferFragmentDirections.actionSendBankTransferFragmentToConfirmBankTransferFragment()
            }
            is Destination.OnTransferSucceed -> DirectionCoordinator(R.id.confirmBankTransferFragment) {
                ConfirmBankTransferFragmentDirections.actionConfirmBankTransferFragmentToSucceedBankTransferFragment()
            }
        }

        /**
         * Navigates with the given directions, but only while [fromDestination] is the current destination.
         */
        private fun DirectionCoordinator(
            @IdRes fromDestination: Int,
            getDirection: () -> NavDirections
        ): Coordinator = Coordinator { fragment ->
            fragment.findNavController().from(fromDestination)?.navigate(getDirection())
        }
    }

    //region Start

    sealed class Destination(val previous: Destination?) {

        /**
         * Carries the scope and the two callbacks into the coordinator created for this
         * destination; failureHandler is suspending, so it can only be called from a coroutine.
         */
        class Start(
            val scope: CoroutineScope,
            val loadingHandler: (Job) -> Unit,
            val failureHandler: suspend (Failure<*>) -> Unit
        ) : Destination(previous = null)

        /**
         * to names where the back action should land, and null means the home screen, as the
         * factory's Back branch shows.
         */
        class Back(val to: Destination?) : Destination(previous = null)

        //endregion

        override fun toString(): String {
            /**
             * Gives readable names such as "SelectPayee" in logs, and falls back to the default
             * toString only when the class has no simple name.
             */
            return this::class.simpleName ?: super.toString()
        }

        /**
         * Singleton steps fix previous to TransferDetails or null. Class steps take previous from
         * the caller, so the same screen can record different origins.
         */
        object TransferDetails : Destination(previous = null)
        class SelectCurrency(previous: Destination) : Destination(previous)
        object SelectPayee : Destination(previous = TransferDetails)
        class SelectPaymentType(previous: Destination) : Destination(previous)
        class SelectCountry(previous: Destination) : Destination(previous)
        class EditPayee(previous: Destination) : Destination(previous)
        object SelectReason : Destination(previous = TransferDetails)
        object SelectSource : Destination(previous = TransferDetails)
        object ConfirmTransfer : Destination(previous = TransferDetails)
        object OnTransferSucceed : Destination(null)
        object CancelTransfer : Destination(null)
        class Error(previous: Destination) : Destination(previous)

        companion object {
            /**
             * TransferDetails is the entry step and has no previous link.
             */
            val default = TransferDetails
        }
    }
}
