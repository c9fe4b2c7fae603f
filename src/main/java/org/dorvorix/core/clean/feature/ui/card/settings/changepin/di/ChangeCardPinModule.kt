/*
 * Koin module that creates ChangeCardPinViewModel inside ChangeCardPinFragment's scope.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.changepin.di

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.fragment.ChangeCardPinFragment
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.viewmodel.ChangeCardPinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val changeCardPinModule = module {
  scope<ChangeCardPinFragment> {
    // The three runtime parameters arrive in the order the fragment passes to parametersOf. The
    // remaining three dependencies come from Koin by get().
    viewModel { (accountId: Long, cardId: Long, cardType: PaymentCard.Type) ->
      ChangeCardPinViewModel(accountId, cardId, cardType, get(), get(), get())
    }
  }
}
