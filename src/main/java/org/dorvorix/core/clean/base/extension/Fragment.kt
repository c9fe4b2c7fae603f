package org.dorvorix.core.clean.base.extension

import androidx.fragment.app.Fragment

/**
 * Closes the screen this fragment is shown on, finishing its activity.
 */
fun Fragment.close() {
    activity?.finish()
}
