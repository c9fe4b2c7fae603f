/*
 * Builds GetDefaultAccount from two parts resolved by Koin: the accounts repository and the
 * FindDefaultAccount interactor.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDefaultAccountFactory: Function2<Scope, DefinitionParameters, GetDefaultAccount> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetDefaultAccount {
        // Both are fetched by type without qualifiers. FindDefaultAccount must therefore be
        // resolvable in this scope before this interactor can be created.
        return GetDefaultAccount(
            accountsRepository = scope.get(),
            findDefaultAccount = scope.get()
        )
    }
}
