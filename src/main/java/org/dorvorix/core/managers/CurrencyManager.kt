package org.dorvorix.core.managers

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetAvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.model.Currency
import org.dorvorix.either.getOrNull
import org.dorvorix.either.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Legacy holder of the currencies the client may pay in, kept per purpose.
 */
class CurrencyManager private constructor() : KoinComponent {

    enum class Purpose {
        DIP
    }

    private val currencies = ConcurrentHashMap<Purpose, List<Currency>>()

    /**
     * The DIP currencies stored by the last update; empty before the first one.
     */
    fun getCurrencies(): List<Currency> = getCurrencies(Purpose.DIP)

    fun getCurrencies(purpose: Purpose): List<Currency> = currencies[purpose].orEmpty()

    /**
     * Loads the currencies for the purpose on the I/O scheduler and stores them. If the request
     * fails, the currencies stored before are given.
     */
    fun updateCurrencies(purpose: Purpose): Single<List<Currency>> = Single.fromCallable {
        runBlocking { get<GetAvailableCurrencies>()(UseCase.None) }
            .map { list -> list.map { it.toOldCurrency() } }
            .getOrNull()
            ?.also { currencies[purpose] = it }
            ?: getCurrencies(purpose)
    }.subscribeOn(Schedulers.io())

    /**
     * A currency not stored for the purpose is made from the known currency with that id
     * (UNKNOWN for an unlisted id).
     */
    @JvmOverloads
    fun getCurrencyById(id: Long, purpose: Purpose = Purpose.DIP): Currency =
        getCurrencies(purpose).firstOrNull { it.id == id } ?: Currency(CurrencyCode.byCurrencyId(id))

    fun getCurrencyByCode(code: CurrencyCode): Currency =
        getCurrencies().firstOrNull { it.code == code.value } ?: Currency(code)

    companion object {
        private val instance = CurrencyManager()

        @JvmStatic
        fun getInstance(): CurrencyManager = instance
    }
}
