/*
 * Koin module that wires the biometric UI layer. Each factory reads the Fragment at parameter
 * index 0 and passes the same parameters down the chain. Resolving a
 * SuspendableDecryptionController therefore builds a DecryptionController, which builds a
 * BiometricPromptAuthenticator, all tied to one Fragment. Factories return a new instance on every
 * resolution. The view model takes its five interactors from elsewhere in the graph, with no
 * parameters.
 */
package org.dorvorix.core.clean.feature.ui.biometric.di

import androidx.fragment.app.Fragment
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DecryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.EncryptData
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetDecryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetEncryptionCipher
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetIV
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricAuthenticator
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricPromptAuthenticator
import org.dorvorix.core.clean.feature.ui.biometric.controller.DecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.controller.EncryptionController
import org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable.SuspendableDecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.viewmodel.BiometricViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val biometricUIModule = module {

    factory { params ->
        BiometricPromptAuthenticator(params.get<Fragment>(0))
    } bind BiometricAuthenticator::class

    factory { params ->
        EncryptionController(
            params.get<Fragment>(0),
            authenticator = get<BiometricAuthenticator> { params })
    }

    factory { params ->
        DecryptionController(
            params.get<Fragment>(0),
            authenticator = get<BiometricAuthenticator> { params })
    }

    factory { params ->
        SuspendableDecryptionController(
            controller = get<DecryptionController> { params })
    }

    viewModel {
        BiometricViewModel(
            get<GetIV>(),
            get<GetEncryptionCipher>(),
            get<GetDecryptionCipher>(),
            get<EncryptData>(),
            get<DecryptData>()
        )
    }
}
