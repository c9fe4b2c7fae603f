/*
 * Registers the payment card interactors in a Koin module, each as a factory that builds a new
 * instance on every lookup.
 */
package org.dorvorix.paymentcard.di

import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.GetPanTail
import org.dorvorix.paymentcard.domain.interactor.GetPlainValidCardNetwork
import org.dorvorix.paymentcard.domain.interactor.GetValidCardNetwork
import org.dorvorix.paymentcard.domain.interactor.IsPanValid
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.koin.dsl.module

val paymentCardModule = module {
    factory { GetPanTail() }
    factory { PreparePan() }
    factory { IsPanValid() }
    factory { GetCardNetwork() }
    factory { GetPlainValidCardNetwork() }
    factory {
        // Koin resolves each get() by the type of the matching constructor parameter only when
        // this factory runs, so any unregistered type fails at that request.
        GetValidCardNetwork(get(), get(), get(), get())
    }
}
