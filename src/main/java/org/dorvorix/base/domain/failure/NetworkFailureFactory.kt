/*
 * Factory taking Retrofit responses, defaulting to UnexpectedError unless overridden.
 */
package org.dorvorix.base.domain.failure

import retrofit2.Response

interface NetworkFailureFactory : Failure.Factory<Response<*>>
