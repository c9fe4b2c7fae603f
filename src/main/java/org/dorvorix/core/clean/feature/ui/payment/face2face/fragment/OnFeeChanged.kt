/*
 * Logs a fee update and then renders it; a value that is not a non-null FeeModel makes the cast
 * throw after logging.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel

private fun SendFaceToFaceTransferFragment.onFeeChanged(logObserver: LogObserver<Any?>, value: Any?) {
    logObserver.onChanged(value)

    renderFee(value as FeeModel)
}
