/*
 * Wraps Koin's ViewModelParameter with a separate instance qualifier, so the qualifier that
 * selects the definition can differ from the one kept for the created instance. By default the
 * instance qualifier equals the wrapped parameter's qualifier.
 */
package org.dorvorix.base.extension.koin

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ExtendedViewModelParameter<T : Any>(
    val common: ViewModelParameter<T>,
    val instanceQualifier: Qualifier? = common.qualifier,
) {
    /**
     * Builds the wrapped parameter from raw parts. The definition qualifier goes into
     * ViewModelParameter, and the instance qualifier stays on this wrapper.
     */
    constructor(
        clazz: KClass<T>,
        definitionQualifier: Qualifier? = null,
        instanceQualifier: Qualifier? = definitionQualifier,
        parameters: (() -> DefinitionParameters)? = null,
        initialState: Bundle? = null,
        viewModelStore: ViewModelStore,
        registryOwner: SavedStateRegistryOwner? = null,
    ) : this(
        common = ViewModelParameter(
            clazz,
            definitionQualifier,
            parameters,
            initialState,
            viewModelStore,
            registryOwner,
        ),
        instanceQualifier
    )
}
