/*
 * Kotlin extensions that read and write view margins, compound drawables, visibility, padding and
 * scale, plus helpers for SwipeRefreshLayout, NavigationView and layout inflation. Every margin
 * setter follows one pattern: change the existing MarginLayoutParams, or build new ones, then
 * assign them back to the view. Inset padding goes through doOnApplyWindowInsets, which records
 * the view's padding once, installs an insets listener that passes that record to a block, and
 * asks for insets now or on first attach. addSystemTopPadding and addSystemBottomPadding supply
 * blocks that add an inset to that recorded padding. measureDimensions measures and lays out a
 * view against the display size, outside a normal layout pass.
 */
package org.dorvorix.base.extension

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView

/**
 * Sums the start and end margins, for example 16 + 8 = 24; it is 0 when the params are null or are
 * not MarginLayoutParams.
 */
val View.marginHorizontally
    get() = layoutParams?.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) + MarginLayoutParamsCompat.getMarginEnd(it) else 0 } ?: 0

/**
 * Only the first header is reached; other headers need getHeaderView with another index.
 */
val NavigationView.header: View
    get() = getHeaderView(0)

/**
 * The setter has three cases: existing MarginLayoutParams are changed in place; null params become
 * new WRAP_CONTENT params; other params are copied into new MarginLayoutParams, which keeps only
 * their width and height.
 */
var View.marginEnd: Int
    get() = layoutParams?.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 } ?: 0
    set(value) {
        layoutParams.run {
            when (this) {
                is ViewGroup.MarginLayoutParams -> apply {
                    setMarginEnd(value)
                }
                null -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMarginEnd(value)
                }
                else -> ViewGroup.MarginLayoutParams(this).apply {
                    setMarginEnd(value)
                }
            }.also {
                // Assigning through layoutParams makes the view request a new layout, which
                // changing the fields in place would not do.
                layoutParams = it
            }
        }
    }

/**
 * Same three-case setter as marginEnd, but for the start margin.
 */
var View.marginStart: Int
    get() = layoutParams?.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) else 0 } ?: 0
    set(value) {
        layoutParams.run {
            when (this) {
                is ViewGroup.MarginLayoutParams -> apply {
                    setMarginStart(value)
                }
                null -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMarginStart(value)
                }
                else -> ViewGroup.MarginLayoutParams(this).apply {
                    setMarginStart(value)
                }
            }.also {
                layoutParams = it
            }
        }
    }

/**
 * Top and bottom use the raw fields, because they have no start/end direction to resolve.
 */
var View.marginTop: Int
    get() = layoutParams?.let { if (it is ViewGroup.MarginLayoutParams) it.topMargin else 0 } ?: 0
    set(value) {
        layoutParams.run {
            when (this) {
                is ViewGroup.MarginLayoutParams -> apply {
                    topMargin = value
                }
                null -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = value
                }
                else -> ViewGroup.MarginLayoutParams(this).apply {
                    topMargin = value
                }
            }.also {
                layoutParams = it
            }
        }
    }

var View.marginBottom: Int
    get() = layoutParams?.let { if (it is ViewGroup.MarginLayoutParams) it.bottomMargin else 0 } ?: 0
    set(value) {
        layoutParams.run {
            when (this) {
                is ViewGroup.MarginLayoutParams -> apply {
                    bottomMargin = value
                }
                null -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = value
                }
                else -> ViewGroup.MarginLayoutParams(this).apply {
                    bottomMargin = value
                }
            }.also {
                layoutParams = it
            }
        }
    }

/**
 * Uses slot 0 of compoundDrawables, which the array orders as left, top, right and bottom.
 */
var TextView.drawableStart: Drawable?
    get() = compoundDrawables[0]
    set(value) = with(compoundDrawables) {
        // The other three slots are read from the current array, so they are kept; the new
        // drawable is sized to its intrinsic bounds.
        setCompoundDrawablesWithIntrinsicBounds(value, get(1), get(2), get(3))
        requestLayout()
    }

/**
 * Uses slot 2, the right-hand slot of that array.
 */
var TextView.drawableEnd: Drawable?
    get() = compoundDrawables[2]
    set(value) = with(compoundDrawables) {
        setCompoundDrawablesWithIntrinsicBounds(get(0), get(1), value, get(3))
        requestLayout()
    }

/**
 * With withoutPadding, this gives where the content starts in parent coordinates, for example left
 * 10 plus paddingStart 4 gives 14.
 */
fun View.getStart(withoutPadding: Boolean = false): Int = if (withoutPadding) left + paddingStart else left

