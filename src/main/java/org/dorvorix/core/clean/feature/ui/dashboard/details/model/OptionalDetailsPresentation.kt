package org.dorvorix.core.clean.feature.ui.dashboard.details.model

import org.dorvorix.core.clean.feature.ui.view.details.optional.OptionalDetailsViewFactory

/**
 * One optional row of the details, made by its view factory.
 */
data class OptionalDetailsPresentation(val factory: OptionalDetailsViewFactory)
