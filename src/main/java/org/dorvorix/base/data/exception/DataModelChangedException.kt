/*
 * Data API error with type 4, which CacheFailureFactory maps to ModelChanged.
 */
package org.dorvorix.base.data.exception

class DataModelChangedException(
  message: String,
  cause: Throwable? = null
) : DataApiException(4, message, cause)
