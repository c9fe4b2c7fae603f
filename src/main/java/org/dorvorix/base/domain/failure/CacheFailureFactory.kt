/*
 * Turns a DataApiException into the ApiFailure that matches its type code, with the exception
 * wrapped as the cause.
 */
package org.dorvorix.base.domain.failure

import org.dorvorix.base.data.exception.DataApiException

class CacheFailureFactory : ApiFailure.Factory {

  override fun produce(reason: Throwable) = when {
    // For example, a DataNotStoredException has type 2 and becomes DataNotStored. Any other code,
    // or any other throwable, goes to super.produce.
    reason is DataApiException -> when (reason.type) {
      1 -> ApiFailure.DataNotFound(Failure.ExceptionFailure(reason))
      2 -> ApiFailure.DataNotStored(Failure.ExceptionFailure(reason))
      3 -> ApiFailure.OutdatedData(Failure.ExceptionFailure(reason))
      4 -> ApiFailure.ModelChanged(Failure.ExceptionFailure(reason))
      else -> super.produce(reason)
    }
    else -> super.produce(reason)
  }

}
