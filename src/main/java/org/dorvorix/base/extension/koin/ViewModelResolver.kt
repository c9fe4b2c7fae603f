/*
 * Fetches a ViewModel from a ViewModelProvider over the owner's store, backed by a Koin factory.
 * The store returns an instance it already holds under the same key.
 */
package org.dorvorix.base.extension.koin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.androidx.viewmodel.factory.StateViewModelFactory
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal fun <T : ViewModel> ViewModelProvider.resolveInstance(
    viewModelParameters: ExtendedViewModelParameter<T>
): T {
    val viewModelClass = viewModelParameters.common.clazz.java
    return get(viewModelParameters, viewModelParameters.instanceQualifier, viewModelClass)
}

internal fun <T : ViewModel> ViewModelProvider.get(
    viewModelParameters: ExtendedViewModelParameter<T>,
    qualifier: Qualifier?,
    javaClass: Class<T>,
): T {
    // A non-null instance qualifier keys the entry by its toString(), so one class under two
    // qualifiers gets two instances. With no qualifier, the provider's default class key is used.
    return if (viewModelParameters.instanceQualifier != null) {
        this[qualifier.toString(), javaClass]
    } else this[javaClass]
}

internal fun <T : ViewModel> Scope.createViewModelProvider(
    viewModelParameters: ViewModelParameter<T>
): ViewModelProvider {
    return ViewModelProvider(viewModelParameters.viewModelStore, pickFactory(viewModelParameters))
}

private fun <T : ViewModel> Scope.pickFactory(viewModelParameters: ViewModelParameter<T>): ViewModelProvider.Factory {
    // Both must be present. A registry with a null initial state still takes the default factory.
    return if (viewModelParameters.registryOwner != null && viewModelParameters.initialState != null) {
        StateViewModelFactory(this, viewModelParameters)
    } else {
        DefaultViewModelFactory(this, viewModelParameters)
    }
}
