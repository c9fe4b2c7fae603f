/*
 * LinearLayout of tab views whose selected flags follow one stored position. Setting
 * selectedTabPosition or calling onTabSelected marks only the matching child as selected and
 * clears the rest. updateSelectedTab reapplies the stored position to the current children.
 */
package org.dorvorix.indicatortablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import org.dorvorix.base.extension.scale

class IndicatorTabStrip @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

	private var _selectedTabPosition: Int = 0
	var selectedTabPosition: Int
		get() {
			return _selectedTabPosition
		}
		set(value) {
			onTabSelected(value)
		}

	init {
		// LinearLayout skips its own drawing by default; this makes the draw pass run.
		setWillNotDraw(false)
		id = R.id.homeTabStrip

		// Scale all of the children down to zero
		repeat(childCount) {
			val child = getChildAt(it)
			child.scale(0f)
		}
	}

	/**
	 * A position outside 0 until childCount is still stored but leaves every child unselected.
	 */
	fun onTabSelected(position: Int) {
		_selectedTabPosition = position
		repeat(childCount) {
			get(it)?.isSelected = it == position
		}
	}

	fun updateSelectedTab() {
		onTabSelected(selectedTabPosition)
	}

	operator fun get(position: Int): View? = getChildAt(position)

}
