/*
 * Maps exceptions of the kinds raised while setting up keys and ciphers into CryptoFailure types.
 * Callers can then tell apart an invalidated key, a key generation problem, keystore access
 * trouble, an unsupported algorithm and an unsupported padding. Any exception not listed is handed
 * to the default Failure.Factory behavior.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.failure

import android.security.keystore.KeyPermanentlyInvalidatedException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.NoSuchPaddingException
import org.dorvorix.base.domain.failure.Failure

internal class CipherFailureFactory : Failure.Factory<Throwable> {

        /**
         * Each arm copies the exception message, using an empty string when the message is null;
         * for example, NoSuchPaddingException with message "x" becomes
         * UnsupportedPaddingScheme("x"), and any IOException becomes KeyAccessFailure.
         */
        override fun produce(reason: Throwable): Failure<*> =
                when (reason) {
                        is KeyPermanentlyInvalidatedException -> CryptoFailure.KeyPermanentlyInvalidatedFailure(reason.message ?: "")

                        is InvalidAlgorithmParameterException,
                        is NoSuchProviderException -> CryptoFailure.KeyGenerationFailure(reason.message ?: "")

                        is KeyStoreException,
                        is CertificateException,
                        is UnrecoverableKeyException,
                        is IOException -> CryptoFailure.KeyAccessFailure(reason.message ?: "")

                        is NoSuchAlgorithmException -> CryptoFailure.InvalidCipherTransformation(reason.message ?: "")
                        is NoSuchPaddingException -> CryptoFailure.UnsupportedPaddingScheme(reason.message ?: "")

                        else -> super.produce(reason)
                }
}
