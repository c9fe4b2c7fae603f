/*
 * Keeps the state of the registration client-data screen: residential and mailing country lists,
 * registration currencies and the chosen currency. Every use case call goes through one shared
 * mutex, so calls from parallel coroutines or liveData builders run one at a time. A failed call
 * is posted through postFailure and yields null, which the list paths turn into empty lists.
 * selectCurrency acts only after the currencies LiveData has emitted, because it reads
 * currencies.value.
 */
package org.dorvorix.core.clean.feature.ui.registration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.isNotNull
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetMailingCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetTopCountries
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetRegistrationCurrencies
import org.dorvorix.core.clean.feature.ui.registration.converter.filter
import org.dorvorix.core.clean.feature.ui.registration.converter.toPresentation
import org.dorvorix.core.clean.feature.ui.registration.converter.toPresentationList
import org.dorvorix.core.clean.feature.ui.registration.event.ClientDataEvent
import org.dorvorix.core.clean.feature.ui.registration.model.CountryPresentation
import org.dorvorix.core.clean.feature.ui.registration.model.CurrencyPresentation
import org.dorvorix.either.Either
import org.dorvorix.either.getOr

class ClientDataViewModel(
    private val getCountries: GetCountries,
    private val getTopCountries: GetTopCountries,
    private val getMailingCountries: GetMailingCountries,
    private val getRegistrationCurrencies: GetRegistrationCurrencies,
    private val getCurrency: GetCurrency
) : BaseViewModel() {

    // Countries
    private val _residentialCountries = MutableLiveData<List<CountryPresentation>>()
    val residentialCountries: LiveData<List<CountryPresentation>> = _residentialCountries

    /**
     * The liveData builder runs this block when the LiveData first gets an active observer, not at
     * construction.
     */
    val mailingCountries: LiveData<List<CountryPresentation>> = liveData {
        val countries = synchronized {
            val countries = getOr(getMailingCountries(None))
                .orEmpty()
            countries.toPresentationList()
        }
        emit(countries)
    }

    // Currency
    val currencies: LiveData<List<CurrencyPresentation>> = liveData {
        val currencies = synchronized {
            val currencies = getOr(getRegistrationCurrencies(None))
                .orEmpty()
            currencies.toPresentationList()
        }
        emit(currencies)
        // A currency is chosen automatically only when exactly one is returned: one currency sets
        // it, while zero or two leave it unset.
        val singleCurrency = currencies.singleOrNull()
        if (singleCurrency != null) {
            postEvent(ClientDataEvent.SingleCurrency())
            // _currency is declared below, but this block runs only when the LiveData is observed,
            // after construction, so the field is set by then.
            _currency.value = singleCurrency
        }
    }


    private val _currency = MutableLiveData<CurrencyPresentation>()
    /**
     * Re-emits every value set on _currency, from auto-selection or from selectCurrency.
     */
    val currency: LiveData<CurrencyPresentation> = liveData { emitSource(_currency) }

    private val mutex = Mutex()

    fun getAllCountries() = viewModelScope.launch {
        // Both loads are started with async, but the shared mutex still runs their use case calls
        // one after the other.
        val countriesAsync = async {
            synchronized {
                val countries = getOr(getCountries(None))
                    .orEmpty()
                countries.toPresentationList()
            }
        }

        val topCountriesAsync = async {
            synchronized {
                getOr(getTopCountries(None))
                    .orEmpty()
            }
        }

        val countries = countriesAsync.await()
        val topCountries = topCountriesAsync.await()

        val topCountriesView = countries.filter(topCountries)
        // Minus removes the top entries from the full list, so each country appears only once. For
        // example, if filter yields [C] from [A, B, C], the result is [C, A, B].
        val allCountriesView = countries - topCountriesView
        _residentialCountries.value = topCountriesView + allCountriesView
    }

    fun selectCurrency(currencyId: Long) = viewModelScope.launch {
        // Once a currency is set, later selections are ignored.
        if (_currency.value.isNotNull()) return@launch
        val currencies = currencies.value ?: return@launch
        // The id must be in the loaded currency list, or nothing happens.
        if (!currencies.any { it.id == currencyId }) return@launch
        val selectedCurrency = synchronized {
            getOrNull(getCurrency(currencyId))
        } ?: return@launch
        _currency.value = selectedCurrency.toPresentation()
    }

    /**
     * Loads the mailing list fresh on every call instead of reading the mailingCountries LiveData.
     */
    fun checkCountryIsMailing(countryId: Long, callback: (Boolean) -> Unit) = viewModelScope.launch {
        val mailingCountries = synchronized {
            getOr(getMailingCountries(None)).orEmpty()
        }
        callback(mailingCountries.any { countryId == it.id })
    }

    // The result's value; a failure is posted and gives null.
    private fun <R> getOr(result: Either<Failure<*>, R>): R? = result.getOr(::postFailure)

    private fun <R> getOrNull(result: Either<Failure<*>, R>): R? = getOr(result)

    // Runs the block while holding the mutex, so use case calls don't overlap.
    private suspend fun <T> synchronized(block: suspend () -> T): T {
        // Mutex is not reentrant, so a nested synchronized call inside the block would suspend
        // forever.
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }
}
