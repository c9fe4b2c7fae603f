/*
 * Builds a reducer by configuring a StateReducer.Builder inside a block.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

inline fun <State : Any> stateReducer(
    block: StateReducer.Builder<State>.() -> Unit
): (State, Any) -> State =
    StateReducer.Builder<State>().apply(block).build()
