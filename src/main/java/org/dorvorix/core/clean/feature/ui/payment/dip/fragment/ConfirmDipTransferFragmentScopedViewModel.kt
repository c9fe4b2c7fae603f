/*
 * Resolves a ConfirmDipTransferViewModel from the fragment's own Koin scope. The qualifiers are
 * fixed at construction, while state, owner and parameters are supplied lazily.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel.ConfirmDipTransferViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

internal class ConfirmDipTransferFragmentScopedViewModel(
    private val fragment: Fragment,
    private val definitionQualifier: Qualifier?,
    private val instanceQualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> ConfirmDipTransferViewModel {
    override fun invoke(): ConfirmDipTransferViewModel {
        // Unlike ConfirmDipTransferFragmentNavGraphViewModel, this links no scopes. The fragment
        // must be a KoinScopeComponent, or the cast throws ClassCastException.
        return (fragment as KoinScopeComponent).scope.getViewModel(
            definitionQualifier,
            instanceQualifier,
            state,
            owner,
            ConfirmDipTransferViewModel::class,
            parameters,
        )
    }
}
