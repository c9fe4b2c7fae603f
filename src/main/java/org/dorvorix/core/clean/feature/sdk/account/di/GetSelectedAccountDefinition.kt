/*
 * Builds GetSelectedAccount from getLastViewedAccountId and getAccount, both resolved by type from
 * the scope. Any gap in the definitions behind them stops this one from building.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSelectedAccountDefinition : Function2<Scope, DefinitionParameters, GetSelectedAccount> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetSelectedAccount(
      getLastViewedAccountId = p1.get(),
      getAccount = p1.get()
    )

}
