/*
 * Builds ObserveSelectedAccountPosition from the same two dependencies
 * ObserveSelectedAccountDefinition uses, the accounts repository and getLastViewedAccountId, both
 * resolved by type from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccountPosition
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObserveSelectedAccountPositionDefinition :
  Function2<Scope, DefinitionParameters, ObserveSelectedAccountPosition> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ObserveSelectedAccountPosition(
      accountsRepository = p1.get(),
      getLastViewedAccountId = p1.get()
    )

}
