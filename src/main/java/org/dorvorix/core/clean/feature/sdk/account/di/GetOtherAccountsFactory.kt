/*
 * Builds the GetOtherAccounts interactor. Its repository dependency is resolved by type from the
 * Koin scope, and the injection parameters go unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOtherAccountsFactory: Function2<Scope, DefinitionParameters, GetOtherAccounts> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetOtherAccounts {
        return GetOtherAccounts(
            repository = scope.get()
        )
    }
}
