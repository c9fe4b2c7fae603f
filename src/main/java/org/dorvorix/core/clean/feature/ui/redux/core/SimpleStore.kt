/*
 * Keeps state in a MutableStateFlow. Each dispatch runs the reducer on the current value and the
 * action, and stores the result as the new value.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

import kotlinx.coroutines.flow.MutableStateFlow

class SimpleStore<State>(
    initialState: State,
    private val reducer: (State, Any) -> State
) : TypedStore<State, Any> {
    override val state: MutableStateFlow<State> = MutableStateFlow(initialState)

    override fun dispatch(action: Any) {
        state.value = reducer(state.value, action)
    }
}
