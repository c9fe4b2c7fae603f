/*
 * Picks the screen that follows the card transfer form. It goes to adding recipient details only
 * when the current destination is the send-card-transfer screen and the destination says recipient
 * data is required. In every other case it goes straight to confirming the transfer.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.feature.ui.payment.card.fragment.SendCardTransferFragmentDirections
import org.dorvorix.ui.navigation.Coordinator

internal class ConfirmTransferCoordinator(
    val destination: SendCardTransferCoordinator.Destination.ConfirmTransfer
) : Coordinator {

    override fun coordinate(fragment: Fragment) {
        fragment.findNavController()
            .let { navController ->
                val navAction =
                    if (navController.currentDestination?.id == R.id.sendCardTransferFragment
                        && destination.isRecipientDataRequired
                    ) {

                        SendCardTransferFragmentDirections
                            .actionSendCardTransferFragmentToAddRecipientDetailsFragment()
                    } else {
                        SendCardTransferFragmentDirections
                            .actionSendCardTransferFragmentToConfirmCardTransferFragment()
                    }

                // The action is sent through the result of from for the send-card-transfer screen,
                // and a null result skips navigation silently.
                navController
                    .from(R.id.sendCardTransferFragment)
                    ?.navigate(navAction)
            }
    }
}
