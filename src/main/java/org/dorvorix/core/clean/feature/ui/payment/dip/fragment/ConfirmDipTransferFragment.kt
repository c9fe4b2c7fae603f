/*
 * Shows the confirmation screen of a transfer whose state lives in a host view model shared with
 * the surrounding navigation graph. onCreateView subscribes to that host's flows for amounts,
 * currencies, rate, fee, payee, note and payment status, and to this screen's own view model for
 * the sender's name and avatar. It also attaches the host's scaPort to a connector backed by
 * ScaController. The confirm button starts the payment. Status updates then drive the loader and
 * navigation through coordinators made by SendDipTransferCoordinator.Factory.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.scaPort
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaConnector
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus.AmountsChanged
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus.Completed
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus.Loading
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus.None
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator.Destination.CreateTransfer
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator.Destination.Home
import org.dorvorix.core.clean.feature.ui.payment.dip.navigation.SendDipTransferCoordinator.Destination.Success
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.ConfirmDipTransferViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.sca.extension.plug
import org.dorvorix.core.databinding.FragmentSendDipTransferConfirmationBinding
import org.dorvorix.ui.fragment.loadingAnimator
import org.dorvorix.ui.lifecycle.LoaderAnimatorLifecycleObserver
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ConfirmDipTransferFragment : BaseFragment() {

    /**
     * Binds to a view that is already inflated, not one it inflates, so the view must come from
     * super.onCreateView using layoutId.
     */
    internal val binding by viewBinding<FragmentSendDipTransferConfirmationBinding>(CreateMethod.BIND)

    private val viewModel: ConfirmDipTransferViewModel by scopedViewModel()
    /**
     * All transfer data shown here is read from this instance, obtained for the navigation graph
     * R.id.sendDipTransferFragment rather than for this fragment alone.
     */
    private val hostViewModel: SendDipTransferViewModel by navGraphViewModel(R.id.sendDipTransferFragment)
    private val coordinatorFactory by inject<SendDipTransferCoordinator.Factory>()
    /**
     * Koin's inject is lazy, so requireContext runs on first use at plug in onCreateView, when the
     * fragment is attached.
     */
    private val scaController by inject<ScaController> {
        requireContext().run { parametersOf(this@ConfirmDipTransferFragment, this, decryptionPromptInfo(this)) }
    }

    /**
     * Animates only binding.loader; showLoader and hideLoader start and end it.
     */
    private val loaderAnimator: LoaderAnimatorLifecycleObserver by loadingAnimator {
        listOf(
            binding.loader
        )
    }
    /**
     * Passes requireActivity as a function reference, so the activity is looked up only when the
     * listener needs it.
     */
    private val keyboardListener = ResizeOnKeyboardListener(this::requireActivity)

    override val title: Int
        get() = R.string.dip_transfer

    /**
     * The collectors registered here write into binding, so they rely on the view that the base
     * class returns on the last line.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        hostViewModel.apply {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
        }
        hostViewModel.destinationCurrency.collectOnStart(this) { model -> binding.paymentDetails.destinationCurrency = model }
        hostViewModel.destinationAmount.collectOnStart(this) { amount -> binding.paymentDetails.destinationAmount = amount }
        // A null selected account is skipped, so the source currency keeps its previous value
        // until an account is chosen.
        hostViewModel.selectedSourceAccount.filterNotNull().collectOnStart(this) { value ->
            binding.paymentDetails.sourceCurrency = value.account.currency
        }
        hostViewModel.sourceAmount.collectOnStart(this) { amount -> binding.paymentDetails.sourceAmount = amount }
        hostViewModel.rate.collectOnStart(this) { rate -> binding.paymentDetails.rate = rate }
        hostViewModel.fee.collectOnStart(this) { fee -> binding.paymentDetails.renderFee(fee) }
        hostViewModel.selectedPayee.map { payee -> payee.name }.collectOnStart(this) { name -> binding.recipientPreview.setName(name) }
        // Writes the trimmed current note back through submitNote before the note collector is
        // registered. For example, "  rent  " is submitted as "rent".
        with(hostViewModel.note.value) { hostViewModel.submitNote(trim()) }
        hostViewModel.note.collectOnStart(this) { note -> binding.note.setValue(note) }
        hostViewModel.paymentStatus.collectOnStart(this, ::handlePaymentStatus)
        // SCA requests raised through the host's scaPort are handled by ScaConnector in this
        // fragment's lifecycleScope.
        plug(hostViewModel.scaPort, ScaConnector(lifecycleScope, scaController))

        viewModel.name.collectOnStart(this, onCollect = { name -> binding.senderPreview.setName(name) })
        viewModel.avatar.collectOnStart(this) { avatar -> avatar.loadImage(binding.senderPreview.avatarView, R.drawable.ic_ava) }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            lifecycle.addObserver(keyboardListener)
            viewLifecycleOwner.lifecycle.addObserver(loaderAnimator)

            // The note cannot be edited on this screen; it only displays what the host holds.
            note.setReadOnly(true, false)

            cancelButton.setOnClickListener {
                // Cancelling navigates to Home without calling the host view model.
                val coordinator = coordinatorFactory.create(Home)
                coordinator.coordinate(fragment = this@ConfirmDipTransferFragment)
            }

            confirmButton.setOnClickListener {
                // The result is not returned here; it arrives via paymentStatus and is handled by
                // handlePaymentStatus.
                hostViewModel.executePayment()
            }
        }
    }

    // A wrapped failure is handled through its cause, and only once
    public override fun handleFailure(failure: Failure<*>) {
        // If the cause was already handled and unhandled is false, neither inner branch matches,
        // so a second delivery of the same CausedBy is silently dropped.
        when (failure) {
            is Failure.CausedBy -> {
                val causedBy = failure.causedBy
                when {
                    causedBy == null -> super.handleFailure(failure)
                    failure.unhandled -> {
                        // The flag is cleared before recursing, so a repeat delivery reaching this
                        // point, even a re-entrant one, finds it already false.
                        failure.unhandled = false
                        handleFailure(causedBy)
                    }
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun showLoader() {
        loaderAnimator.start()
    }

    override fun hideLoader() {
        loaderAnimator.end()
    }

    public override fun layoutId(): Int = R.layout.fragment_send_dip_transfer_confirmation

    /**
     * None leaves the loader as it is. Loading shows it. AmountsChanged hides it and shows the
     * rate_was_changed notice, whose action goes back to CreateTransfer. Completed hides it and
     * goes to Success. Any other status only hides the loader.
     */
    internal fun handlePaymentStatus(status: DipPaymentStatus) {
        when (status) {
            None -> Unit
            Loading -> showLoader()
            AmountsChanged -> {
                hideLoader()
                notify(R.string.rate_was_changed) {
                    val coordinator = coordinatorFactory.create(CreateTransfer)
                    coordinator.coordinate(fragment = this)
                }
            }
            Completed -> {
                hideLoader()
                val coordinator = coordinatorFactory.create(Success)
                coordinator.coordinate(fragment = this)
            }
            else -> hideLoader()
        }
    }

}
