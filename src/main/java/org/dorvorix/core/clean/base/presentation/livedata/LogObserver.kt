package org.dorvorix.core.clean.base.presentation.livedata

import android.util.Log
import androidx.lifecycle.Observer
import org.dorvorix.base.extension.debug

/**
 * Logs every value (in debug builds) before handing it to the wrapped observer.
 */
class LogObserver<T>(private val observer: Observer<in T>) : Observer<T> {

    override fun onChanged(t: T) {
        debug { Log.d(TAG, "onChanged: $t") }
        observer.onChanged(t)
    }

    private companion object {
        const val TAG = "LogObserver"
    }
}
