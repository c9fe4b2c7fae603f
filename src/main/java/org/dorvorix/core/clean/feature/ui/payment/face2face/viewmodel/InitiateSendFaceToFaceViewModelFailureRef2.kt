/*
 * Function object that forwards each Failure it receives to the wrapped SimpleViewModel's
 * postFailure and returns nothing.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal class InitiateSendFaceToFaceViewModelFailureRef2(private val viewModel: SimpleViewModel) :
    (Failure<*>) -> Unit {
    override operator fun invoke(p1: Failure<*>) {
        viewModel.postFailure(p1)
    }
}
