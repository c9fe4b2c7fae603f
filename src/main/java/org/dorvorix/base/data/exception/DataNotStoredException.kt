/*
 * Data API error with type 2, which CacheFailureFactory maps to DataNotStored.
 */
package org.dorvorix.base.data.exception

class DataNotStoredException(
  message: String,
  cause: Throwable? = null
) : DataApiException(2, message, cause)
