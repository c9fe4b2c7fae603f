/*
 * Holds a switchable route that starts on common. block and unblock swap it between the blocked
 * and common lambdas, and navigate calls whichever was set last, with parameters rebuilt by
 * parametersDefinition on each call.
 */
package org.dorvorix.core.clean.base.navigation

import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.koin.core.parameter.DefinitionParameters

abstract class Navigator(
    val blockingFactor: BlockingStatus,
    private val common: (DefinitionParameters) -> Unit,
    private val blocked: (DefinitionParameters) -> Unit,
    private val parametersDefinition: () -> DefinitionParameters
) {
    private var route: (DefinitionParameters) -> Unit = common

    protected val navigate: () -> Unit = { route(parametersDefinition()) }

    fun block() {
        route = blocked
    }

    fun unblock() {
        route = common
    }
}
