/*
 * Measures a Material chip group, recomputing its horizontal chip spacing on every pass so the
 * visible chips spread across the width. onMeasure first measures each visible Chip and sums their
 * widths. It then divides the leftover width evenly between the gaps. Next it walks the chips left
 * to right to find the rightmost and bottom edges, wrapping to a new row when the group is not
 * single-line. The spacing it writes back is never below the spacing captured at construction,
 * which stays the base for every later pass.
 */
package org.dorvorix.core.clean.feature.ui.view.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.dorvorix.core.R

/**
 * Adjusts [ChipGroup.chipSpacingHorizontal] so that the chips are spread
 * horizontally across the container width.
 */
internal class JustifiedChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.chipGroupStyle
) : ChipGroup(context, attrs, defStyleAttr) {

    /**
     * Read once at construction and used as the base on every pass, because chipSpacingHorizontal
     * itself is overwritten in onMeasure.
     */
    private val defaultChipSpacingHorizontal = chipSpacingHorizontal

    @Suppress("METHOD_TOO_LONG")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // An UNSPECIFIED width is treated as unbounded, so rows never wrap in that mode.
        val sizeWidth = when (widthMode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> widthSize
            else -> Int.MAX_VALUE
        }

        val mChildHorizontalSpacing = defaultChipSpacingHorizontal
        val mChildVerticalSpacing = chipSpacingVertical

        // These locals shadow the padding properties and act as running cursors: paddingLeft is
        // the next chip's x position and paddingTop the bottom edge reached so far.
        var paddingLeft = paddingLeft
        var paddingTop = paddingTop
        val maxAllowedWidth = sizeWidth - paddingRight

        val childrenList = ArrayList<Chip>()
        var childrenTotalWidth = 0

        val numOfChildren = childCount
        if (numOfChildren > 0) {
            for (i in 0 until numOfChildren) {
                val child = getChildAt(i)
                // Only visible Chips take part; any other child is neither measured nor counted.
                if (child is Chip && child.getVisibility() == View.VISIBLE) {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    childrenList.add(child)
                    childrenTotalWidth += child.measuredWidth
                }
            }
        }

        // This is -1 with no chips and 0 with one.
        val spaceCount = childrenList.size - 1
        val widthWithPaddingAndSpacing = mChildHorizontalSpacing * spaceCount +
                childrenTotalWidth + paddingLeft + paddingRight

        // With fewer than two chips there is no gap to spread the free space over
        chipSpacingHorizontal = if (spaceCount <= 0 || widthSize <= widthWithPaddingAndSpacing) {
            defaultChipSpacingHorizontal
        } else {
            // For example, with a width of 400, padding of 10 on each side, three chips totalling
            // 200 and a default spacing of 8, the required width is 236, so spaceLeft is 180 and
            // each of the 2 gaps gets 90; any remainder from the integer division is left unused.
            val spaceLeft = widthSize - childrenTotalWidth - paddingLeft - paddingRight
            (spaceLeft / spaceCount)
        }

        val lastChild = childrenList.lastOrNull()
        var rowTop = paddingTop
        var maxChildRight = 0
        for (child in childrenList) {
            val lp = child.layoutParams
            var childLeftMargin = 0
            var childRightMargin = 0

            if (lp is MarginLayoutParams) {
                val marginLayoutParams = lp
                childLeftMargin += marginLayoutParams.leftMargin
                childRightMargin += marginLayoutParams.rightMargin
            }

            val childRequiredRowHorizontal =
                paddingLeft + childLeftMargin + child.measuredWidth
            // A chip that would pass the right limit starts a new row at the left padding, placed
            // one vertical spacing below the previous bottom edge, unless the group is
            // single-line.
            if (childRequiredRowHorizontal > maxAllowedWidth && !isSingleLine) {
                paddingLeft = getPaddingLeft()
                rowTop = paddingTop + mChildVerticalSpacing
            }

            val childRight = paddingLeft + childLeftMargin + child.measuredWidth
            // paddingTop now tracks the bottom edge of the laid out chips
            paddingTop = rowTop + child.measuredHeight

            if (childRight > maxChildRight) {
                maxChildRight = childRight
            }
            // Advances the cursor by the chip, its margins and the justified spacing just
            // computed.
            paddingLeft += childLeftMargin + childRightMargin + child.measuredWidth + chipSpacingHorizontal

            // The last chip's right margin is added to the widest right edge found, even when that
            // chip is not the widest.
            if (child == lastChild) {
                maxChildRight += childRightMargin
            }
        }

        val childrenRight = maxChildRight + getPaddingRight()
        val childrenBottom = paddingTop + getPaddingBottom()

        val finalWidth = getMeasuredDimension(widthSize, widthMode, childrenRight)
        val finalHeight = getMeasuredDimension(heightSize, heightMode, childrenBottom)
        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * EXACTLY keeps the parent's size, AT_MOST caps the content edge at it, and otherwise the
     * content edge is used; for example, AT_MOST 300 with content 350 gives 300.
     */
    private fun getMeasuredDimension(size: Int, mode: Int, childrenEdge: Int): Int =
        when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> childrenEdge.coerceAtMost(size)
            else -> childrenEdge
        }
}
