/*
 * The same empty notification callback; invoking it with any notification does nothing.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment

import org.dorvorix.core.clean.feature.ui.notification.list.model.NotificationPresentation

internal object CreateActionButtonsNoOp16 : (NotificationPresentation) -> Unit by ({})
