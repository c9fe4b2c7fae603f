/*
 * Asks the fragment's hostViewModel to accept the sharing invitation for the notification fixed at
 * construction; the String argument is ignored.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

internal class SharingInvitationAcceptor(
    private val fragment: DetailsPageFragment,
    private val notification: NotificationPresentation,
) : (String?) -> Unit by ({ fragment.hostViewModel.acceptSharingInvitation(notification) })
