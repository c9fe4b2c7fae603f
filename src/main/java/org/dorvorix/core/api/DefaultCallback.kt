package org.dorvorix.core.api

import org.dorvorix.core.clean.base.extension.defaultError
import org.dorvorix.core.exception.DorvoRixBackgroundException
import retrofit2.Response

/**
 * Ignores the response; errors go to the handler registered for their code.
 */
open class DefaultCallback<T> : RetrofitCallback<T> {

    override fun success(response: Response<T>) {}

    override fun error(exception: DorvoRixBackgroundException?) {
        defaultError(exception)
    }
}
