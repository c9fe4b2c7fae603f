/*
 * Narrows a list of mixed items to only its NotificationPresentation elements, so it can serve as
 * an androidx Function.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import androidx.arch.core.util.Function
import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

class NotificationPresentationFilter<I, O> : Function<I, O> {
    /**
     * The input must be a List or the cast throws; the result is cast to O unchecked.
     */
    @Suppress("UNCHECKED_CAST") override fun apply(list: I): O =
        (list as List<Any>).filterIsInstance<NotificationPresentation>() as O
}
