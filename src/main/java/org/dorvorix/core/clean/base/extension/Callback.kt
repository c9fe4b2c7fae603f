/*
 * Adapts two lambdas to RetrofitCallback: success forwards the Response to onSuccess, error
 * forwards the possibly null exception to onError. onSuccess defaults to doing nothing, onError to
 * defaultError; create sets only the success lambda.
 */
package org.dorvorix.core.clean.base.extension

import org.dorvorix.core.api.RetrofitCallback
import org.dorvorix.core.exception.DorvoRixBackgroundException
import retrofit2.Response

class Callback<T> constructor(
        private val onSuccess: (Response<T>) -> Unit = {},
        private val onError: (DorvoRixBackgroundException?) -> Unit = defaultError
) : RetrofitCallback<T> {

    companion object {

        fun <T> create(f: (Response<T>) -> Unit): Callback<T> =
                Callback(f)
    }

    override fun success(response: Response<T>) {
        onSuccess.invoke(response)
    }

    override fun error(exception: DorvoRixBackgroundException?) {
        onError.invoke(exception)
    }

}
