/*
 * Builds a permission-rationale Message whose text comes from a string resource and whose two
 * buttons use the settings and close strings. The companion adds shortcuts for an Activity or a
 * Fragment.
 */
package org.dorvorix.advancedpermissions.message

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.Message
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R

/**
 * A text of -1 means there is no resource, so getString is skipped and the text is String.empty().
 */
class RationaleMessage(
    context: Context,
    @StringRes text: Int
) : Message(
    text = if (text == -1) String.empty() else context.getString(text),
    buttonFirst = context.getString(R.string.settings),
    buttonSecond = context.getString(R.string.button_close)
) {
    companion object {
        fun Activity.RationaleMessage(@StringRes text: Int) = RationaleMessage(this, text)
        /**
         * requireContext throws if the fragment is not attached, so call this only while it is
         * attached.
         */
        fun Fragment.RationaleMessage(@StringRes text: Int) = RationaleMessage(requireContext(), text)

        // Call forms of the two above, as RationaleMessage.RationaleMessage(fragment, text).
        @JvmName("ofActivity")
        fun RationaleMessage(activity: Activity, @StringRes text: Int): RationaleMessage = RationaleMessage(context = activity, text = text)
        @JvmName("ofFragment")
        fun RationaleMessage(fragment: Fragment, @StringRes text: Int): RationaleMessage = RationaleMessage(fragment.requireContext(), text)
    }
}
