/*
 * Creates an ObserveAccount whose repo is resolved by type from the scope; call-time parameters
 * are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObserveAccountDefinition : Function2<Scope, DefinitionParameters, ObserveAccount> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ObserveAccount(
      repo = p1.get()
    )

}
