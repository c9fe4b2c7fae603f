/*
 * Maps each step of a send-transfer flow to a Coordinator that moves a given Fragment's navigation
 * controller. Factory.create picks the action for each destination. Start opens a deep link read
 * from a string resource. SelectPayee, ConfirmTransfer and Success follow generated direction
 * actions. CreateTransfer and Home pop the back stack to an existing entry. Each branch goes
 * through the to or from extension, and when that returns null the safe call skips the navigate or
 * pop.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.ConfirmDipTransferFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SendDipTransferFragmentDirections
import org.dorvorix.ui.navigation.Coordinator

object SendDipTransferCoordinator {
    /**
     * Being sealed makes the when in create exhaustive, so adding a destination forces a new
     * branch there.
     */
    sealed interface Destination {
        object Start : Destination
        object CreateTransfer : Destination
        object SelectPayee : Destination
        object ConfirmTransfer : Destination
        object Success : Destination
        object Home : Destination
    }

    class Factory() : Coordinator.Factory<Destination> {
        override fun create(destination: Destination): Coordinator = when (destination) {
            // Navigates by the parsed URI rather than a generated action.
            Destination.Start -> Coordinator { fragment: Fragment ->
                val uri = Uri.parse(fragment.getString(org.dorvorix.core.R.string.deep_link_payment_dip_out))
                fragment.findNavController().to(org.dorvorix.core.R.id.sendDipTransferFragment)
                    ?.navigate(uri)
            }

            // Passing false keeps sendDipTransferFragment on the stack and removes only the
            // entries above it, so the flow returns to the existing form instead of pushing a new
            // one.
            Destination.CreateTransfer -> Coordinator { fragment: Fragment ->
                fragment.findNavController().to(org.dorvorix.core.R.id.sendDipTransferFragment)
                    ?.popBackStack(org.dorvorix.core.R.id.sendDipTransferFragment, false)
            }

            Destination.SelectPayee -> Coordinator { fragment: Fragment ->
                val direction =
                    SendDipTransferFragmentDirections.actionSendDipTransferFragmentToSelectPayeeBottomSheetFragment()
                // Unlike the other branches this passes the source screen's id to from rather than
                // the target's id to to.
                fragment.findNavController()
                    .from(org.dorvorix.core.R.id.sendDipTransferFragment)?.navigate(direction)
            }

            Destination.ConfirmTransfer -> Coordinator { fragment: Fragment ->
                val direction =
                    SendDipTransferFragmentDirections.actionSendDipTransferFragmentToConfirmDipTransferFragment()
                fragment.findNavController().to(org.dorvorix.core.R.id.confirmDipTransferFragment)
                    ?.navigate(direction)
            }

            Destination.Success -> Coordinator { fragment: Fragment ->
                val direction =
                    ConfirmDipTransferFragmentDirections.actionConfirmDipTransferFragmentToPaymentSucceedBottomSheetFragment()
                fragment.findNavController()
                    .to(org.dorvorix.core.R.id.paymentSucceedBottomSheetFragment)?.navigate(direction)
            }

            // Pops everything above homeFragment, dropping the whole transfer flow while keeping
            // home itself.
            Destination.Home -> Coordinator { fragment: Fragment ->
                fragment.findNavController().to(org.dorvorix.core.R.id.homeFragment)
                    ?.popBackStack(org.dorvorix.core.R.id.homeFragment, false)
            }
        }

        /**
         * Shorthand for the flow's entry point.
         */
        fun start(): Coordinator = create(Destination.Start)
    }
}
