/*
 * Lets a Menu be indexed by item id and sets an item's visibility from a predicate.
 */
package org.dorvorix.base.extension

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes

operator fun Menu.get(@IdRes itemId: Int) = findItem(itemId)

inline fun MenuItem.visibleIf(predicate: () -> Boolean) { isVisible = predicate() }
