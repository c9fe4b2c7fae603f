package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.payment.card.navigation.SendCardTransferCoordinator
import org.dorvorix.core.databinding.FragmentSendCardTransferDorvorixCardErrorBinding
import org.koin.core.scope.inject

/**
 * Shown when the recipient card is one of this bank's cards, which a card transfer cannot pay. It
 * shows the server's message and offers a DIP transfer instead.
 */
class DorvoRixCardRecipientErrorFragment : BaseFragment() {

    private val binding: FragmentSendCardTransferDorvorixCardErrorBinding by viewBinding()
    private val args: DorvoRixCardRecipientErrorFragmentArgs by navArgs()
    private val coordinatorFactory: SendCardTransferCoordinator.Factory by inject()

    override fun layoutId(): Int = R.layout.fragment_send_card_transfer_dorvorix_card_error

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.description.text = args.message
        binding.dipTransferButton.setOnClickListener {
            coordinatorFactory.create(SendCardTransferCoordinator.Destination.DipTransfer).coordinate(this)
        }
        // Cancelling returns to the new recipient screen, where another card can be entered.
        binding.cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
