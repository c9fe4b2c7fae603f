/*
 * Drives a face-to-face payment confirmation screen. It draws a QR code into a square bitmap
 * exposed as a flow, and watches push messages for a payment success. It also lets the user
 * cancel. Errors from drawing, subscribing or cancelling go to postFailure, and outcomes leave as
 * events. Push watching starts in init, before any QR code is drawn.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent.PaymentSuccess
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure.FaceToFaceFailure
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.CancelSendFaceToFacePayment
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.ObservePushMessages
import org.dorvorix.core.components.qrcode.qrcodegenerator.QRCodeGenerator
import org.dorvorix.core.gcm.model.PushMessage
import org.dorvorix.either.getOr
import org.dorvorix.either.getOrNull

class QrCodeConfirmationFaceToFaceViewModel(
        private val cancelFaceToFace: CancelSendFaceToFacePayment,
        private val observePushMessages: ObservePushMessages
) : BaseViewModel() {

    /**
     * Stays null until a code is drawn, and keeps the last bitmap when a later draw fails.
     */
    private val _qrBitmap = MutableStateFlow<Bitmap?>(null)
    val qrBitmap : Flow<Bitmap?>
    get() = _qrBitmap

    init {
        viewModelScope.launch {
            // When getOr yields null after posting the failure, the safe calls skip collecting;
            // null messages are dropped before paymentConfirmation.
            observePushMessages(UseCase.None)
                    .getOr(::postFailure)
                    ?.filterNotNull()
                    ?.collect { paymentConfirmation(it) }
        }
    }

    fun generateQrCode(qrCodeValue: String, viewSize: Int) {
        viewModelScope.launchWithLoading {
            try {
                // Width and height are both viewSize, so the bitmap is square.
                _qrBitmap.value = QRCodeGenerator
                        .encodeAsBitmap(qrCodeValue,
                                BarcodeFormat.QR_CODE,
                                viewSize,
                                viewSize)
            } catch (writeException: WriterException) {
                postFailure(FaceToFaceFailure.QrCodeGenerationError())
            }
        }
    }

    fun cancelPayment(qrCodeValue: String) =
            viewModelScope.launch {
                // A failed cancel is posted, yet the cancel event below is still sent.
                cancelFaceToFace(qrCodeValue).getOrNull(::postFailure)
                postEvent(FaceToFaceEvent.CancelPayment())
            }

    private fun paymentConfirmation(message: PushMessage) {
        // A push whose id was already handled is not reported again
        if (!(message.id.equals(PaymentSuccess.pushId)) && message.type == PUSH_TYPE){
            // pushId lives on the shared PaymentSuccess object, so a repeated "f2fpay" push with
            // the same id is ignored by later instances too.
            PaymentSuccess.pushId = message.id ?: String.empty()
            postEvent(PaymentSuccess)
        }
    }

    companion object{
        const val PUSH_TYPE = "f2fpay"
    }
}
