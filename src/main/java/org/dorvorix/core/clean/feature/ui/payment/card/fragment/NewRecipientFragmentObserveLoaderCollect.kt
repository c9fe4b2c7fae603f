/*
 * Gives each value to the observer first, then casts it to Boolean for onLoader. A null or
 * non-Boolean value throws after the observer has received it.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun Flow<*>.collectLoader(observer: LogObserver<Any?>, onLoader: Boolean.() -> Unit) {
    collect { value ->
        observer.onChanged(value)
        (value as Boolean).onLoader()
    }
}
