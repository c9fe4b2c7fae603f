/*
 * A closed set of four singleton payment kinds, so exhaustive when checks can cover them all.
 */
package org.dorvorix.core.clean.feature.sdk.payment.common.domain.model

sealed interface PaymentType {
  object Bank : PaymentType
  object Card : PaymentType
  object Dip : PaymentType
  object FaceToFace : PaymentType
}
