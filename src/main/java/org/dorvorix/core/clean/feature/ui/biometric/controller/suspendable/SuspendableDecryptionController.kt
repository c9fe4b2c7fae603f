package org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable

import kotlinx.coroutines.suspendCancellableCoroutine
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.SensitiveProperty
import org.dorvorix.core.clean.feature.ui.biometric.controller.DecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.model.Info
import org.dorvorix.either.Either

/**
 * Runs a DecryptionController as one suspending call: it ends with the decrypted text, or with the
 * failure that closed the prompt.
 */
class SuspendableDecryptionController(private val controller: DecryptionController) {

    fun isAvailable(): Boolean = controller.isAvailable()

    suspend fun authenticate(info: Info, data: String): Either<Failure<*>, SensitiveProperty<String>> =
        suspendCancellableCoroutine { continuation ->
            controller.setup(ResultController(continuation))
            controller.authenticate(info, data)
        }
}
