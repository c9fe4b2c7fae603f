package org.dorvorix.core.clean.feature.sdk.notification.domain.util

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository

/**
 * For legacy code outside Koin (push messages): the next notifications read goes to the server.
 */
fun markNotificationsAsIrrelevant() = getKoin().get<NotificationsRepository>().markNotificationsAsIrrelevant()
