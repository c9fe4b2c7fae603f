/*
 * FIFO queue backed by a lazily created LinkedList, where shift returns null when the queue is
 * empty.
 */
package org.dorvorix.base.functional

open class LinkedQueue<T> : Queue<T> {
    protected val queue: java.util.Queue<T> by lazy { java.util.LinkedList<T>() }

    override val size get() = queue.size

    override fun push(item: T) {
        queue.offer(item)
    }

    override fun shift() = queue.poll()
}
