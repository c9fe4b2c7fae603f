/*
 * Maps exceptions raised while decrypting into CryptoFailure. An invalidated key stays a separate
 * case, while state, block size, padding and authentication tag errors all become
 * DecryptionFailure.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.failure

import android.security.keystore.KeyPermanentlyInvalidatedException
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import org.dorvorix.base.domain.failure.Failure

internal class DecryptionFailureFactory : Failure.Factory<Throwable> {

        /**
         * A null message becomes an empty string; any other throwable goes to the default
         * Failure.Factory produce.
         */
        override fun produce(reason: Throwable): Failure<*> =
                when (reason) {
                        is KeyPermanentlyInvalidatedException -> CryptoFailure.KeyPermanentlyInvalidatedFailure(reason.message ?: "")

                        is IllegalStateException,
                        is IllegalBlockSizeException,
                        is BadPaddingException,
                        is AEADBadTagException -> CryptoFailure.DecryptionFailure(reason.message ?: "")

                        else -> super.produce(reason)
                }
}
