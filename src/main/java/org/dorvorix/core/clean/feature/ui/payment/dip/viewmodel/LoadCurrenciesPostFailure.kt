/*
 * Usable as a plain failure handler: every Failure it is invoked with goes straight to the view
 * model's postFailure, without filtering or mapping.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

/** Transports domain failure to view model */
internal class LoadCurrenciesPostFailure(private val viewModel: SimpleViewModel) : (Failure<*>) -> Unit {

    override fun invoke(failure: Failure<*>) {
        viewModel.postFailure(failure)
    }
}
