/*
 * Declares the data access contract for the biometric option and per-phone credentials, with
 * Storage as its implementation. Storage keeps no state of its own. Each method forwards to one of
 * two injected services and wraps the service result: reads go through loadFromStorage and writes
 * through saveToStorage from the Repository base. Every method returns Either, so callers branch
 * on Left for a Failure and Right for the value. Writes yield None.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.loadFromStorage
import org.dorvorix.base.domain.repository.saveToStorage
import org.dorvorix.either.Either

interface UserDataRepository {

    fun getBiometricOption(): Either<Failure<*>, Boolean>

    fun setBiometricOption(enabled: Boolean): Either<Failure<*>, None>

    fun storeCredentials(
            phone: String,
            password: String
    ): Either<Failure<*>, None>

    fun getUserSecret(
            phone: String
    ): Either<Failure<*>, String>

    fun deleteCredentials(phone: String): Either<Failure<*>, None>

    fun clearCredentials(): Either<Failure<*>, None>

    fun areCredentialsEmpty(): Either<Failure<*>, Boolean>

    /**
     * Option calls go to optionsService and credential calls go to credentialsService; no method
     * uses both services.
     */
    class Storage(
            private val optionsService: OptionsStorageService,
            private val credentialsService: CredentialsStorageService
    ) : Repository(), UserDataRepository {

        override fun getBiometricOption(): Either<Failure<*>, Boolean> {
            return loadFromStorage(optionsService.getBiometricOption())
        }

        override fun setBiometricOption(enabled: Boolean): Either<Failure<*>, None> {
            return saveToStorage(optionsService.setBiometricOption(enabled))
        }

        override fun storeCredentials(
                phone: String,
                password: String
        ): Either<Failure<*>, None> {
            return saveToStorage(credentialsService.storeCredentials(phone, password))
        }

        override fun getUserSecret(
                phone: String
        ): Either<Failure<*>, String> {
            // Only the phone is passed here; the password given to storeCredentials is not needed
            // to read the secret back.
            return loadFromStorage(credentialsService.getUserSecret(phone))
        }

        override fun deleteCredentials(phone: String): Either<Failure<*>, None> {
            return saveToStorage(credentialsService.deleteCredentials(phone))
        }

        override fun clearCredentials(): Either<Failure<*>, None> {
            return saveToStorage(credentialsService.clearCredentials())
        }

        override fun areCredentialsEmpty(): Either<Failure<*>, Boolean> {
            return loadFromStorage(credentialsService.areCredentialsEmpty())
        }
    }
}
