/*
 * Resolves the SharedCardTransferViewModel for a fragment through a Koin scope tied to a
 * navigation back stack entry. invoke reads both qualifiers, finds the entry for destinationId,
 * gets or creates that entry's scope, links it with the fragment's scope in the direction hosted
 * picks, then asks the fragment's scope for the view model. The fragment must implement
 * KoinScopeComponent, or the casts throw ClassCastException.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

internal class NavGraphViewModelProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val definition = definitionQualifier()
        val instance = instanceQualifier()
        val entry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        // Repeated calls for one back stack entry share a single scope, closed with the entry.
        val scope = koin.getOrCreateEntryScope(entry, TypeQualifier(fragment::class))
        run {
            // When hosted, lookups in the entry scope fall back to the fragment's scope; otherwise
            // the fragment's scope falls back to the entry scope and sees its definitions.
            if (hosted) scope.linkTo((fragment as KoinScopeComponent).scope)
            else (fragment as KoinScopeComponent).scope.linkTo(scope)
        }
        return (fragment as KoinScopeComponent).scope.getViewModel(
            definition, instance, state, owner, SharedCardTransferViewModel::class, parameters
        )
    }
}
