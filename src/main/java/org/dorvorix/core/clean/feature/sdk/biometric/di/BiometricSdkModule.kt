/*
 * Registers the biometric SDK's dependencies in a Koin module: the crypto stack, the two
 * preference-backed stores, and the use-case interactors built on top of them. Stateful services
 * and repositories are singletons shared by every consumer, while the interactors are factories
 * and are rebuilt on each injection. Each unqualified get() is resolved lazily by the parameter's
 * type when the instance is first created, so declaration order in this block does not matter.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.di

import org.dorvorix.base.data.datasource.SharedPreferencesStorage
import org.dorvorix.core.clean.feature.sdk.biometric.data.BiometricOnlyKeyGenSpecProvider
import org.dorvorix.core.clean.feature.sdk.biometric.data.CredentialsStorageService
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoRepository
import org.dorvorix.core.clean.feature.sdk.biometric.data.CryptoService
import org.dorvorix.core.clean.feature.sdk.biometric.data.OptionsStorageService
import org.dorvorix.core.clean.feature.sdk.biometric.data.UserDataRepository
import org.dorvorix.core.clean.feature.sdk.biometric.data.encoder.Base64Encoder
import org.dorvorix.core.clean.feature.sdk.biometric.data.encoder.Encoder
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckByLogin
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckBySecret
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckCredentialsEmpty
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckEncryptionNeed
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.ClearCredentials
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.ConfirmUserIdentity
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DecryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DeleteCredentials
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DisableBiometrics
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.EnableBiometrics
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.EncryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetDecryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetEncryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetIV
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetUserSecret
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.IsBiometricsEnabled
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.SetIsBiometricEnabled
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.StoreCredentials
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val biometricSdkModule = module {
    // Binding to CryptoService.KeyGenSpecProvider lets CryptoService ask for the interface and
    // receive this implementation.
    single { BiometricOnlyKeyGenSpecProvider() } bind CryptoService.KeyGenSpecProvider::class
    single { Base64Encoder() } bind Encoder::class

    // Both get() calls are resolved by the constructor's parameter types, so each of those types
    // needs exactly one unqualified definition.
    single { CryptoService(get(), get()) }
    // The bind makes requests for CryptoRepository return this same singleton, so all crypto
    // interactors share one repository.
    single { CryptoRepository.Storage(get()) } bind CryptoRepository::class

    // Factories create a fresh interactor on every injection. Only the repositories and services
    // they receive are shared.
    factory { GetIV(get()) }

    factory { GetEncryptionCipher(get()) }
    factory { GetDecryptionCipher(get()) }
    factory {
        EncryptData(get())
    }
    factory { DecryptData(get()) }

    factory { EnableBiometrics(get(), get(), get()) }
    factory { DisableBiometrics(get(), get(), get()) }
    factory { ConfirmUserIdentity(get(), get(), get()) }

    // The two stores have the same type and differ only by qualifier and file name. This keeps
    // options and credentials in separate preference files.
    single(named("biometric_opt")) { SharedPreferencesStorage(androidContext(), "biometric_opt") }
    single(named("biometric_cred")) { SharedPreferencesStorage(androidContext(), "biometric_cred") }

    // The qualifier is required because both SharedPreferencesStorage definitions are named, so an
    // unqualified get() would not match either.
    single { OptionsStorageService(get(named("biometric_opt"))) }
    single { CredentialsStorageService(get(named("biometric_cred"))) }
    single { UserDataRepository.Storage(get(), get()) } bind UserDataRepository::class

    factory { IsBiometricsEnabled(get()) }
    factory { SetIsBiometricEnabled(get()) }

    factory { StoreCredentials(get()) }
    factory { GetUserSecret(get()) }
    factory { DeleteCredentials(get()) }
    factory { ClearCredentials(get()) }
    factory { CheckCredentialsEmpty(get()) }

    // CheckBySecret is constructed directly, not taken from the container. Anyone injecting
    // CheckEncryptionNeed receives a new CheckByLogin wrapping it.
    factory { CheckByLogin(CheckBySecret()) } bind CheckEncryptionNeed::class
}
