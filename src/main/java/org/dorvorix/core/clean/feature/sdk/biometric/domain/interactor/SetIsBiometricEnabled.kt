/*
 * Use case that writes the biometric login option through UserDataRepository; EnableBiometrics and
 * DisableBiometrics call it.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

/**
 * Switches biometric login on or off.
 */
class SetIsBiometricEnabled(
    private val repository: UserDataRepository
) : UseCase<None, Boolean>() {

    /**
     * params true switches the option on and false switches it off; the write's result is returned
     * as is.
     */
    override suspend fun run(params: Boolean): Either<Failure<*>, None> = repository.setBiometricOption(params)
}
