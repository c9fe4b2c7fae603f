/*
 * Tries biometric decryption of the password held in the client session, and hands authentication
 * to the next controller in the chain when that is not possible or fails. A successful decryption
 * is returned as a PasswordScaResult.
 */
package org.dorvorix.core.clean.feature.ui.sca.controller

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable.SuspendableDecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.model.Info
import org.dorvorix.core.clean.feature.ui.sca.extension.foldSuspendable
import org.dorvorix.core.clean.feature.ui.sca.model.PasswordScaResult
import org.dorvorix.core.clean.feature.ui.sca.model.ScaResult
import org.dorvorix.either.Either

class BiometricScaController(
    private val decryptionController: SuspendableDecryptionController,
    private val clientSessionStore: ClientSessionStore,
    private val info: Info,
    next: ScaController? = null
) : BaseScaController(next) {
    override suspend fun authenticate(): Either<Failure<*>, ScaResult> {
        // Falls through when biometrics are unavailable or the session holds no password, since
        // there is nothing to decrypt.
        if (decryptionController.isAvailable().not() or
            clientSessionStore.get().password.isNullOrEmpty()
        ) return super.authenticate()

        // Any decryption failure is discarded and the next controller is asked instead.
        return decryptionController
            .authenticate(info, clientSessionStore.get().password!!)
            .foldSuspendable(
                { _ -> super.authenticate() },
                { Either.Right(PasswordScaResult(it)) }
            )
    }
}
