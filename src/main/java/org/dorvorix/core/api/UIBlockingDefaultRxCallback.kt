/*
 * Adds a blocking loader to the lambda callback. The loader is shown when the subscription starts
 * and hidden after either success or error, each time after the parent's handling.
 */
package org.dorvorix.core.api

import org.dorvorix.core.views.popup.loader.LoaderManager

class UIBlockingDefaultRxCallback<T>(func: (T) -> Unit) :
        DefaultRxCallback<T>(func) {

    override fun onStart() {
        super.onStart()
        LoaderManager.show()
    }

    override fun onSuccess(t: T) {
        super.onSuccess(t)
        LoaderManager.hide()
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        LoaderManager.hide()
    }

    companion object {
        fun <T> create(func: (T) -> Unit) =
                UIBlockingDefaultRxCallback(func)
    }
}
