/*
 * The touch side records where the tracked pointer went down and how far it has moved; the scroll
 * side, at the moment a drag begins, compares that displacement with the layout's one scroll axis.
 * Item touch listeners see each event before the list acts on it, so the move that starts a drag
 * is already recorded when the state turns to dragging.
 */
package org.dorvorix.base.extension

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stops a drag that starts mostly across the list's only scroll direction, so a nested list does
 * not scroll diagonally. Registered both as touch listener (to record the gesture) and as scroll
 * listener (to stop it).
 */
class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * Mirrors the list's last reported state, so the move handler stops updating dx and dy once a
     * drag is under way.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Stays -1 until the first down event; findPointerIndex then gives a negative index and moves
     * are ignored.
     */
    private var scrollPointerId = -1
    private var initialTouchX = 0
    private var initialTouchY = 0
    private var dx = 0
    private var dy = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollPointerId = e.getPointerId(0)
                initialTouchX = e.x.roundToInt()
                initialTouchY = e.y.roundToInt()
            }
            // A second finger becomes the tracked pointer and restarts the measurement from its
            // own position.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                scrollPointerId = e.getPointerId(actionIndex)
                initialTouchX = e.getX(actionIndex).roundToInt()
                initialTouchY = e.getY(actionIndex).roundToInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(scrollPointerId)
                // Freezing dx and dy during a drag keeps the values that decided whether the drag
                // may continue.
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = e.getX(index).roundToInt() - initialTouchX
                    dy = e.getY(index).roundToInt() - initialTouchY
                }
            }
        }
        // Never intercepts, so the list still receives every event itself.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        // Only the start of a drag is judged; a drag already in progress or a settling fling is
        // left alone.
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager ?: return
            val horizontal = layoutManager.canScrollHorizontally()
            val vertical = layoutManager.canScrollVertically()
            // A layout that scrolls both ways, or neither way, is never stopped.
            if (horizontal != vertical) {
                // Example: a horizontal list with dx 10 and dy 40 is stopped, with dx 40 and dy 10
                // it scrolls; equal distances never stop it.
                if ((horizontal && abs(dy) > abs(dx)) || (vertical && abs(dx) > abs(dy))) {
                    recyclerView.stopScroll()
                }
            }
        }
    }
}
