/*
 * Forwards each Failure it is invoked with to the given view model's postFailure through
 * function-type delegation.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.ui.viewmodel.SimpleViewModel

internal class GenerateQrCodeFailureReference(
    private val receiver: SimpleViewModel
) : (Failure<*>) -> Unit by(receiver::postFailure)
