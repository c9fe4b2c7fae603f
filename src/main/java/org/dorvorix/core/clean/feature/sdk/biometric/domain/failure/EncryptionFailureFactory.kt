/*
 * Maps encryption exceptions into CryptoFailure, with fewer cases than decryption because padding
 * and tag errors are not listed.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.failure

import android.security.keystore.KeyPermanentlyInvalidatedException
import javax.crypto.IllegalBlockSizeException
import org.dorvorix.base.domain.failure.Failure

internal class EncryptionFailureFactory : Failure.Factory<Throwable> {

        /**
         * A permanently invalidated key is reported separately, while IllegalStateException and
         * IllegalBlockSizeException both become EncryptionFailure; others go to the default
         * produce.
         */
        override fun produce(reason: Throwable): Failure<*> =
                when (reason) {
                        is KeyPermanentlyInvalidatedException -> CryptoFailure.KeyPermanentlyInvalidatedFailure(reason.message ?: "")
                        is IllegalStateException,
                        is IllegalBlockSizeException -> CryptoFailure.EncryptionFailure(reason.message ?: "")

                        else -> super.produce(reason)
                }
}
