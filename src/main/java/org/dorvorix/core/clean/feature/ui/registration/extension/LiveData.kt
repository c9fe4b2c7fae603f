/*
 * Wraps a LiveData in a MediatorLiveData that drops one emission: the value the source already
 * holds when wrapped.
 */
package org.dorvorix.core.clean.feature.ui.registration.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Allows for ignoring initial value of LiveData lifecycle.
 */
fun <T> LiveData<T>.ignoreFirst(): LiveData<T> {
    val data: MediatorLiveData<T> = MediatorLiveData()

    // Skip only when a value exists now; a source still holding null forwards its first later
    // emission.
    var isFirst = value != null

    data.addSource(this) { ob: T? ->
        if (isFirst) {
            isFirst = false
        } else {
            data.value = ob
        }
    }

    return data
}
