/*
 * Tracks a payment as not started, in progress, or completed successfully.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.model

sealed interface PaymentStatus {

    object None : PaymentStatus

    object Loading : PaymentStatus

    object Success : PaymentStatus
}
