/*
 * Obtains the InitiateSendFaceToFaceViewModel for a fragment through Koin, tying its dependency
 * scope to a navigation back stack entry. On invocation the qualifier suppliers are evaluated, the
 * entry for destinationId is found, its Koin scope is obtained, that scope is linked with the
 * fragment's own scope, and the view model is requested from the fragment scope. The fragment must
 * implement KoinScopeComponent, and the destination must be on the back stack when this runs.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.InitiateSendFaceToFaceViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.scope.Scope

class NavGraphViewModelProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    /**
     * Qualifiers are resolved here, while the state, owner and parameter suppliers are passed on
     * unevaluated.
     */
    override fun invoke(): ViewModel {
        return getViewModel(
            definitionQualifier = definitionQualifier(),
            instanceQualifier = instanceQualifier(),
            st = state,
            owner = owner,
            parameters = parameters
        )
    }

    private fun getViewModel(
        definitionQualifier: Qualifier?,
        instanceQualifier: Qualifier?,
        st: (() -> Bundle)?,
        owner: () -> ViewModelOwner,
        parameters: (() -> DefinitionParameters)?
    ): ViewModel {
        val entry: NavBackStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        // The scope comes from the entry, so repeated calls for the same entry reuse one scope,
        // which is closed with the entry.
        val koinScope: Scope = koin.getOrCreateEntryScope(entry, TypeQualifier(fragment::class))
        // The cast fails unless the fragment implements KoinScopeComponent.
        val fragmentScope: Scope = (fragment as KoinScopeComponent).scope
        // Link the back stack entry scope and the fragment scope in the direction chosen by [hosted]
        if (hosted) {
            // Here the entry scope can fall back to definitions held in the fragment scope.
            koinScope.linkTo(fragmentScope)
        } else {
            // Here the fragment scope, where the view model is looked up, can also see definitions
            // held in the entry scope.
            fragmentScope.linkTo(koinScope)
        }
        // The lookup starts in the fragment scope whichever way the link was made.
        return fragmentScope.getViewModel(
            definitionQualifier,
            instanceQualifier,
            st,
            owner,
            InitiateSendFaceToFaceViewModel::class,
            parameters
        )
    }
}
