/*
 * Maps a DataApiException by its type value onto four ApiFailure kinds, each wrapping an
 * ExceptionFailure that keeps the stack trace. Any other type value, and any other throwable,
 * falls back to ApiFailure.Factory's default.
 */
package org.dorvorix.base.domain.failure

import org.dorvorix.base.data.exception.DataApiException

class StorageApiFailureFactory : ApiFailure.Factory {
    override fun produce(reason: Throwable) =
        if (reason is DataApiException) {
            when (reason.type) {
                1 -> ApiFailure.DataNotFound(Failure.ExceptionFailure(reason))
                2 -> ApiFailure.DataNotStored(Failure.ExceptionFailure(reason))
                3 -> ApiFailure.OutdatedData(Failure.ExceptionFailure(reason))
                4 -> ApiFailure.ModelChanged(Failure.ExceptionFailure(reason))
                else -> super.produce(reason)
            }
        } else {
            super.produce(reason)
        }
}
