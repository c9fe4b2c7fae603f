/*
 * Defines the closed set of face-to-face payment events, each handing its payload to the Event
 * base; events with nothing to carry pass Unit.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity

sealed class FaceToFaceEvent<out T>(data: T) : Event<T>(data) {
    class SendingPaymentCalculated(data: SendingPaymentResultEntity) : FaceToFaceEvent<SendingPaymentResultEntity>(data)
    class SendingQR(data: String) : FaceToFaceEvent<String>(data)
    class SendingResult(data: SendFaceToFaceResultEntity) : FaceToFaceEvent<SendFaceToFaceResultEntity>(data)
    class CancelPayment : FaceToFaceEvent<Unit>(Unit)
    /**
     * Because this is a single object, every PaymentSuccess emission shares one pushId, which
     * starts empty and holds whatever value was assigned last.
     */
    object PaymentSuccess : FaceToFaceEvent<Unit>(Unit) {
        var pushId: String = String.empty()
    }
}
