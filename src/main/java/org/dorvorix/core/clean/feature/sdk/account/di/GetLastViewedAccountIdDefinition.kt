/*
 * Builds GetLastViewedAccountId from the Android context given when Koin started and a repository
 * resolved by type. The parameters argument is unused.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastViewedAccountId
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLastViewedAccountIdDefinition :
  Function2<Scope, DefinitionParameters, GetLastViewedAccountId> {
    /**
     * androidContext() fails if Koin was started without an Android context, so this definition
     * depends on that startup step.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GetLastViewedAccountId(
      androidContext = p1.androidContext(),
      repo = p1.get()
    )

}
