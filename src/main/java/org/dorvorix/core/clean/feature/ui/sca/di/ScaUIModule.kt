/*
 * Registers with Koin how a BiometricScaController is built and exposes it as a ScaController,
 * with each request yielding a new instance from the caller's parameters.
 */
package org.dorvorix.core.clean.feature.ui.sca.di

import android.content.Context

import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.core.clean.feature.ui.biometric.controller.suspendable.SuspendableDecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.model.Info
import org.dorvorix.core.clean.feature.ui.sca.controller.BiometricScaController
import org.dorvorix.core.clean.feature.ui.sca.controller.InputScaController
import org.dorvorix.core.clean.feature.ui.sca.controller.ScaController
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The whole parameter set is forwarded when resolving the SuspendableDecryptionController, and the
 * same Context also builds the InputScaController.
 */
val scaUIModule = module {
    // params: index 1 is the Context, index 2 the biometric Info
    factory { params ->
        BiometricScaController(
            get<SuspendableDecryptionController> { params },
            get<ClientSessionStore>(),
            params.get<Info>(2),
            InputScaController(params.get<Context>(1))
        )
    }.bind<ScaController>()
}
