/*
 * Face-to-face payment failures; both carry Unit as Failure data, and a cancellation also keeps a
 * message.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure

import org.dorvorix.base.domain.failure.Failure

sealed class FaceToFaceFailure : Failure.FeatureFailure<Unit>(Unit) {
    class TransactionWasCancelled(val message: String) : FaceToFaceFailure()
    class QrCodeGenerationError: FaceToFaceFailure()
}
