package org.dorvorix.base.data.exception

// Base data API exception carrying the type of the error that occurred
open class DataApiException(
  val type: Int,
  message: String,
  cause: Throwable? = null
) : ApiException(message, cause)
