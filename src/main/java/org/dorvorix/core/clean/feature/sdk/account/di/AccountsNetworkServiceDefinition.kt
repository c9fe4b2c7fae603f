/*
 * Builds an AccountsNetworkService from the object the scope resolves for its retrofit parameter.
 * Call-time parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.data.service.AccountsNetworkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountsNetworkServiceDefinition :
  Function2<Scope, DefinitionParameters, AccountsNetworkService> {
    /**
     * The dependency is resolved by the constructor's parameter type, so resolution fails when no
     * matching definition exists.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = AccountsNetworkService(
      retrofit = p1.get()
    )

}
