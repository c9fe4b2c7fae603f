/*
 * Shows a horizontally scrolling row of dot indicators, one ImageView per tab, and scrolls it so
 * the selected dot sits in the centre. Setting tabCount rebuilds the strip through the TabProvider
 * and fixes the strip's minimum width once it is measured. onSizeChanged then pads both ends so
 * the first and last dots can also reach the centre. setScrollPosition follows a fractional page
 * scroll and selectTab jumps straight to a tab; both mark the dot on IndicatorTabStrip, can
 * rescale dots by their distance from it, and finish in scrollToTab.
 */
package org.dorvorix.indicatortablayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt
import org.dorvorix.base.extension.*

class IndicatorTabLayout : HorizontalScrollView {

    // The initializer writes the backing field without running the setter, so no touch listener
    // exists until the constructor assigns the styled attribute value.
    var isTouchable: Boolean = false
        set(value) {
            field = value
            // A non-touchable layout consumes every touch event without reacting to it
            val onTouchListener: (MotionEvent) -> Boolean =
                if (value) {
                    { event: MotionEvent -> super.onTouchEvent(event) }
                } else {
                    { _: MotionEvent -> true }
                }
            // Each assignment installs a new listener that replaces the previous one, so only the
            // latest value decides how touches are handled.
            setOnTouchListener { _, event -> onTouchListener(event) }
            isClickable = value
            isFocusable = value
        }

    // This is read only inside createTabView, so a change affects only tabs created by a later
    // tabCount change.
    @DrawableRes
    var tabDrawable: Int = 0

    private var tabViewHorizontalPadding: Int = 0
    // These three values are fixed at construction; for example a count of 5 gives maxTabShift 2.5
    // and shiftCoefficient 6.25.
    private val maxVisibleTabsCount: Int
    private val maxTabShift: Float
    private val shiftCoefficient: Float

    private val tabProvider: TabProvider
    private val tabStrip: IndicatorTabStrip

