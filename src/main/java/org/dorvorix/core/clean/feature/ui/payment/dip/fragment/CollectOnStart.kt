package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.extension.observe

/**
 * Collects this flow while owner is at least STARTED, each value logged before onCollect gets it.
 */
internal fun <T> Flow<T>.collectOnStart(owner: LifecycleOwner, onCollect: suspend (T) -> Unit) =
    owner.observe(this, block = onCollect)
