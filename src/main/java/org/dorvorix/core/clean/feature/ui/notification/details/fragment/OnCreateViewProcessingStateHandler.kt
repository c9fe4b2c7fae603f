/*
 * Passes each processing flag, null included, to the fragment's handleProcessingState.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

internal class OnCreateViewProcessingStateHandler(
    private val fragment: DetailsPageFragment,
) : (Boolean?) -> Unit by ({
    fragment.handleProcessingState(it)
})
