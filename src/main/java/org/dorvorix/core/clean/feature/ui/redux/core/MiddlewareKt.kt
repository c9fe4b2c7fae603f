/*
 * Curries a three-argument lambda into store, next and action stages. The logging variant logs
 * each action, passes it on, then logs it again with the store's state.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun <State> middleware(
    dispatch: (store: TypedStore<State, Any>, next: (Any) -> Any, action: Any) -> Any,
): (TypedStore<State, Any>) -> (next: (Any) -> Any) -> (action: Any) -> Any {
    return { store -> { next -> { action -> dispatch(store, next, action) } } }
}

fun <State> loggingMiddleware(
    tag: String,
    coroutineScope: CoroutineScope,
): (TypedStore<State, Any>) -> (next: (Any) -> Any) -> (action: Any) -> Any {
    return middleware { store, next, action ->
        coroutineScope.launch {
            ReduxConfig.logger.log(tag, "action -> $action")
        }
        next(action)
        // This log runs in a launched coroutine, so the state it prints is whatever the store
        // holds when the coroutine runs. The returned Job is this middleware's result.
        coroutineScope.launch {
            ReduxConfig.logger.log(tag, "action <- $action \nstate: ${store.state.value}")
        }
    }
}
