/*
 * Gives a notification's transaction currency code, or an empty string when that code is null.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

internal object CreateActionButtonsCurrencyCode :
    (NotificationPresentation) -> String by ({ it.transaction.amount.currencyCode ?: "" })
