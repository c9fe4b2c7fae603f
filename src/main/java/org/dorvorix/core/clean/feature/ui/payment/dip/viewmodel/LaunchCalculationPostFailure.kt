/*
 * Function-typed callback, so it can be passed wherever a failure handler is expected; each call
 * forwards the failure unchanged to postFailure.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/** Transports domain failure to view model */
internal class LaunchCalculationPostFailure(private val viewModel: SimpleViewModel) : (Failure<*>) -> Unit {

    override fun invoke(failure: Failure<*>): Unit = viewModel.postFailure(failure)
}
