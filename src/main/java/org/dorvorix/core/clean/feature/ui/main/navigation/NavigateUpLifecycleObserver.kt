/*
 * Subscribes itself to NavigateUpDelegate on create and unsubscribes on destroy. Calling it runs
 * the wrapped listener. The observer, not the lambda, is registered, so removal matches this same
 * instance.
 */
package org.dorvorix.core.clean.feature.ui.main.navigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NavigateUpLifecycleObserver(
    private val listener: () -> Unit,
) : DefaultLifecycleObserver, () -> Unit by listener {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NavigateUpDelegate.subscribe(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        NavigateUpDelegate.unsubscribe(this)
        super.onDestroy(owner)
    }
}
