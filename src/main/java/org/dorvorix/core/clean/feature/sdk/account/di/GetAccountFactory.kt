/*
 * Builds the GetAccount interactor with the accounts repository, which it resolves by type from
 * the Koin scope. Injection parameters are ignored.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountFactory: Function2<Scope, DefinitionParameters, GetAccount> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetAccount {
        return GetAccount(
            accountsRepository = scope.get()
        )
    }
}
