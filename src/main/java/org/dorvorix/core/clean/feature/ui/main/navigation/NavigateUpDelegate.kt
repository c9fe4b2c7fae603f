/*
 * Holds navigate-up listeners for the whole process. handle calls each subscribed listener in the
 * order it was added. A listener added twice runs twice.
 */
package org.dorvorix.core.clean.feature.ui.main.navigation

internal object NavigateUpDelegate {
    private val listeners = mutableListOf<() -> Unit>()

    fun handle() { listeners.forEach { it() } }

    fun subscribe(listener: () -> Unit) {
        listeners.add(listener)
    }
    fun unsubscribe(listener: () -> Unit) {
        listeners.remove(listener)
    }
}
