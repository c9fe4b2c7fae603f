package org.dorvorix.base.extension

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

/**
 * An Int holding one of RecyclerView's SCROLL_STATE_ values.
 */
@IntDef(
    RecyclerView.SCROLL_STATE_IDLE,
    RecyclerView.SCROLL_STATE_DRAGGING,
    RecyclerView.SCROLL_STATE_SETTLING
)
@Retention(AnnotationRetention.SOURCE)
annotation class ScrollState
