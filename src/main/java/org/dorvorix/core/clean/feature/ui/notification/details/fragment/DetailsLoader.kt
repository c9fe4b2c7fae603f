/*
 * Loads the details by calling the view model's loadDetails from a suspend invoke.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import kotlinx.coroutines.CoroutineScope
import org.dorvorix.core.clean.feature.ui.notification.details.DetailsViewModel

internal class DetailsLoader(private val viewModel: DetailsViewModel) {

    /**
     * Suspends until loadDetails returns, running in the caller's coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadDetails()
    }
}
