package org.dorvorix.core.clean.feature.ui.view.recycler.decoration

import android.view.View

/**
 * Tells an item decoration which list positions get a separator above them, and the view to draw
 * there.
 */
interface SeparatorAdapter {

    fun hasSeparator(position: Int): Boolean

    fun getSeparatorView(position: Int): View
}
