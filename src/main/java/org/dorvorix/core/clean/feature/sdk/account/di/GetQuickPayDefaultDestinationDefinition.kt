/*
 * Assembles GetQuickPayDefaultDestination from getSelectedAccount and getDefaultAccount, both
 * resolved by type from the same scope. Each needs its own registered definition, or building this
 * one fails.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetQuickPayDefaultDestination
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetQuickPayDefaultDestinationDefinition :
  Function2<Scope, DefinitionParameters, GetQuickPayDefaultDestination> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetQuickPayDefaultDestination(
      getSelectedAccount = p1.get(),
      getDefaultAccount = p1.get()
    )

}
