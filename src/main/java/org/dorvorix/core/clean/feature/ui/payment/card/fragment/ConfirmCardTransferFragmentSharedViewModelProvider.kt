/*
 * Builds the SharedCardTransferViewModel for a fragment: it finds the back-stack entry of
 * destinationId, gets or creates a Koin scope for it, links that scope with the fragment's own
 * scope, then resolves the view model through the fragment's scope. hosted chooses which scope
 * falls back to the other.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmCardTransferFragmentSharedViewModelProvider(
    private val fragment: Fragment,
    @IdRes private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: Function0<Qualifier?>,
    private val instanceQualifier: Function0<Qualifier?>,
    private val state: BundleDefinition?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<SharedCardTransferViewModel> {
    override fun invoke(): SharedCardTransferViewModel {
        val qualifier = definitionQualifier.invoke()
        val instance = instanceQualifier.invoke()
        // Throws IllegalArgumentException if destinationId is not on the back stack, so the
        // destination must be present when invoke runs.
        val backStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
        val scope = koin.getOrCreateEntryScope(backStackEntry, TypeQualifier(fragment::class))

        // With linkTo, the receiving scope searches the linked scope for definitions it lacks;
        // this linking runs on each invoke.
        if (hosted) {
            // hosted: parent container <- host fragment scope
            scope.linkTo((fragment as KoinScopeComponent).scope)
        } else {
            // independent: host fragment scope container <- parent container
            (fragment as KoinScopeComponent).scope.linkTo(scope)
        }

        // Resolution starts from the fragment's scope in both cases, so in the hosted case the
        // entry scope's definitions are not reached through this link.
        return (fragment as KoinScopeComponent).scope.getViewModel(
            qualifier,
            instance,
            state,
            owner,
            SharedCardTransferViewModel::class,
            parameters
        )
    }
}
