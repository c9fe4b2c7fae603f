/*
 * Adds scroll helpers to RecyclerView: one registers a SingleScrollDirectionEnforcer as both touch
 * and scroll listener, and the other wraps lambdas in an OnScrollListener.
 */
package org.dorvorix.base.extension

import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
inline fun RecyclerView.enforceSingleScrollDirection() {
    val enforcer = SingleScrollDirectionEnforcer()
    addOnItemTouchListener(enforcer)
    addOnScrollListener(enforcer)
}

/**
 * Omitted callbacks default to no-ops, and crossinline is needed because both lambdas run inside
 * the anonymous listener object.
 */
inline fun RecyclerView.addOnScrollListener(
        crossinline onScrolled: (RecyclerView, Int, Int) -> Unit = { _, _, _ -> },
        crossinline onScrollStateChanged: (RecyclerView, Int) -> Unit = { _, _ -> },
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            onScrollStateChanged(recyclerView, newState)
        }
    })
}
