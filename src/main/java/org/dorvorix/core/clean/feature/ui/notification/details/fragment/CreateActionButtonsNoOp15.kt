/*
 * A notification callback with an empty body, so invoking it has no effect.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

internal object CreateActionButtonsNoOp15 : (NotificationPresentation) -> Unit by ({})
