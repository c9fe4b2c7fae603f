/*
 * Use case that reads the biometric login option through UserDataRepository.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.either.Either

/**
 * Whether biometric login is switched on.
 */
class IsBiometricsEnabled(
    private val repository: UserDataRepository
) : UseCase<Boolean, None>() {

    /**
     * Takes no input; the stored flag or the repository's failure is returned unchanged.
     */
    override suspend fun run(params: None): Either<Failure<*>, Boolean> = repository.getBiometricOption()
}
