/*
 * Creates CreateAccountAndAccept for Koin from the scope's NotificationsRepository. The definition
 * parameters are not read.
 */
package org.dorvorix.core.clean.feature.sdk.notification.di

import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.CreateAccountAndAccept
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is a (Scope, DefinitionParameters) function, so Koin can call it as a definition with
 * the scope as receiver.
 */
internal object CreateAccountAndAcceptFactory :
    (Scope, DefinitionParameters) -> CreateAccountAndAccept {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateAccountAndAccept {
            val notifications: NotificationsRepository = scope.get()
            return CreateAccountAndAccept(notifications)
        }
    }
