/*
 * These extensions resolve dependencies and view models from a KoinScopeComponent's own scope
 * rather than a global lookup. The lazy variants wrap the eager ones, so resolution waits until
 * first access. scopedViewModel hands every argument unchanged to getScopedViewModel, which adds
 * the reified VM class and forwards the call to scope.getViewModel.
 */
package org.dorvorix.base.extension.koin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

/**
 * With the default SYNCHRONIZED mode, get runs at most once, even if several threads read the
 * value at the same time.
 */
inline fun <reified T : Any> KoinScopeComponent.inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: (() -> DefinitionParameters)? = null
): Lazy<T> = lazy(mode) { get<T>(qualifier, parameters) }

inline fun <reified T : Any> KoinScopeComponent.get(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null
): T = scope.get(qualifier = qualifier, parameters = parameters)

/**
 * The default owner lambda passes the fragment itself for both ViewModelOwner arguments.
 */
inline fun <reified VM : ViewModel, T> T.scopedViewModel(
    definitionQualifier: Qualifier? = null,
    instanceQualifier: Qualifier? = definitionQualifier,
    noinline state: (() -> Bundle)? = null,
    noinline owner: () -> ViewModelOwner = { ViewModelOwner.from(this, this) },
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: (() -> DefinitionParameters)? = null
): Lazy<VM> where T : Fragment, T : KoinScopeComponent = lazy(mode) {
    getScopedViewModel<VM, T>(
        definitionQualifier = definitionQualifier,
        instanceQualifier = instanceQualifier,
        state = state,
        owner = owner,
        parameters = parameters
    )
}

/**
 * This is the eager form. The instance qualifier falls back to the definition qualifier, as in
 * ExtendedViewModelParameter.
 */
inline fun <reified VM : ViewModel, T> T.getScopedViewModel(
    definitionQualifier: Qualifier? = null,
    instanceQualifier: Qualifier? = definitionQualifier,
    noinline state: (() -> Bundle)? = null,
    noinline owner: () -> ViewModelOwner = { ViewModelOwner.from(this, this) },
    noinline parameters: (() -> DefinitionParameters)? = null
): VM where T : Fragment, T : KoinScopeComponent = scope.getViewModel(
    definitionQualifier,
    instanceQualifier,
    state,
    owner,
    VM::class,
    parameters
)
