/*
 * Resolves the topup view model through Koin from the fragment's scope, after linking that scope
 * to a scope tied to a navigation back stack entry. The qualifiers are evaluated first, then the
 * entry is looked up, its scope is fetched or created with the fragment's class as qualifier, and
 * the two scopes are linked in the direction set by the hosted flag. The final lookup uses the
 * supplied owner, state and parameters, so the view model lives as long as that owner.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.topup.TopupViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

internal class TopupViewModelProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val definitionQualifier = definitionQualifier.invoke()
        val instanceQualifier = instanceQualifier.invoke()
        val navController = NavHostFragment.findNavController(fragment)
        // This throws if the destination is not on the back stack, before any scope is touched.
        val backStackEntry = navController.getBackStackEntry(destinationId)
        // This returns the existing scope for this entry instead of creating a second one, and
        // closes the scope with the entry.
        val scope = koin.getOrCreateEntryScope(
            entry = backStackEntry,
            qualifier = TypeQualifier(fragment::class)
        )

        // A hosted view model scope sees the fragment scope; otherwise the fragment scope sees it.
        if (hosted) scope.linkTo((fragment as KoinScopeComponent).scope)
        else (fragment as KoinScopeComponent).scope.linkTo(scope)

        // Each cast to KoinScopeComponent requires the fragment to implement it; otherwise
        // resolution stops with a ClassCastException.
        return (fragment as KoinScopeComponent).scope.getViewModel(
            definitionQualifier,
            instanceQualifier,
            state,
            owner,
            TopupViewModel::class,
            parameters
        )
    }
}
