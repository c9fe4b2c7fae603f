/*
 * Resolves a TopupCardViewModel for a fragment through a Koin scope tied to a navigation
 * back-stack entry. Each invoke gets or creates the entry scope and links it with the fragment's
 * own scope, in a direction set by hosted. It then asks the fragment scope for the view model,
 * passing the supplied qualifiers, state, owner and parameters. The fragment must implement
 * KoinScopeComponent, or the casts fail.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.feature.ui.topup.card.viewmodel.TopupCardViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

internal class TopupCardNavGraphViewModel(
    private val fragment: Fragment,
    @IdRes private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {

    /**
     * The scope id comes from the back-stack entry, so every fragment under that destination
     * shares one Koin scope, reused if present and closed with the entry.
     */
    override fun invoke(): ViewModel {
        val navScope = koin.getOrCreateEntryScope(
            fragment.findNavController().getBackStackEntry(destinationId),
            TypeQualifier((fragment::class))
        )

        // When hosted, the entry scope links to the fragment scope so its lookups can fall back to
        // the fragment's definitions; otherwise the fragment scope falls back to the entry scope.
        if (hosted)
            navScope.linkTo((fragment as KoinScopeComponent).scope)
        else
            (fragment as KoinScopeComponent).scope.linkTo(navScope)

        // Both qualifier lambdas are evaluated on every invoke, while state, owner and parameters
        // are handed on unevaluated.
        return (fragment as KoinScopeComponent).scope.getViewModel(
            definitionQualifier.invoke(),
            instanceQualifier.invoke(),
            state,
            owner,
            TopupCardViewModel::class,
            parameters
        )
    }
}
