/*
 * Maps a payment type string to a FragmentFactory, or to null.
 */
package org.dorvorix.core.clean.feature.ui.topup.converter

import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

interface PaymentTypeConverter {
  fun convert(paymentType: String): FragmentFactory?
}
