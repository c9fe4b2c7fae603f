/*
 * Resolves SendDipTransferViewModel from the fragment's Koin scope after tying that scope to a
 * scope kept per navigation back-stack entry. Each invoke evaluates both qualifier suppliers,
 * finds the entry for destinationId, gets or creates that entry's scope and links the two scopes.
 * It then asks the fragment scope for the view model, passing the given state, owner and
 * parameters.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

private class SendDipTransferViewModelLookup(
    private val fragment: Fragment,
    @IdRes private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> SendDipTransferViewModel {
    override fun invoke(): SendDipTransferViewModel {
        val definitionQualifier = definitionQualifier()
        val instanceQualifier = instanceQualifier()
        // The destination must be on the fragment's nav back stack when invoke runs, since the
        // entry is looked up here and not cached.
        val entry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        // Keyed by the entry, so every lookup for the same back-stack entry reuses one scope,
        // closed with the entry.
        val navGraphScope = koin.getOrCreateEntryScope(
            entry = entry,
            qualifier = TypeQualifier(fragment::class),
        )

        // The link direction depends on which scope hosts the other.
        if (hosted) {
            // Each cast requires the fragment to implement KoinScopeComponent. When hosted, the
            // entry scope gains the fragment scope as a fallback for its lookups; otherwise the
            // fragment scope gains the entry scope.
            navGraphScope.linkTo((fragment as KoinScopeComponent).scope)
        } else {
            (fragment as KoinScopeComponent).scope.linkTo(navGraphScope)
        }

        // Resolution starts in the fragment scope and can follow the scopes it is linked to; the
        // class is passed explicitly alongside the qualifiers, state, owner and parameters.
        return (fragment as KoinScopeComponent).scope.getViewModel<SendDipTransferViewModel>(
            definitionQualifier = definitionQualifier,
            instanceQualifier = instanceQualifier,
            state = state,
            owner = owner,
            clazz = SendDipTransferViewModel::class,
            parameters = parameters,
        )
    }
}
