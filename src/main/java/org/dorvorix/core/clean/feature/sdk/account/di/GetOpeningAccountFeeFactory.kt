/*
 * Builds the interactor for the fee on opening an account, passing it the accounts repository that
 * Koin resolves by type from the scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOpeningAccountFee
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOpeningAccountFeeFactory:
    Function2<Scope, DefinitionParameters, GetOpeningAccountFee> {

    override fun invoke(scope: Scope, params: DefinitionParameters): GetOpeningAccountFee {
        // Any parameters passed at injection are ignored.
        return GetOpeningAccountFee(
            accountsRepository = scope.get()
        )
    }
}
