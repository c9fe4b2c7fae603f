/*
 * Data API error with type 3, which CacheFailureFactory maps to OutdatedData.
 */
package org.dorvorix.base.data.exception

class OutdatedDataException(
  message: String,
  cause: Throwable? = null
) : DataApiException(3, message, cause)
