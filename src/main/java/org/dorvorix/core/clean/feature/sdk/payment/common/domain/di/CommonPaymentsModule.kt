/*
 * Registers two payment use cases with Koin as factories, so each injection builds a new instance.
 * Koin resolves the four account interactors for the card-source use case from the graph when the
 * instance is created.
 */
package org.dorvorix.core.clean.feature.sdk.payment.common.domain.di

import androidx.core.util.Supplier
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.FindDefaultAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetCardTransferSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetDefaultCardTransferSourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.interactor.GetOutgoingPaymentTypes
import org.koin.dsl.module

/**
 * Koin configuration module for the Common Payments related operations.
 */
val commonPaymentsModule = module {
  factory {
    // The Supplier reads appConfig on every get() call, so each run sees the config current at
    // that moment rather than at injection.
    GetOutgoingPaymentTypes(Supplier { appConfig })
  }
  factory {
    GetDefaultCardTransferSourceAccount(
      get<GetSelectedAccount>(),
      get<GetMainAccount>(),
      get<GetCardTransferSourceAccounts>(),
      get<FindDefaultAccount>()
    )
  }
}
