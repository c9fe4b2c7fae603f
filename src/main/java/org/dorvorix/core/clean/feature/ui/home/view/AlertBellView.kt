/*
 * Shows a bell with a badge whose text and visibility follow notificationsCount, and keeps that
 * count across view state save and restore. The layout is inflated into the view itself at
 * construction, and the badge views are looked up once. The count setter then drives both badge
 * views, and the saved state is a Bundle that wraps the parent state alongside the count.
 */
package org.dorvorix.core.clean.feature.ui.home.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R

class AlertBellView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var alertBadge: FrameLayout? = null
    private var alertBadgeCounter: TextView? = null

    /**
     * The initializer writes the field without running the setter, so the badge keeps whatever the
     * layout defines until a count is assigned.
     */
    var notificationsCount: Long = 0
        set(value) {
            field = value
            // For example, 150 shows "99+", 5 shows "5", and 0 or a negative value shows empty
            // text and hides the badge.
            alertBadgeCounter?.text = when {
                value > MAX_NOTIFICATIONS_COUNT -> MAX_NOTIFICATIONS_COUNT_STRING
                value > 0 -> value.toString()
                else -> {
                    String.empty()
                }
            }
            alertBadge?.let {
                it.isVisible = value > 0
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bell_with_badge, this, true)

        alertBadge = findViewById(R.id.viewAlertBadge)
        alertBadgeCounter = findViewById(R.id.viewAlertCounter)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            // getLong yields 0 when the key is absent, which clears and hides the badge.
            notificationsCount = it.getLong(KEY_NOTIFICATIONS_COUNT)
        }
        super.onRestoreInstanceState(
            if (state is Bundle) state.getParcelable<Parcelable>(KEY_SUPER_STATE) else state
        )
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().also {
            it.putParcelable(KEY_SUPER_STATE, superState)
            it.putLong(KEY_NOTIFICATIONS_COUNT, notificationsCount)
        }
    }

    companion object {
        private const val KEY_NOTIFICATIONS_COUNT = "notificationCount"
        private const val KEY_SUPER_STATE = "superState"
        private const val MAX_NOTIFICATIONS_COUNT = 99
        private const val MAX_NOTIFICATIONS_COUNT_STRING = "99+"
    }
}
