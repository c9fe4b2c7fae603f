package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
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

/**
 * Provides SendDipTransferViewModel from the fragment's scope, linked with the scope
 * of the given navigation graph destination.
 */
class NavGraphViewModelProvider(
    private val fragment: Fragment,
    private val id: Int,
    private val shouldReturnInstance: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
): Function0<ViewModel> {
    /**
     * Invoke NavGraphViewModelProvider.
     * @return ViewModel - Instance of SendDipTransferViewModel.
     */
    override fun invoke(): ViewModel {
        // Both qualifiers are evaluated on every invocation, not once at construction.
        val definition: Qualifier? = definitionQualifier.invoke()
        val instance: Qualifier? = instanceQualifier.invoke()
        return with(
            NavHostFragment.findNavController(fragment).getBackStackEntry(id)
        ) {
            // This returns the existing scope for this entry, so repeated invocations share one
            // graph scope, closed with the entry.
            with(
                koin.getOrCreateEntryScope(this, TypeQualifier(fragment::class))
            ) {
                // Link direction depends on whether the view model is hosted by the graph scope
                when (shouldReturnInstance) {
                    // When true, the graph scope can resolve the fragment scope's definitions.
                    // Otherwise the fragment scope resolves the graph scope's. The cast throws
                    // ClassCastException if the fragment is no KoinScopeComponent.
                    true -> linkTo((fragment as KoinScopeComponent).scope)
                    else -> (fragment as KoinScopeComponent).scope.linkTo(this)
                }
            }
            // Resolved through the fragment's scope, but stored in whichever owner the owner
            // provider returns.
            return@with (fragment as KoinScopeComponent).scope.getViewModel(
                definition,
                instance,
                state,
                owner,
                SendDipTransferViewModel::class,
                parameters,
            )
        }
    }
}
