/*
 * Resolves a SendDipTransferViewModel whose lifetime follows a navigation back stack entry. Each
 * call first evaluates both qualifier suppliers. It then gets or creates a Koin scope keyed by the
 * entry's scope id and linked with the fragment's own scope. Finally it asks the fragment scope
 * for the view model, using the supplied owner, state and parameters.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.koin.getScopeId
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.SendDipTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmDipTransferFragmentNavGraphViewModel(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> SendDipTransferViewModel {
    override fun invoke(): SendDipTransferViewModel {
        val definitionQualifier = definitionQualifier()
        val instanceQualifier = instanceQualifier()
        // The scope is typed by the fragment class, and getOrCreateScope returns the existing
        // scope when that id is already open.
        NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId).let { entry ->
            getKoin().getOrCreateScope(entry.getScopeId(), TypeQualifier(fragment::class)).also { scope ->
                // Hosted graphs link the back stack scope to the fragment scope, otherwise the reverse
                if (hosted) scope.linkTo((fragment as KoinScopeComponent).scope)
                else (fragment as KoinScopeComponent).scope.linkTo(scope)
            }
        }
        // The fragment must implement KoinScopeComponent, or this cast throws ClassCastException.
        return (fragment as KoinScopeComponent).scope.getViewModel(
            definitionQualifier,
            instanceQualifier,
            state,
            owner,
            SendDipTransferViewModel::class,
            parameters,
        )
    }
}
