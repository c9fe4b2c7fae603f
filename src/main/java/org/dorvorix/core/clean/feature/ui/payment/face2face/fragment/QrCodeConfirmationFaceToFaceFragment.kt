/*
 * Shows a QR code for a face-to-face payment and waits for that payment to succeed or be
 * cancelled. The QR content and amount come from the host view model shared across the
 * send-face-to-face navigation graph. This screen's own view model turns the content into a bitmap
 * and reports events. Success and cancel events are each acted on once, guarded by their unhandled
 * flag, and then a coordinator moves to the success or home destination.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.InitiateSendFaceToFaceViewModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.QrCodeConfirmationFaceToFaceViewModel
import org.dorvorix.core.databinding.ChargeF2fQrNfcBinding
import org.dorvorix.core.utils.MonetaryUtils.getMonetaryUIStringRepresentation
import org.koin.core.scope.inject

class QrCodeConfirmationFaceToFaceFragment : BaseFragment() {
    private val binding by viewBinding<ChargeF2fQrNfcBinding>()
    private val viewModel: QrCodeConfirmationFaceToFaceViewModel by scopedViewModel()
    /**
     * Scoped to the sendFaceToFaceFragment graph, so it holds the qrCode and amount set earlier in
     * the same flow rather than fresh values.
     */
    private val hostViewModel: InitiateSendFaceToFaceViewModel by navGraphViewModel(
        R.id.sendFaceToFaceFragment
    )
    private val coordinatorFactory by inject<SendFaceToFaceCoordinator.Factory>()

    override fun layoutId(): Int {
        return R.layout.charge_f2f_qr_nfc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PaymentSuccess is a single shared object, so a freshly created screen marks it unhandled;
        // otherwise this payment's success would be ignored.
        if (savedInstanceState == null) {
            FaceToFaceEvent.PaymentSuccess.unhandled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)
        // A null bitmap clears the image view.
        observe(viewModel.qrBitmap, block = { bitmap: Bitmap? ->
            binding.qrdecodeview.setImageBitmap(bitmap)
        })
        observe(hostViewModel.destinationPaymentAmount, block = { paymentAmount: Amount ->
            renderAmount(paymentAmount)
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is FaceToFaceEvent.PaymentSuccess -> if (event.unhandled) {
                event.unhandled = false
                moveToPaymentSucceedFragment()
            }

            is FaceToFaceEvent.CancelPayment -> if (event.unhandled) {
                event.unhandled = false
                moveToHome()
            }

            else -> super.handleEvent(event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root view's width is used as the QR size in pixels passed to generateQrCode.
        val qrCodeSize = binding.qrdecodeview.rootView.width
        // A missing qrCode is sent as an empty string, so the view model always receives non-null
        // content.
        viewModel.generateQrCode(hostViewModel.qrCode ?: String.empty(), qrCodeSize)
        binding.cancelView.setOnClickListener {
            // Cancels the same code that was shown; the outcome comes back as a CancelPayment
            // event handled above.
            viewModel.cancelPayment(hostViewModel.qrCode ?: String.empty())
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun renderAmount(paymentAmount: Amount) {
        // A null value is shown as zero. A null currency leaves only a space before the amount,
        // while a symbol such as "€" gives "€ " followed by the formatted amount.
        val newAmount: String = getMonetaryUIStringRepresentation(paymentAmount.value ?: 0L)
        val currencySymbol: String = paymentAmount.currency?.symbol ?: String.empty()
        binding.chargeF2fFtvAmount.text = "$currencySymbol $newAmount"

    }

    // MOVE TO
    private fun moveToHome() {
        // Each move builds a new coordinator for its destination and runs it from this fragment.
        coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.Home)
            .coordinate(this)
    }

    private fun moveToPaymentSucceedFragment() {
        coordinatorFactory.create(SendFaceToFaceCoordinator.Destination.Success)
            .coordinate(this)
    }

}
