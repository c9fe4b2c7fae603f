/*
 * Maps each step of the face-to-face send flow to a Coordinator that moves a fragment's navigation
 * controller to the matching screen. Callers get a Coordinator from Factory, through start() or
 * create(), and run it with a fragment. The flow goes from the send-money screen to the
 * face-to-face transfer, then to the QR code screen and a success bottom sheet, while Home returns
 * to the home screen.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.navigation

import androidx.navigation.fragment.findNavController
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.from
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.ui.payment.common.fragment.SendMoneyFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.QrCodeConfirmationFaceToFaceFragmentDirections
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.SendFaceToFaceTransferFragmentDirections
import org.dorvorix.ui.navigation.Coordinator

object SendFaceToFaceCoordinator {

    sealed interface Destination {
        object Start : Destination

        object QrCodeConfirmation : Destination
        object Home : Destination
        object Success : Destination
    }

    class Factory : Coordinator.Factory<Destination> {

        fun start() = create(Destination.Start)

        /**
         * Each branch checks the current controller with from or to first; when that returns null,
         * the ?. skips the navigation call and nothing happens.
         */
        override fun create(param: Destination): Coordinator =
            when (param) {
                Destination.Start -> Coordinator { fragment ->
                    fragment.findNavController().from(R.id.sendMoneyFragment)?.navigate(
                        SendMoneyFragmentDirections.actionSendMoneyFragmentToSendFaceToFaceTransfer(),
                    )
                }

                Destination.QrCodeConfirmation -> Coordinator { fragment ->
                    fragment.findNavController().from(R.id.sendFaceToFaceFragment)?.navigate(
                        SendFaceToFaceTransferFragmentDirections.actionSendFaceToFaceFragmentToQrCodeGenerationFragment(),
                    )
                }

                // Pops back to the home destination and keeps it on the stack, because inclusive
                // is false.
                Destination.Home -> Coordinator { fragment ->
                    fragment.findNavController().to(R.id.homeFragment)?.popBackStack(R.id.homeFragment, false)
                }

                Destination.Success -> Coordinator { fragment ->
                    fragment.findNavController().from(R.id.faceToFaceQrCodeGenerationFragment)?.navigate(
                        QrCodeConfirmationFaceToFaceFragmentDirections.actionQrCodeGenerationFragmentToPaymentSucceedBottomSheetFragment(),
                    )
                }
            }
    }
}
