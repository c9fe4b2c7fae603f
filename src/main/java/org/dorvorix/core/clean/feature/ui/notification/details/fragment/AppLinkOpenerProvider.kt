/*
 * Resolves an AppLinkOpener from the component's Koin scope each time it is invoked, passing the
 * qualifier and parameter factory through; the result is typed Any, so callers must cast it.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.ui.utils.AppLinkOpener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

class AppLinkOpenerProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> Any by ({
    component.scope.get(clazz = AppLinkOpener::class, qualifier = qualifier, parameters = parameters)
})
