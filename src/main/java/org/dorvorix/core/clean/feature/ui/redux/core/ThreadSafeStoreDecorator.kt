/*
 * Locks on this decorator instance, so dispatches made through it run one at a time.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

class ThreadSafeStoreDecorator<State : Any>(
    store: TypedStore<State, Any>
) : StoreDecorator<State>(store) {
    @Synchronized
    override fun dispatch(action: Any) {
        store.dispatch(action)
    }
}
