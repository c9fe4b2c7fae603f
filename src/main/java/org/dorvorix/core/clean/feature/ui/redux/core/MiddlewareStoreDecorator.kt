package org.dorvorix.core.clean.feature.ui.redux.core

class MiddlewareStoreDecorator<State : Any>(
    store: TypedStore<State, Any>,
    vararg middlewares: (TypedStore<State, Any>) -> (next: (Any) -> Any) -> ((Any) -> Any)
) : StoreDecorator<State>(store) {
    private val dispatcher: (Any) -> Any

    init {
        // Each middleware receives the wrapped store, so its store.state reads that inner store's
        // state.
        val interceptors = middlewares.map { it(store) }
        // Wraps from the last middleware outwards, so the first middleware runs first
        // and the wrapped store's dispatch runs last.
        val interceptor = { last: (Any) -> Any ->
            interceptors.foldRight(last) { middleware, acc -> middleware(acc) }
        }
        // With middlewares [a, b], a runs first, then b, then the wrapped store; a middleware that
        // never calls next drops the action.
        dispatcher = interceptor { action: Any -> store.dispatch(action) }
    }

    override fun dispatch(action: Any) {
        dispatcher(action)
    }
}
