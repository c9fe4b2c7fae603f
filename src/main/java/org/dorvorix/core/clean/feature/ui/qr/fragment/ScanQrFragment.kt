/*
 * The scanner base passes each decoded text to processDecodedString, which wraps it in a
 * FaceToFaceModel and hands it to the view model. Results return through the view model's event,
 * failure and loading streams, which onViewCreated observes. A sending result or a
 * cancelled-transaction failure shows a popup, and the popup's callback completes the step on the
 * host activity. Every other event or failure goes to the default UI controller, and the view
 * model's scaPort is plugged to a connector that runs the SCA controller.
 */
package org.dorvorix.core.clean.feature.ui.qr.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.scaPort
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.QrCodeScannerFragmentBase
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.DefaultUIController
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter.toSendFaceToFaceEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure.FaceToFaceFailure
import org.dorvorix.core.clean.feature.sdk.sca.job.ScaConnector
import org.dorvorix.core.clean.feature.ui.qr.ScanQrContainerActivity
import org.dorvorix.core.clean.feature.ui.qr.viewmodel.ScanQRViewModel
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.dorvorix.core.clean.feature.ui.sca.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.sca.extension.plug
import org.dorvorix.core.model.FaceToFaceModel
import org.dorvorix.core.model.enums.EmptyEnum
import org.dorvorix.core.views.popup.PopupManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Reads the one-time QR code of a face-to-face payment and takes the money it carries
 * ([ScanQRViewModel]); the step ends once the payment is done.
 */
class ScanQrFragment : QrCodeScannerFragmentBase<ScanQrContainerActivity, EmptyEnum>() {

    private val viewModel: ScanQRViewModel by viewModel()

    /**
     * Koin's inject resolves this lazily on first use, after the fragment is attached, so
     * requireContext() does not throw. The fragment, its context and the decryption prompt are
     * passed as parameters.
     */
    private val scaController: ScaController by inject { parametersOf(this, requireContext(), decryptionPromptInfo(requireContext())) }

    /**
     * Lazy, so requireActivity() is only reached once the fragment is attached.
     */
    private val uiController by lazy { DefaultUIController(requireActivity(), javaClass.simpleName) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, uiController::handleLoading)
        // The connector runs SCA requests in this fragment's lifecycleScope, so they are cancelled
        // when the fragment is destroyed.
        plug(viewModel.scaPort, ScaConnector(lifecycleScope, scaController))
    }

    override fun processDecodedString(text: String) {
        // Only qrCodeValue is set, and the model's other fields keep their defaults before the
        // model is converted to the send entity.
        viewModel.doSendFaceToFace(toSendFaceToFaceEntity(FaceToFaceModel().apply { qrCodeValue = text }))
    }

    private fun handleEvent(event: Event<*>) {
        when (event) {
            is FaceToFaceEvent.SendingResult -> event.ifUnhandled {
                // Because of ifUnhandled, a re-delivered result shows the popup only once.
                PopupManager.showNotificationPopup(R.string.successfull_transaction_notification_message) {
                    // The container's onStepComplete ignores the id and finishes the activity.
                    controllerActivity.onStepComplete(stepId, null)
                }
            }
            else -> uiController.handleEvent(event)
        }
    }

    /** A code the bank no longer takes (cancelled or already paid) is refused with the bank's message. */
    private fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is FaceToFaceFailure.TransactionWasCancelled -> failure.ifUnhandled {
                // message is the failure's own text, read with the failure as receiver. Afterwards
                // the step ends the same way as a success.
                PopupManager.showErrorMessagePopup(requireContext(), message) {
                    controllerActivity.onStepComplete(stepId, null)
                }
            }
            else -> uiController.handleFailure(failure)
        }
    }

    override fun getStepName(): Int = R.string.home_bottom_scan_qr

    override fun getStepId(): EmptyEnum = EmptyEnum.EMPTY
}
