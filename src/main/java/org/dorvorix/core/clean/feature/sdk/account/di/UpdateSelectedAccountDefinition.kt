/*
 * Builds UpdateSelectedAccount from a repo and getLastViewedAccountId, both resolved by type from
 * the scope. Call-time parameters are ignored here.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.UpdateSelectedAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateSelectedAccountDefinition :
  Function2<Scope, DefinitionParameters, UpdateSelectedAccount> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = UpdateSelectedAccount(
      repo = p1.get(),
      getLastViewedAccountId = p1.get()
    )

}
