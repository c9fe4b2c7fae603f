/*
 * Hands each pushed item straight to an observer callback unless the queue is blocked. While it is
 * blocked, items pile up, and unblock later drains them to the callback in arrival order.
 */
package org.dorvorix.base.functional

import org.dorvorix.base.extension.not

class ObservableBlockingQueue<T>(var isBlocked: Boolean) : LinkedQueue<T>() {
    /**
     * This default callback does nothing, so items pushed while unblocked and before observe is
     * called are removed and lost.
     */
    private var onPush: (T) -> Unit = {}

    override fun push(item: T) {
        queue.offer(item)
        onPush(shift() ?: return)
    }

    override fun shift() = when {
        isBlocked -> null
        else -> queue.poll()
    }

    fun observe(onPush: (T) -> Unit) {
        this.onPush = onPush
    }

    fun dispose() {
        onPush = {}
    }

    fun block() {
        isBlocked = true
    }

    fun unblock() {
        isBlocked = false
        // Drains queued items until the queue is empty or blocked again
        while (queue.size > 0 && not(isBlocked)) onPush(shift() ?: return)
    }
}
