/*
 * Supplies the FindDefaultAccount interactor to Koin. It needs no dependencies, so the scope and
 * parameters go unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.FindDefaultAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindDefaultAccountFactory: Function2<Scope, DefinitionParameters, FindDefaultAccount> {
    /**
     * GetDefaultAccountFactory resolves this interactor by type from the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FindDefaultAccount {
        return FindDefaultAccount()
    }
}
