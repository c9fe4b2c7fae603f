package org.dorvorix.core.api

/**
 * Ignores the result; errors get the default handling of [RxCallbackWrapper].
 */
open class RxDefaultCallback<T> : RxCallbackWrapper<T>() {

    override fun success(result: T) {}
}