/**
 * For example, right 100 minus paddingEnd 6 gives 94.
 */
fun View.getEnd(withoutPadding: Boolean = false): Int = if (withoutPadding) right - paddingEnd else right

fun SwipeRefreshLayout.stopRefreshing() {
    isRefreshing = false
}

fun SwipeRefreshLayout.startRefreshing() {
    isRefreshing = true
}

/**
 * Set a [View]'s visibility to [View.VISIBLE]
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Set a [View]'s visibility to [View.GONE]
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Set a [View]'s visibility to [View.INVISIBLE]
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Enable a View
 */
fun View.enable() {
    isEnabled = true
}

/**
 * Disable a [View].
 * Note that it will also disable any interaction with the view.
 */
fun View.disable() {
    isEnabled = false
}

/**
 * Inflates a layout with the given [layoutRes], using this ViewGroup as its parent.
 *
 * @param layoutRes layout resource to be inflated
 * @param attachToRoot whether the inflated layout should be attached to the root ViewGroup,
 *                     this also gives root's layout param values priority over the inflated view's
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.removeViewPadding() = setPadding(0, 0, 0, 0)

/**
 * Applies one factor to both axes around the current pivot.
 */
fun View.scale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/**
 * The padding base comes from this view's recorded padding, even when targetView is another view.
 * With a recorded top of 8 and an inset of 24, the top becomes 32 on every dispatch and does not
 * grow.
 */
fun View.addSystemTopPadding(
    targetView: View = this,
    isConsumed: Boolean = false
) {
    doOnApplyWindowInsets { _, windowInsets, initialPadding ->
        targetView.updatePadding(
            top = initialPadding.top + windowInsets.systemWindowInsetTop
        )

        // When consumed, the top inset is set to zero in the returned insets, so views further
        // down do not pad for it again.
        return@doOnApplyWindowInsets if (isConsumed) {
            windowInsets.replaceSystemWindowInsets(
                Rect(windowInsets.systemWindowInsetLeft, 0, windowInsets.systemWindowInsetRight, windowInsets.systemWindowInsetBottom)
            )
        } else {
            windowInsets
        }
    }
}

fun View.addSystemBottomPadding(
    targetView: View = this,
    isConsumed: Boolean = false
) {
    doOnApplyWindowInsets { _, windowInsets, initialPadding ->
        targetView.updatePadding(
            bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
        )

        // Optionally return an updated WindowInsetsCompat indicating that some of / all of the
        // window insets were consumed
        return@doOnApplyWindowInsets if (isConsumed) {
            // This mirrors the top case: only the bottom inset is set to zero.
            windowInsets.replaceSystemWindowInsets(
                Rect(windowInsets.systemWindowInsetLeft, windowInsets.systemWindowInsetTop, windowInsets.systemWindowInsetRight, 0)
            )
        } else {
            windowInsets
        }
    }
}

/**
 * ViewCompat holds one insets listener per view, so a second call on the same view replaces the
 * first. Combining top and bottom padding on one view therefore needs a single block.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    val initialPadding = recordInitialPaddingForView(this)
    // Handle the applying of insets
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    // Request some insets
    if (ViewCompat.isAttachedToWindow(this)) {
        // We're already attached, just request as normal
        ViewCompat.requestApplyInsets(this)
    } else {
        // We're not attached to the hierarchy, add a listener to request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself, so insets are requested only on the first attach.
                removeOnAttachStateChangeListener(this)
                // Inside the listener, a plain this would mean the listener object, so the view is
                // named explicitly.
                ViewCompat.requestApplyInsets(this@doOnApplyWindowInsets)
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

/**
 * The padding is stored in left, top, right and bottom order, not as start and end.
 */
private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

/**
 * Measures against the full display size, minus the parent's padding. For example, with a display
 * 1080 wide and parent padding of 16 + 16, MATCH_PARENT resolves to exactly 1048 and WRAP_CONTENT
 * to at most 1048. Params already on the view take priority over defaultLayoutParams.
 */
fun View.measureDimensions(
    parent: ViewGroup,
    defaultLayoutParams: ViewGroup.LayoutParams,
) = parent.resources.displayMetrics.let { displayMetrics ->
    layoutParams = layoutParams ?: defaultLayoutParams
    val widthSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY)
    measure(
        ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingStart + parent.paddingEnd,
            layoutParams.width
        ),
        ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            layoutParams.height
        )
    )
    // Laying out at the origin gives the view bounds equal to its measured size, so its width and
    // height can be read afterwards.
    layout(0, 0, measuredWidth, measuredHeight)
}
