/*
 * Base for wrappers that forward dispatch and state to an inner store. Subclasses override
 * dispatch to add behaviour.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

import kotlinx.coroutines.flow.StateFlow

abstract class StoreDecorator<State : Any>(
    protected val store: TypedStore<State, Any> 
) : TypedStore<State, Any> {
    override fun dispatch(action: Any) {
        store.dispatch(action)
    }

    override val state: StateFlow<State>
        get() = store.state
}
