/*
 * Actions go in through dispatch, and the current state is observed as a StateFlow.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

import kotlinx.coroutines.flow.StateFlow

interface TypedStore<out State, in Action> {
    fun dispatch(action: Action)

    val state: StateFlow<State>
}
