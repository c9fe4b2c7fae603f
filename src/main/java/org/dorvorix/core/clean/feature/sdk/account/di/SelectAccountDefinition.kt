/*
 * Creates a SelectAccount whose repo is resolved by type from the scope; the parameters argument
 * goes unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectAccountDefinition : Function2<Scope, DefinitionParameters, SelectAccount> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SelectAccount(
      repo = p1.get()
    )

}
