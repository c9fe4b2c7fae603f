/*
 * Gives a currency handler with an empty body, and a collector that hands each flow value to the
 * observer and then casts it to Currency for the handler.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.model.Currency

val NewRecipientFragment.onCurrency: Currency.() -> Unit get() = {
}

/**
 * If a value is null or not a Currency, it throws ClassCastException after the observer has
 * received it.
 */
internal suspend fun Flow<*>.collectCurrency(observer: LogObserver<Any?>, onCurrency: Currency.() -> Unit) {
    collect { value ->
        observer.onChanged(value)
        (value as Currency).onCurrency()
    }
}
