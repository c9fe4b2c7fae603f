/*
 * Builds the interactor that returns an account's available currencies, injecting the accounts
 * repository that Koin resolves by type from the calling scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountAvailableCurrencies
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountAvailableCurrenciesFactory:
    Function2<Scope, DefinitionParameters, GetAccountAvailableCurrencies> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): GetAccountAvailableCurrencies {
        // No qualifier is given here, so an unqualified definition of the parameter's type must be
        // registered, or creation fails.
        return GetAccountAvailableCurrencies(
            accountsRepository = scope.get()
        )
    }
}
