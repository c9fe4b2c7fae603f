/*
 * Turns bad-request failures into face-to-face failures: two error codes become
 * TransactionWasCancelled with the reason's message, and any other reason is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure

class FaceToFaceFailureFactory : BadRequestFailureFactory {
    override fun produce(reason: Failure.BadRequest): Failure<*> {
        return when (reason.errorCode) {
            "DIP-00014",
            "DIP-00015" -> FaceToFaceFailure.TransactionWasCancelled(reason.errorMessage)
            else -> reason
        }
    }
}
