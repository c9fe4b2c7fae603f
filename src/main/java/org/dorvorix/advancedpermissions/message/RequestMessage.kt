/*
 * Builds a permission-request Message from a string resource. Only the second button gets text,
 * from the confirm string, and the first button text is String.empty(); the companion adds
 * Activity and Fragment shortcuts.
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
 * Passing -1 as text skips the resource lookup and makes the text String.empty().
 */
class RequestMessage(context: Context, @StringRes text: Int) : Message(
    text = if (text == -1) String.empty() else context.getString(text),
    buttonFirst = String.empty(),
    buttonSecond = context.getString(R.string.button_confirm)
) {
    companion object {
        fun Activity.RequestMessage(@StringRes text: Int) = RequestMessage(this, text)
        fun Fragment.RequestMessage(@StringRes text: Int) = RequestMessage(requireContext(), text)

        // Call forms of the two above, as RequestMessage.RequestMessage(fragment, text).
        @JvmName("ofActivity")
        fun RequestMessage(activity: Activity, @StringRes text: Int): RequestMessage = RequestMessage(context = activity, text = text)
        /**
         * Java callers see this as ofFragment, and the fragment must be attached for
         * requireContext to succeed.
         */
        @JvmName("ofFragment")
        fun RequestMessage(fragment: Fragment, @StringRes text: Int): RequestMessage = RequestMessage(fragment.requireContext(), text)
    }
}
