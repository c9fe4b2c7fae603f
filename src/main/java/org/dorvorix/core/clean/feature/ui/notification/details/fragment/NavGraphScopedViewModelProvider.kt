/*
 * Produces a NotificationsViewModel through the fragment's Koin scope after tying that scope to a
 * per-back-stack-entry scope. On each invoke it looks up the entry for destinationId, then gets or
 * creates the entry scope keyed by the fragment's class. Next it links the two scopes in the
 * direction chosen by hosted. Finally it resolves the view model with the given qualifiers, state
 * and owner factories.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.koin.getOrCreateEntryScope
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.notification.list.NotificationsViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.KoinScopeComponent

/**
 * The two qualifier parameters are factories called on every invoke, unlike the plain Qualifier
 * values that DetailsViewModelProvider takes.
 */
class NavGraphScopedViewModelProvider(
    private val fragment: Fragment,
    private val destinationId: Int,
    private val hosted: Boolean,
    private val definitionQualifier: () -> Qualifier?,
    private val instanceQualifier: () -> Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> ViewModel by ({
    /**
     * Throws if destinationId is not on the back stack, before any scope is created or linked.
     */
    val backStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(destinationId)
    /**
     * One Koin scope per back stack entry, reused on later calls and closed with the entry.
     */
    val scope = getKoin().getOrCreateEntryScope(backStackEntry, TypeQualifier(fragment::class))

    if (hosted) {
        // Link the back stack entry scope to the fragment scope
        scope.linkTo((fragment as KoinScopeComponent).scope)
    } else {
        // Link the fragment scope to the back stack entry scope
        (fragment as KoinScopeComponent).scope.linkTo(scope)
    }

    (fragment as KoinScopeComponent).scope.getViewModel(
        definitionQualifier = definitionQualifier(),
        instanceQualifier = instanceQualifier(),
        state = state,
        owner = owner,
        clazz = NotificationsViewModel::class,
        parameters = parameters,
    )
})