    var tabCount: Int
        get() = tabStrip.childCount
        set(count) {
            // Assigning the current count is a no-op, so existing tab views and their scales are
            // kept.
            if (tabCount != count) {
                // The old minimum is cleared so the strip can shrink to the new content before its
                // width is measured again.
                tabStrip.minimumWidth = 0
                removeAllTabs()
                for (i in 0 until count) {
                    addNewTab()
                }
                tabStrip.updateSelectedTab()

                if (count > 0) {
                    // measuredWidth is only up to date after a completed layout with none pending;
                    // otherwise the listener waits for the next layout and removes itself so it
                    // fires once.
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        tabStrip.minimumWidth = tabStrip.measuredWidth
                    } else {
                        addOnLayoutChangeListener(object : OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                tabStrip.minimumWidth = tabStrip.measuredWidth
                            }
                        })
                    }
                }
            }
        }

    var selectedTabPosition: Int
        get() = tabStrip.selectedTabPosition
        set(position) {
            tabStrip.selectedTabPosition = position
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        isHorizontalScrollBarEnabled = false
        val density = resources.displayMetrics.density
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.IndicatorTabLayout,
            defStyleAttr,
            0
        )
        tabViewHorizontalPadding = array.getDimensionPixelSize(
            R.styleable.IndicatorTabLayout_tabHorizontalPadding,
            (DEFAULT_TAB_VIEW_HORIZONTAL_PADDING * density).toInt()
        )
        maxVisibleTabsCount = array.getInteger(
            R.styleable.IndicatorTabLayout_maxVisibleTabsCount,
            DEFAULT_MAX_VISIBLE_TAB_COUNT
        )
        tabDrawable = array.getResourceId(
            R.styleable.IndicatorTabLayout_tabDrawable,
            R.drawable.selector_dot
        )
        isTouchable = array.getBoolean(R.styleable.IndicatorTabLayout_touchable, false)

        array.recycle()

        // The square of half the visible count is the divisor in calculateScaleFactors, which sets
        // how fast dots shrink with distance.
        maxTabShift = maxVisibleTabsCount / 2f
        shiftCoefficient = maxTabShift * maxTabShift

        tabStrip = IndicatorTabStrip(context, attrs)
        isFillViewport = false
        addView(tabStrip, WRAP_CONTENT, MATCH_PARENT)
        tabProvider = DotsTabProvider()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (tabCount > 0) {
            val firstTabView = tabStrip.getChildAt(0)
            val lastTabView = tabStrip.getChildAt(tabCount - 1)
            // Padding each side by half the free width lets the edge dots scroll to the centre;
            // for example w 300 and a 40 px first dot with no margin give a start padding of 130.
            val startOffset = (w - (firstTabView?.measuredWidth ?: 0)) / 2 -
                    (firstTabView?.marginStart ?: 0)
            val endOffset = (w - (lastTabView?.measuredWidth ?: 0)) / 2 -
                    (lastTabView?.marginEnd ?: 0)
            tabStrip.minimumWidth = tabStrip.measuredWidth
            ViewCompat.setPaddingRelative(this, startOffset, paddingTop, endOffset, paddingBottom)
            // With clipping off, the dots stay drawn while they lie in the padded area.
            clipToPadding = false
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setScrollPosition(position: Int, positionOffset: Float, updateIndicator: Boolean = true) {
        if (tabCount != 0 && position in 0 until tabCount) {
            if (updateIndicator) {
                tabStrip.onTabSelected(position)
            }

            // Scaling runs only when a visible count above the default of -1 was configured.
            if (maxVisibleTabsCount > DEFAULT_MAX_VISIBLE_TAB_COUNT) {
                // Both halves blend each dot's scale between the profile centred on position and
                // the one centred on position + 1; with coefficient 6.25 and offset 0.5, tab
                // position gets 1 - (1 - 0.84) × 0.5 = 0.92.
                animateLeftTabs(position + 1, (positionOffset), shiftCoefficient)
                animateRightTabs(position + 1, (1 - positionOffset), shiftCoefficient)
            }

            scrollToTab(position, positionOffset)
        }
    }

    fun selectTab(position: Int, updateIndicator: Boolean = true) {
        // Scaling is off at the default count; the indicator and scroll still update.
        if (updateIndicator) {
            tabStrip.onTabSelected(position)
        }
        if (maxVisibleTabsCount != DEFAULT_MAX_VISIBLE_TAB_COUNT) {
            // This builds tabCount factors indexed by tab; the default initialScale at fraction 1
            // leaves each tab at exactly its own factor.
            val scales = calculateScaleFactors(0, tabCount - 1, position, shiftCoefficient)
            applyScale(0, tabCount, 1f, scales::get)
        }

        scrollToTab(position, 0f)
    }

    private fun removeAllTabs() {
        tabStrip.removeAllViews()
    }

    private fun addNewTab() {
        tabProvider.createTabView(tabStrip)?.let { view ->
            tabStrip.addView(view)
            // The strip is hidden while it holds one tab or none; after the last add this reflects
            // the final count.
            tabStrip.visibility = if (tabCount <= 1) View.GONE else View.VISIBLE
        }
    }

    private fun scrollToTab(tabIndex: Int, positionOffset: Float) {
        if (tabCount != 0 && tabIndex in 0 until tabCount) {
            val selectedChild = tabStrip[tabIndex] ?: return
            var extraOffset = ((selectedChild.width + selectedChild.marginHorizontally) *
                    positionOffset).toInt()
            // Inside excludingInterval(0f, 1f), the offset is rebuilt from the distance between
            // the two dots' centres; if no next child exists, the method returns without
            // scrolling.
            if (excludingInterval(0f, 1f).contains(positionOffset)) {
                val nextChild = tabStrip[tabIndex + 1] ?: return
                extraOffset = (
                        (positionOffset *
                                ((selectedChild.width / 2 + selectedChild.marginEnd) +
                                        (nextChild.width / 2 + selectedChild.marginStart)))).roundToInt()
            }

            val firstChild = tabStrip[0] ?: return
            val tabStripStartShift = firstChild.width + firstChild.marginStart
            val innerStartShift = selectedChild.width + selectedChild.marginStart
            // The last term shifts the target by half the width difference between the first and
            // the selected tab; with equal dots it is zero and the selected dot lines up with the
            // centring padding.
            scrollTo(
                selectedChild.getStart() -
                        selectedChild.marginStart + extraOffset -
                        (tabStripStartShift - innerStartShift) / 2,
                0
            )
        }
    }

    private fun animateLeftTabs(position: Int, fraction: Float, shiftCoefficient: Float) {
        val scales = calculateScaleFactors(0, position, position, shiftCoefficient)
        applyScale(
            startIndex = 0,
            endIndex = position,
            fraction = fraction,
            calculateScale = { scales[it + 1] - scales[it] },
            initialScale = { scales[it + 1] }
        )
    }

    private fun animateRightTabs(position: Int, fraction: Float, shiftCoefficient: Float) {
        val scales = calculateScaleFactors(position, tabCount, position, shiftCoefficient)
        applyScale(
            startIndex = position,
            endIndex = tabCount,
            fraction = fraction,
            calculateScale = { scales[it - position] - scales[it - position + 1] },
            initialScale = { scales[it - position] }
        )
    }

    // Each tab in [startIndex, endIndex) gets initialScale(i) - calculateScale(i) × fraction; the
    // default initialScale makes fraction 1 yield calculateScale(i).
    private fun applyScale(
        startIndex: Int,
        endIndex: Int,
        fraction: Float,
        calculateScale: (Int) -> Float,
        initialScale: (Int) -> Float = { 2 * calculateScale(it) }
    ) {
        for (i in startIndex until endIndex) {
            tabStrip[i]?.scale(initialScale(i) - calculateScale(i) * fraction)
        }
    }

    // This returns one factor per index in the inclusive range: 1 at center, then 1 - shift² /
    // shiftCoefficient, never below 0; with coefficient 6.25 a shift of 2 gives 0.36 and a shift
    // of 3 gives 0.
    private fun calculateScaleFactors(
        startIndex: Int,
        endIndex: Int,
        center: Int,
        shiftCoefficient: Float
    ): List<Float> =
        mutableListOf<Float>().apply {
            for (i in startIndex..endIndex) {
                val tabShift = (i - center).toFloat()
                add((1f - tabShift * tabShift / shiftCoefficient).coerceAtLeast(0f))
            }
        }

    // Each new view takes the current tabDrawable and horizontal padding plus the theme's
    // selectableItemBackground for touch feedback.
    private inner class DotsTabProvider : TabProvider {
        override fun createTabView(container: ViewGroup): View {
            val button = ImageView(container.context)
            button.setImageDrawable(button.context.resources.getDrawable(tabDrawable, button.context.theme))
            button.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            val outValue = TypedValue()
            button.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            button.setBackgroundResource(outValue.resourceId)
            button.setPadding(tabViewHorizontalPadding, 0, tabViewHorizontalPadding, 0)
            return button
        }
    }

    // A null return makes addNewTab skip that tab, so tabCount can end up below the requested
    // count.
    interface TabProvider {
        fun createTabView(container: ViewGroup): View?
    }

    companion object {
        private const val TAG = "IndicatorTabLayout"
        private const val DEFAULT_TAB_VIEW_HORIZONTAL_PADDING = 16
        /**
         * -1 marks that no visible count was set, which disables dot scaling in setScrollPosition
         * and selectTab.
         */
        private const val DEFAULT_MAX_VISIBLE_TAB_COUNT = -1
    }
}
