/*
 * Resolves an OptionalDetailsRenderer from the component's Koin scope on every invoke, forwarding
 * the qualifier and parameter factory unchanged. The result is typed Any, so callers must cast it
 * before use.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsRenderer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

class OptionalDetailsRendererProvider(
    private val component: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> Any by ({
    component.scope.get(
        clazz = OptionalDetailsRenderer::class,
        qualifier = qualifier,
        parameters = parameters,
    )
})
