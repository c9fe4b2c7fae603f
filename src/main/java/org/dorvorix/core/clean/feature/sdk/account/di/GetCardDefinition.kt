/*
 * Makes a GetCard whose accounts repository is resolved by type from the scope; the parameters
 * argument goes unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetCard
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCardDefinition : Function2<Scope, DefinitionParameters, GetCard> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetCard(
      accountsRepository = p1.get()
    )

}
