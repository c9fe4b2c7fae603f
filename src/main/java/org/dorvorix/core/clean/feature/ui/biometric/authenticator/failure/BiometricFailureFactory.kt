/*
 * Maps a biometric authentication result to a failure: unrecoverable errors go to the injected
 * factory, while failed authentication and a missing cipher become fixed authenticator failures.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricResult

class BiometricFailureFactory(private val errorFactory: Failure.Factory<BiometricResult.UnrecoverableError>) : Failure.Factory<BiometricResult> {

    /**
     * Any other result type falls through to the default produce of Failure.Factory.
     */
    override fun produce(reason: BiometricResult) = when (reason) {
        is BiometricResult.UnrecoverableError -> errorFactory.produce(reason)
        is BiometricResult.AuthenticationFailure -> AuthenticatorFailure.InvalidBiometrics
        is BiometricResult.NoCipherReturned -> AuthenticatorFailure.NoCipherReturned
        else -> super.produce(reason)
    }
}
