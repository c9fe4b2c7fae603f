/*
 * Wraps a plain lambda as the wrapper's callback, and success passes each result straight to it.
 */
package org.dorvorix.core.api

open class DefaultRxCallback<T>(func: (T) -> Unit) : RxCallbackWrapper<T>() {

    val success: (T) -> Unit = func

    override fun success(result: T) {
        success.invoke(result)
    }

    companion object {
        fun <T> create(func: (T) -> Unit) =
                DefaultRxCallback(func)
    }
}
