/*
 * Requests a NewRecipientViewModel when invoked by handing the fragment's Koin scope, both
 * qualifiers and the store, owner and parameter suppliers to the getViewModel helper. The
 * suppliers are passed on as functions, not called here.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.NewRecipientViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ScopedRecipientViewModelFactory(
    private val fragment: Fragment,
    private val definitionQualifier: Qualifier?,
    private val instanceQualifier: Qualifier?,
    private val state: () -> ViewModelStore,
    private val owner: () -> ViewModelStoreOwner,
    private val parameters: () -> ParametersHolder,
) : () -> ViewModel {
    /**
     * The fragment must implement KoinScopeComponent, or the cast throws ClassCastException on
     * each invocation. definitionQualifier goes in as the helper's qualifier argument.
     */
    override fun invoke(): ViewModel = getViewModel(
        scope = (fragment as KoinScopeComponent).scope,
        state = state,
        qualifier = definitionQualifier,
        ownerProducer = owner,
        viewModelClass = NewRecipientViewModel::class,
        instanceQualifier = instanceQualifier,
        parameters = parameters
    )
}
