package org.dorvorix.base.functional

interface Queue<T> {
    val size: Int

    fun push(item: T)

    /**
     * Takes the head off the queue; null when there is none.
     */
    fun shift(): T?
}
