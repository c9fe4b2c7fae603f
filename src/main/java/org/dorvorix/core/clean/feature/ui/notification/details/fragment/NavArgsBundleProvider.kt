/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException if the arguments are
 * null when invoked.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle by ({
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
})
