/*
 * Loads payee countries for the string parameter from the bank transfer repository and sorts them
 * by name in the app language's collation order. Repository failures pass through unchanged, since
 * map only transforms the success list.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import java.text.Collator
import java.util.Comparator
import java.util.Locale

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.address.domain.model.Country
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.either.Either
import org.dorvorix.either.getOrNull
import org.dorvorix.either.map

class GetPayeeCountries(
    private val bankTransferRepository: BankTransferRepository,
    private val getAppLanguage: GetAppLanguage,
) : UseCase<List<Country>, String>() {

    override suspend fun run(params: String): Either<Failure<*>, List<Country>> {
        // A failed language lookup becomes null and falls back to Language.DEFAULT, so sorting
        // never fails because of it.
        val language = getAppLanguage(None).getOrNull() ?: Language.DEFAULT
        // Collator compares by locale rules rather than raw code points, so names sort as readers
        // of that language expect.
        val collator = Collator.getInstance(Locale(language.code))
        val comparator: Comparator<Country> = Comparator { first, second ->
            collator.compare(first.name, second.name)
        }
        return bankTransferRepository.getCountries(params)
            .map { countries -> countries.sortedWith(comparator) }
    }
}
