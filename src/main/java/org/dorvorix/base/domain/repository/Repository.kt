package org.dorvorix.base.domain.repository

/**
 * Base of every repository. It holds no state; the request, load and storage helpers of this
 * package are its extension functions.
 */
abstract class Repository
