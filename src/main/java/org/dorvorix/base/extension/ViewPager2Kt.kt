/*
 * Returns the pager's first child as a RecyclerView, throwing if it is missing or another type.
 */
package org.dorvorix.base.extension

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

val ViewPager2.recyclerView get() = this[0] as RecyclerView
