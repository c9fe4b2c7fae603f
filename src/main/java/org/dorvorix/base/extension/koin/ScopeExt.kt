/*
 * Resolves ViewModels through a Koin scope. The reified overload only turns T into a KClass. The
 * KClass overload calls the owner factory, runs the optional state, and packs the class,
 * qualifiers, parameters, store and registry into one ExtendedViewModelParameter for the resolver.
 */
package org.dorvorix.base.extension.koin

import android.os.Bundle
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> Scope.getViewModel(
    definitionQualifier: Qualifier? = null,
    instanceQualifier: Qualifier? = definitionQualifier,
    noinline state: (() -> Bundle)? = null,
    noinline owner: () -> ViewModelOwner,
    noinline parameters: ParametersDefinition? = null,
): T = this.getViewModel(
    definitionQualifier = definitionQualifier,
    instanceQualifier = instanceQualifier,
    state = state,
    owner = owner,
    clazz = T::class,
    parameters = parameters
)

fun <VM: ViewModel> Scope.getViewModel(
    definitionQualifier: Qualifier? = null,
    instanceQualifier: Qualifier? = definitionQualifier,
    state: (() -> Bundle)? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<VM>,
    parameters: ParametersDefinition? = null
): VM {
    // Called once, so the store and the state registry both come from the same owner.
    val _owner = owner()
    // The state lambda runs here, before any lookup. Without it, initialState stays null.
    val extendedViewModelParameter = ExtendedViewModelParameter(
        clazz = clazz,
        definitionQualifier = definitionQualifier,
        instanceQualifier = instanceQualifier,
        parameters = parameters,
        initialState = state?.invoke(),
        viewModelStore = _owner.store,
        registryOwner = _owner.stateRegistry
    )
    return getViewModel(extendedViewModelParameter)
}

/**
 * The provider is built from the common parameters, while the instance qualifier picks the key the
 * instance is kept under.
 */
fun <T : ViewModel> Scope.getViewModel(viewModelParameters: ExtendedViewModelParameter<T>): T =
    createViewModelProvider(viewModelParameters.common).resolveInstance(viewModelParameters)


/**
 * Looks up the Retrofit bound in this scope or its linked scopes.
 */
fun Scope.getRetrofit(): Retrofit {
    return this.get<Retrofit>()
}
