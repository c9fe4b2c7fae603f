/*
 * Data API error with type 1, which CacheFailureFactory maps to DataNotFound.
 */
package org.dorvorix.base.data.exception

class DataNotFoundException(
  message: String,
  cause: Throwable? = null
) : DataApiException(1, message, cause)
