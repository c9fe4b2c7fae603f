/*
 * Resolves a SharedCardTransferViewModel tied to a navigation back-stack entry: it finds the
 * entry, gets or creates its Koin scope, links that scope with the fragment's scope, then asks the
 * fragment's scope for the view model.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.payment.card.viewmodel.SharedCardTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition

private class SharedCardTransferViewModelProvider(
    private val navGraphViewModel: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: Function0<Qualifier?>,
    private val instanceQualifier: Function0<Qualifier?>,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    // Throws if destinationId is not on the back stack, so invoke only while that destination is
    // present.
    val navBackStackEntry = navGraphViewModel.findNavController().getBackStackEntry(destinationId)
    // Keyed by the back-stack entry, so repeated calls for one entry reuse its scope, which is
    // closed with the entry.
    val scope = koin.getOrCreateEntryScope(navBackStackEntry, TypeQualifier(navGraphViewModel::class))
    // When hosted, the entry scope links to the fragment scope and can resolve the fragment's
    // definitions; otherwise the fragment scope links to the entry scope instead.
    if (hosted) {
      // The fragment must implement KoinScopeComponent, or this cast throws ClassCastException.
      scope.linkTo((navGraphViewModel as KoinScopeComponent).scope)
    } else {
      (navGraphViewModel as KoinScopeComponent).scope.linkTo(scope)
    }
    // Both qualifier functions are evaluated here on each call, not at construction.
    return (navGraphViewModel as KoinScopeComponent).scope.getViewModel(
        definitionQualifier(), instanceQualifier(), state, owner,
        SharedCardTransferViewModel::class, parameters)
  }
}
