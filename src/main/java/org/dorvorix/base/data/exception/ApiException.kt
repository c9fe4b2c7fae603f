package org.dorvorix.base.data.exception

import org.dorvorix.base.extension.empty

// Base exception for errors raised by the data module's API layer
open class ApiException(
  message: String = String.empty(),
  cause: Throwable? = null
) : RuntimeException(message, cause)
