/*
 * Builds ObserveSelectedAccount from the accounts repository and getLastViewedAccountId, both
 * resolved by type. The parameters argument is unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObserveSelectedAccountDefinition : Function2<Scope, DefinitionParameters, ObserveSelectedAccount> {
    /**
     * The order of the named arguments does not matter; each is matched to the constructor
     * parameter by name.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ObserveSelectedAccount(
      accountsRepository = p1.get(),
      getLastViewedAccountId = p1.get()
    )

}
