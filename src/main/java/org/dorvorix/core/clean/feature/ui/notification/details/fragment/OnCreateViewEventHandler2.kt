/*
 * Forwards each event it receives to handleEvent on the fragment given at construction.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.base.domain.event.Event

internal class OnCreateViewEventHandler2(private val fragment: DetailsPageFragment) :
    (Event<*>) -> Unit by ({ event -> fragment.handleEvent(event) })
