/*
 * Picks the fragment factory for a top-up tab from a payment type string; each of the three known
 * strings yields a factory, and any other string yields null.
 */
package org.dorvorix.core.clean.feature.ui.topup.converter

import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.payment.bank.common.fragment.BankNoFddFragment
import org.dorvorix.core.clean.feature.ui.topup.factory.TopupBankFragmentFactory
import org.dorvorix.core.clean.feature.ui.topup.factory.TopupCardFragmentFactory
import org.dorvorix.core.clean.feature.ui.topup.factory.TopupQuickPayFragmentFactory
import org.dorvorix.core.clean.feature.ui.view.viewpager.FragmentFactory

class TopupPaymentTypeConverter: PaymentTypeConverter {

  override fun convert(paymentType: String): FragmentFactory? {
    return when (paymentType) {
      "TOPUP_BY_QUICK_PAY" -> TopupQuickPayFragmentFactory()
      "BANK_TRANSFER" -> {
        // Decided on each call from the app-wide profile: with isHasFdd set it returns the bank
        // factory, otherwise a BankNoFddFragment factory that reuses the top-up bank fragment id.
        if (ApplicationWrapper.getApp().profileInfoModel.isHasFdd) {
          TopupBankFragmentFactory()
        } else {
          BankNoFddFragment.Factory(title = R.string.bank,
            fragmentId = R.id.fragment_id_topup_bank)
        }
      }
      "TOPUP_BY_CARD_TRANSFER" -> TopupCardFragmentFactory()
      else -> {
        null
      }
    }
  }

}
