/*
 * Declares a Koin module that wires the send-bank-transfer flow: one view model built from
 * injected use cases plus a coordinator factory, an empty scope for each fragment of the flow, and
 * one shared coordinator factory. Every constructor argument is resolved by type with get(), so
 * each one needs a matching definition in the modules Koin has loaded.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.di

import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.ConfirmBankTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.EditPayeeFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectCountryFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectCurrencyFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectPayeeFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectPaymentTypeFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectReasonFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SelectSourceAccountFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SendBankTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.SucceedBankTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment.ValidationErrorFragment
import org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel.SendBankTransferViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bankTransferUIModule = module {
    // Koin's viewModel definition gives one instance per ViewModelStoreOwner, kept across
    // configuration changes. A missing dependency surfaces only when the view model is first
    // requested, not when the module loads.
    viewModel {
        SendBankTransferViewModel(
            getAvailableCurrencies = get(),
            getAvailableCountries = get(),
            getDefaultCurrency = get(),
            getBankTransferCurrencies = get(),
            getBankTransferReasons = get(),
            getBankTransferTypes = get(),
            saveReceiptRequired = get(),
            isReceiptRequired = get(),
            getPayeeCountries = get(),
            getPayeeCurrencies = get(),
            getPayees = get(),
            savePayee = get(),
            deletePayee = get(),
            getSourceAccounts = get(),
            getDefaultAccount = get(),
            verifyEmailForReceipt = get(),
            canCalculate = get(),
            calculateBankTransfer = get(),
            executeBankTransfer = get(),
            coordinatorFactory = get()
        )
    }

    // Each block is empty, so it only registers a scope for that fragment type with no scoped
    // definitions inside. A fragment can open its own scope, which closes with that fragment.
    scope<SendBankTransferFragment> { }
    scope<SelectCurrencyFragment> { }
    scope<SelectReasonFragment> { }
    scope<SelectPayeeFragment> { }
    scope<EditPayeeFragment> { }
    scope<SelectPaymentTypeFragment> { }
    scope<SelectCountryFragment> { }
    scope<SelectSourceAccountFragment> { }
    scope<ConfirmBankTransferFragment> { }
    scope<SucceedBankTransferFragment> { }
    scope<ValidationErrorFragment> { }

    // single keeps one Factory for the whole Koin container, created lazily on first request and
    // then shared by every caller.
    single {
        SendBankTransferCoordinator.Factory(
            noFddCoordinatorFactory = get(),
            getClientProfile = get()
        )
    }
}
