package org.dorvorix.core.api

import org.dorvorix.core.exception.DorvoRixBackgroundException
import retrofit2.Response

/**
 * Outcome of a legacy [ErrorHandlingAdapter.DorvoRixCall]: a successful response, or the server's
 * error.
 */
interface RetrofitCallback<T> {

    fun success(response: Response<T>)

    fun error(exception: DorvoRixBackgroundException?)
}
