/*
 * Builds a DetailsViewModel through the fragment's Koin scope on each invoke, forwarding both
 * qualifiers and the saved-state bundle, owner and parameter factories unchanged to getViewModel.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.clean.feature.ui.notification.details.DetailsViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.KoinScopeComponent

/**
 * The fragment must implement KoinScopeComponent, or the cast throws ClassCastException; the
 * result is typed as plain ViewModel, so callers cast it to DetailsViewModel.
 */
class DetailsViewModelProvider(
    private val fragment: Fragment,
    private val definitionQualifier: Qualifier?,
    private val instanceQualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> ViewModel by ({
    (fragment as KoinScopeComponent).scope.getViewModel(
        definitionQualifier = definitionQualifier,
        instanceQualifier = instanceQualifier,
        state = state,
        owner = owner,
        clazz = DetailsViewModel::class,
        parameters = parameters,
    )
})
