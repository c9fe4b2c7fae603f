/*
 * Builds one reducer from reducers registered per action class. It looks up the action's exact
 * class first, then combines the reducers registered for its direct supertypes. If a lookup or a
 * reducer throws, it returns the state unchanged. The built lambda reads the builder's live map,
 * so registrations made after build still take effect.
 */
package org.dorvorix.core.clean.feature.ui.redux.core

import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses

object StateReducer {
    class Builder<State : Any> {
        /**
         * Keyed by exact KClass, so registering the same class again replaces the earlier reducer.
         */
        private val actionReducers = mutableMapOf<KClass<*>, (State, Any) -> State>()

        /**
         * Takes the action class from the reified type argument, with no alternative classes.
         */
        inline fun <reified Action : Any> reducer(
            noinline reducer: (State, Action) -> State
        ): Builder<State> = this.reducer(Action::class, reducer = reducer)

        fun <Action : Any> reducer(
            action: KClass<Action>,
            alternativeActions: Array<KClass<out Any>> = arrayOf(),
            reducer: (State, Action) -> State
        ): Builder<State> {
            // The cast is unchecked, so one map can hold reducers for different action types. A
            // mistyped action is caught only when the reducer is invoked.
            @Suppress("UNCHECKED_CAST")
            val anyReducer = reducer as (State, Any) -> State
            actionReducers[action] = anyReducer
            // Each alternative class maps to the same reducer, so that reducer also receives those
            // actions.
            alternativeActions.forEach {
                actionReducers[it] = anyReducer
            }
            return this
        }

        fun build(): (State, Any) -> State {
            return { state, action ->
                catching(onCaught = {
                    when (it) {
                        is NoSuchElementException -> ReduxConfig.logger.log(
                            ReduxConfig.TAG,
                            "Reducer for action $action of state ${state::class.simpleName} is not found"
                        )

                        is ClassCastException -> ReduxConfig.logger.log(
                            ReduxConfig.TAG,
                            "Reducer for action $action of state ${state::class.simpleName} expected action of different type"
                        )

                        else -> ReduxConfig.logger.log(
                            ReduxConfig.TAG,
                            "Uncaught reduce exception",
                            it
                        )
                    }
                }) {
                    val reduceFun = actionReducers[action::class]
                        ?: buildSupertypesReducer(action)

                    // A reducer failure is logged here and yields null. That makes the outer block
                    // null too, so the elvis returns the original state.
                    catching(onCaught = {
                        ReduxConfig.logger.log(
                            ReduxConfig.TAG,
                            "Uncaught reduce execution exception",
                            it
                        )
                    }) { reduceFun(state, action) }
                } ?: state
            }
        }

        private fun buildSupertypesReducer(
            action: Any
        ): (State, Any) -> State {
            // Only direct supertypes are used, and that set includes Any for plain classes.
            // Matches are chained in list order. For example, matching reducers A then B give
            // B(A(state)). With no match, an identity reducer keeps the state unchanged.
            return action::class.superclasses
                .mapNotNull { actionReducers[it] }
                .ifEmpty { listOf<(State, Any) -> State> { state, _ -> state } }
                .reduce { lowerReduce, upperReduce ->
                    { state: State, action: Any ->
                        upperReduce(lowerReduce(state, action), action)
                    }
                }
        }
    }
}
