/*
 * Invoking this handler with a Failure delegates it directly to the supplied view model's
 * postFailure.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal class UpdateTilesFailureHandler(viewModel: SimpleViewModel) : (Failure<*>) -> Unit by viewModel::postFailure
